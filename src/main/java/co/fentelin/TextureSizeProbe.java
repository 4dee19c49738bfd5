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
  public TextureSizeProbe(Context paramContext)
  {
    super(paramContext);
    SurfaceHolder localSurfaceHolder = getHolder();
    localSurfaceHolder.addCallback(this);
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  // Creates a throwaway pbuffer context to read the maximum texture size.
  public void surfaceCreated(SurfaceHolder holder)
  {
    EGL10 egl = (EGL10)EGLContext.getEGL();
    EGLDisplay localEGLDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    egl.eglInitialize(localEGLDisplay, version);
    EGLConfig[] arrayOfEGLConfig1 = new EGLConfig[1];
    int[] arrayOfInt1 = new int[1];
    int[] attribs = new int[] { EGL10.EGL_COLOR_BUFFER_TYPE,
                                EGL10.EGL_RGB_BUFFER,
                                EGL10.EGL_LEVEL, 
                                0, 
                                EGL10.EGL_SURFACE_TYPE ,
                                EGL10.EGL_PBUFFER_BIT , 
                                EGL10.EGL_NONE};
    egl.eglChooseConfig(localEGLDisplay, attribs, arrayOfEGLConfig1, 1, arrayOfInt1);
    EGLConfig config = arrayOfEGLConfig1[0];
    int[] surfaceAttribs = new int[] {EGL10.EGL_WIDTH, 
                                      64, 
                                      EGL10.EGL_HEIGHT, 
                                      64, 
                                      EGL10.EGL_NONE } ;
    EGLSurface surface = egl.eglCreatePbufferSurface(localEGLDisplay, config, surfaceAttribs);
    // 12440 is EGL_CONTEXT_CLIENT_VERSION
    int[] contextAttribs = new int[] {12440, 
                                      1, 
                                      EGL10.EGL_NONE} ;
    EGLContext context = egl.eglCreateContext(localEGLDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
    egl.eglMakeCurrent(localEGLDisplay, surface, surface, context);
    int[] arrayOfInt2 = new int[1];
    GLES10.glGetIntegerv( GLES10.GL_MAX_TEXTURE_SIZE, arrayOfInt2, 0);
    egl.eglMakeCurrent(localEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    egl.eglDestroySurface(localEGLDisplay, surface);
    egl.eglDestroyContext(localEGLDisplay, context);
    egl.eglTerminate(localEGLDisplay);
    GlobalUtil.maxTextureSize = arrayOfInt2[0];
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
  }
}
