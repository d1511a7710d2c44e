package com.ellavik;

/**
 * A rectangle with its lower left corner at the origin, used as a page size.
 */
public class Rectangle extends com.lowagie.text.Rectangle {

    /**
     * @param width the width
     * @param height the height
     */
    public Rectangle(float width, float height) {
        super(width, height);
    }

    /**
     * @param width the width
     * @param height the height
     * @param rotation the page rotation in degrees
     */
    public Rectangle(float width, float height, int rotation) {
        super(width, height);
        this.rotation = rotation % 360;
    }

    private Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }

    /**
     * Swaps width and height and adds 90 degrees to the rotation.
     * @return a new rotated rectangle; this one is unchanged
     */
    @Override
    public Rectangle rotate() {
        return new Rectangle(super.rotate());
    }
}
