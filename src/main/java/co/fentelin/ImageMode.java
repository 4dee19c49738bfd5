package co.fentelin;

/**
 * How ImageLoader hands a bitmap to its view; MODE_3 sets it only if the view still waits for
 * that task.
 */
enum ImageMode {
	MODE_3
}
