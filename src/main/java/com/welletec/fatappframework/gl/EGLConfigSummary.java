/*
 * Holds the red, green, blue, alpha, depth and stencil sizes of an EGL config plus a client level
 * of 1 or 2. It is filled either by querying EGL for a chosen config or by parsing an attribute
 * list. toAttributes writes the values back as an EGL_NONE-terminated key/value list, turning
 * level 2 or more into the ES2 renderable bit and anything else into the ES1 bit. fromAttributes
 * sets level 2 only when the ES2 bit is present, so passing one method's output to the other keeps
 * every field when the level is 1 or 2.
 */
package com.welletec.fatappframework.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

//-----------------------------------------------------------------------------
// Summary of an EGLConfig's properties

public class EGLConfigSummary {
	/**
	 * Bit masks for the EGL_RENDERABLE_TYPE attribute, written by toAttributes and tested by
	 * fromAttributes and the querying constructor.
	 */
	private static final int EGL_OPENGL_ES_BIT		= 0x0001;
	private static final int EGL_OPENGL_ES2_BIT		= 0x0004;	
	
	public EGLConfigSummary (
			int redBits, int greenBits, int blueBits, int alphaBits, int depthBits, int stencilBits, int clientInt
	) {
		this.redBits = redBits;
		this.greenBits = greenBits;
		this.blueBits = blueBits;
		this.alphaBits = alphaBits;
		this.depthBits = depthBits;
		this.stencilBits = stencilBits;
		this.clientInt = clientInt;
	}
	
	//-------------------------------------------------------------------------
	
	public int toAttributes()[] {
		return new int[] {
			EGL10.EGL_RED_SIZE,		redBits,
			EGL10.EGL_GREEN_SIZE,	greenBits,
			EGL10.EGL_BLUE_SIZE,	blueBits,
			EGL10.EGL_ALPHA_SIZE,	alphaBits,
			EGL10.EGL_DEPTH_SIZE,	depthBits,
			EGL10.EGL_STENCIL_SIZE,	stencilBits,
			EGL10.EGL_RENDERABLE_TYPE, clientInt > 1 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT,
			EGL10.EGL_NONE,
		};
	}
	
	public static EGLConfigSummary fromAttributes (int[] attribs) {
		int redBits = 0;
		int greenBits = 0;
		int blueBits = 0;
		int alphaBits = 0;
		int depthBits = 0;
		int stencilBits = 0;
		int clientInt = 1;
		
		// Reads key/value pairs. Sizes that are absent stay 0 and the level stays 1, while unknown
		// keys are skipped together with their value.
		for ( int i = 0 ; i < attribs.length ; i += 2 ) {
			switch ( attribs[i] ) {
				case EGL10.EGL_RED_SIZE:
					redBits = attribs[ i+1 ];
					break;
				case EGL10.EGL_GREEN_SIZE:
					greenBits = attribs[ i+1 ];
					break;
				case EGL10.EGL_BLUE_SIZE:
					blueBits = attribs[ i+1 ];
					break;
				case EGL10.EGL_ALPHA_SIZE:
					alphaBits = attribs[ i+1 ];
					break;
				case EGL10.EGL_DEPTH_SIZE:
					depthBits = attribs[ i+1 ];
					break;
				case EGL10.EGL_STENCIL_SIZE:
					stencilBits = attribs[ i+1 ];
					break;
					
				case EGL10.EGL_RENDERABLE_TYPE:
					// Only the ES2 bit is tested: a value of 0x0005 (ES1 and ES2) gives level 2,
					// while 0x0001 leaves level 1.
					if ( (attribs[ i+1 ] & EGL_OPENGL_ES2_BIT) != 0 ) {
						clientInt = 2;
					}
					break;
					
				default:
					break;
					
				case EGL10.EGL_NONE:
					// Setting i to the length ends the loop despite the following i += 2, so
					// anything after EGL_NONE is ignored.
					i = attribs.length;
					break;
			}
		}
		
		return new EGLConfigSummary(
			redBits, greenBits, blueBits, alphaBits, depthBits, stencilBits, clientInt
		);
	}
	
	@Override
	public String toString() {
		return "{ R "+redBits+" G "+greenBits+" B "+blueBits+" A "+alphaBits+" D "
			+depthBits+" S "+stencilBits+" CLIENT "+clientInt+"}";
	}
	
	public final int redBits;		// R in R8 G8 B8 A8
	public final int greenBits;	// G in R8 G8 B8 A8
	public final int blueBits;		// B in R8 G8 B8 A8
	public final int alphaBits;	// A in R8 G8 B8 A8
	public final int depthBits;	// Depth buffer
	public final int stencilBits;	// Stencil buffer
	public final int clientInt;	// Client interface i.e. ES1 vs ES2
	
	//-------------------------------------------------------------------------
	
	// Construct by querying EGL
	public EGLConfigSummary(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int value[] = new int[1];
		
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_RED_SIZE, value );
		redBits = value[0];
		
		// The shared out array is reset to 0 before each later query, so a query that writes
		// nothing yields 0 rather than the previous attribute's value.
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_GREEN_SIZE, value );
		greenBits = value[0];
		
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_BLUE_SIZE, value );
		blueBits = value[0];
		
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_ALPHA_SIZE, value );
		alphaBits = value[0];
		
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_DEPTH_SIZE, value );
		depthBits = value[0];
		
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_STENCIL_SIZE, value );
		stencilBits = value[0];
		
		value[0] = 0;
		egl.eglGetConfigAttrib( display, config, EGL10.EGL_RENDERABLE_TYPE, value );
		if ( (value[0] & EGL_OPENGL_ES2_BIT) != 0 ) {
			clientInt = 2;
		} else {
			clientInt = 1;
		}
	}
	//-------------------------------------------------------------------------
}
