/*
 * One touch point of a signature stroke: its coordinates, whether the pen was down, and its
 * SignView.
 */
package co.fentelin;

final class SignPoint {
    final SignView owner;
    float x;
    float y;
    boolean penDown;

    SignPoint(SignView view,float x, float y, boolean penDown) {
        this.owner = view;
        this.x = x;
        this.y = y;
        this.penDown = penDown;
    }
}
