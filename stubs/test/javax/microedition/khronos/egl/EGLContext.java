// Device stand-in for the GPU's EGL, on the test class path only: Robolectric has no GPU, and the
// framework's EGL is native. It is a display with one OpenGL ES 2.0 config and no surfaces.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext
{
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class },
		(proxy, method, args) ->
		{
			switch (method.getName())
			{
				case "eglInitialize":
					int[] version = (int[]) args[1];
					version[0] = 1;
					version[1] = 4;
					return true;
				case "eglChooseConfig":
					((int[]) args[4])[0] = 1;
					return true;
				case "eglTerminate":
					return true;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				default:
					// Nothing else exists without a surface: no display object, context or surface.
					return method.getReturnType() == boolean.class ? false : null;
			}
		});

	public static EGL getEGL()
	{
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
