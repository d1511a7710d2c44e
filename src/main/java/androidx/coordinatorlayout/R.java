package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903352;
        public static final int keylines = 2130903633;
        public static final int layout_anchor = 2130903648;
        public static final int layout_anchorGravity = 2130903649;
        public static final int layout_behavior = 2130903650;
        public static final int layout_dodgeInsetEdges = 2130903695;
        public static final int layout_insetEdge = 2130903704;
        public static final int layout_keyline = 2130903705;
        public static final int statusBarBackground = 2130904006;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131230842;
        public static final int end = 2131230931;
        public static final int left = 2131231003;
        public static final int none = 2131231084;
        public static final int right = 2131231132;
        public static final int start = 2131231188;
        public static final int top = 2131231241;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131887226;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903633, 2130904006};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903648, 2130903649, 2130903650, 2130903695, 2130903704, 2130903705};
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }
}
