package com.welletec.fatappframework.gl;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class EGLConfigHelper {
	/**
	 * Initializes the default display, lets the chooser pick a config, reads its alpha size, then
	 * terminates the display. The result is PixelFormat.TRANSLUCENT for more than one alpha bit,
	 * TRANSPARENT for exactly one, OPAQUE for none.
	 */
	public static int predictMatchingSurfaceFormat (GLSurfaceView.EGLConfigChooser chooser) {
		// Construct interfaces for EGL and get display.
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		{
		int version[] = new int[2];
			egl.eglInitialize(display, version);
		}
		
		// Ask the chooser class for the config data
		EGLConfig config = chooser.chooseConfig(egl, display);
		EGLConfigSummary summary = new EGLConfigSummary(egl, display, config);
		// The summary has already copied every attribute it needs, so the display can be
		// terminated before its fields are read.
		egl.eglTerminate(display);
		
		int alphaBits = summary.alphaBits;
		if (alphaBits > 1) {
			return PixelFormat.TRANSLUCENT;
		} else if (alphaBits > 0) {
			return PixelFormat.TRANSPARENT;
		} else {
			return PixelFormat.OPAQUE;
		}	
	}
}
