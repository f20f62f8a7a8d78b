/*
 * Names a music asset and opens it through the app's asset manager as an AssetFileDescriptor.
 */
package com.welletec.android.library.audiostub;

import android.content.res.AssetFileDescriptor;

import androidx.annotation.Keep;

import com.welletec.android.library.FatApp;

import java.io.IOException;

@Keep
public class MusicDataProxy {
	
	@SuppressWarnings("unused")
	public String mFilename;

	public MusicDataProxy(String filename){	
		mFilename = filename;
	}
	
	/**
	 * Returns null when the asset cannot be opened; the IOException is only printed.
	 */
	public AssetFileDescriptor openFd(){
		try {
			return FatApp.gResourceAccess.mAssets.openFd(mFilename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A failed close is printed and otherwise ignored.
	 */
	public static void closeFd(AssetFileDescriptor fd){
		try {
			fd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
