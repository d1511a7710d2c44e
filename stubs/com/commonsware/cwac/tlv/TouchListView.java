// Stand-in for the CWAC TouchListView library (not served): a ListView whose rows are reordered by
// dragging their grabber (the row's child view with id "grab_it", looked up by name) and removed by
// dragging them more than half the list's width to either side.
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Unlike the CWAC library, which reads the grabber id and remove mode from the view's XML
 * attributes and drags a floating image of the row, this stub ignores those attributes and drags
 * the row itself by translating it.
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private final int grabberId;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int from = INVALID_POSITION;
    private View dragged;
    private float downX;
    private float downY;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grabberId = getResources().getIdentifier("grab_it", "id", context.getPackageName());
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && grabberId != 0
                && (dropListener != null || removeListener != null)) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            View grabber = row == null ? null : row.findViewById(grabberId);
            if (grabber != null && grabber.getVisibility() == VISIBLE) {
                Rect hit = new Rect();
                grabber.getDrawingRect(hit);
                offsetDescendantRectToMyCoords(grabber, hit);
                if (hit.contains((int) ev.getX(), (int) ev.getY())) {
                    from = position;
                    dragged = row;
                    downX = ev.getX();
                    downY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (from == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.setTranslationX(dx);
                dragged.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int which = from;
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                dragged = null;
                from = INVALID_POSITION;
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                if (Math.abs(dx) > getWidth() / 2f) {
                    if (removeListener != null) {
                        removeListener.remove(which);
                    }
                } else if (dropListener != null) {
                    dropListener.drop(which, positionAt(ev.getY()));
                }
                break;
        }
        return true;
    }

    /** The row under y; above the rows the first visible one, below them the last. */
    private int positionAt(float y) {
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position != INVALID_POSITION) {
            return position;
        }
        position = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTop() <= y) {
                position = getFirstVisiblePosition() + i;
            }
        }
        return Math.min(position, getCount() - 1);
    }
}
