package co.fentelin;

/**
 * One stored point: its coordinates plus the pen flag passed by the caller.
 */
final class SignPoint {
    final SignView owner;
    float x;
    float y;
    boolean penDown;

    SignPoint(SignView view,float sx, float sy, boolean pos) {
        this.owner = view;
        this.x = sx;
        this.y = sy;
        this.penDown = pos;
    }
}
