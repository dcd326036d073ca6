// Device stand-in for the GPU's EGL context, on the test class path only: the framework's one
// binds a native GL, which Robolectric does not have. EGL10's EGL_NO_CONTEXT is one of these.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext
{
	long mEGLContext;

	public EGLContextImpl(long ctx)
	{
		mEGLContext = ctx;
	}

	@Override
	public GL getGL()
	{
		// No context is ever made current without a surface, so there is no GL to give.
		return null;
	}
}
