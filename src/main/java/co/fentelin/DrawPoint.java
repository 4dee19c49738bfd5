/*
 * Records one touch sample for a DrawView: its coordinates and whether it was pressed.
 */
package co.fentelin;

public final class DrawPoint {
    final DrawView view;
    float x;
    float y;
    boolean pressed;
    DrawPoint(DrawView view,float x, float y, boolean pressed) {
        super();
        this.view = view;
        this.x = x;
        this.y = y;
        this.pressed = pressed;
    }
}
