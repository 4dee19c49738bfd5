/*
 * Finds the largest texture size the device's GL supports once this view's surface exists. It
 * builds a throwaway EGL display, config, 64 by 64 pbuffer and GL ES 1 context, then makes the
 * context current and queries GL_MAX_TEXTURE_SIZE. It then unbinds and destroys everything in
 * reverse order and stores the value in GlobalUtil.maxTextureSize. The view must be attached to a
 * window for surfaceCreated to run at all.
 */
package co.fentelin;

import android.content.Context;
import android.opengl.GLES10;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class TextureSizeProbe extends SurfaceView
  implements SurfaceHolder.Callback
{
  public TextureSizeProbe(Context context)
  {
    super(context);
    // Registering itself is what makes surfaceCreated run once the surface exists.
    getHolder().addCallback(this);
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  // Creates a throwaway pbuffer context to read the maximum texture size.
  public void surfaceCreated(SurfaceHolder holder)
  {
    EGL10 egl = (EGL10)EGLContext.getEGL();
    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    egl.eglInitialize(display, version);
    EGLConfig[] configs = new EGLConfig[1];
    int[] configCount = new int[1];
    // Attribute keys and values alternate and end with EGL_NONE: an RGB color buffer, level 0 and
    // pbuffer support.
    int[] attribs = new int[] { EGL10.EGL_COLOR_BUFFER_TYPE,
                                EGL10.EGL_RGB_BUFFER,
                                EGL10.EGL_LEVEL, 
                                0, 
                                EGL10.EGL_SURFACE_TYPE ,
                                EGL10.EGL_PBUFFER_BIT , 
                                EGL10.EGL_NONE};
    // Asks for at most one matching config; only configs[0] is used.
    egl.eglChooseConfig(display, attribs, configs, 1, configCount);
    EGLConfig config = configs[0];
    // The pbuffer is never drawn to; it exists only so the context can be made current.
    int[] surfaceAttribs = new int[] {EGL10.EGL_WIDTH, 
                                      64, 
                                      EGL10.EGL_HEIGHT, 
                                      64, 
                                      EGL10.EGL_NONE } ;
    EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
    // 12440 is EGL_CONTEXT_CLIENT_VERSION
    int[] contextAttribs = new int[] {12440, 
                                      1, 
                                      EGL10.EGL_NONE} ;
    EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
    // glGetIntegerv needs a current context on this thread, so this call must come before the
    // query.
    egl.eglMakeCurrent(display, surface, surface, context);
    int[] maxSize = new int[1];
    GLES10.glGetIntegerv( GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
    // The context is unbound before the surface and context are destroyed, then the display is
    // terminated last.
    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    egl.eglDestroySurface(display, surface);
    egl.eglDestroyContext(display, context);
    egl.eglTerminate(display);
    // Written only after teardown, from the single value the query filled.
    GlobalUtil.maxTextureSize = maxSize[0];
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
  }
}
