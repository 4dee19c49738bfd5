package co.fentelin;

/**
 * A runnable that just calls the loader's preload on whatever thread runs it.
 */
class PreloadRunnable
  implements Runnable
{
  final ImageLoader loader;

  PreloadRunnable(ImageLoader loader)
  {
    this.loader = loader;
  }

  public void run()
  {
    this.loader.preload();
  }
}
