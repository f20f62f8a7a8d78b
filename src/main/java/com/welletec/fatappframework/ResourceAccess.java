package com.welletec.fatappframework;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resource access class that provides read-only access to the application's
 * asset file system and the paths of the doc store and external assets.
 *
 */
public class ResourceAccess
{
	/**
	 * Interface to file in asset system structure. Constructor throws
	 * <code>IOException</code> if the file can't be opened.  
	 */
	public class File {
		/**
		 * Open the asset file or throw an <code>IOException</code>.
		 * 
		 * @param assets is the asset manager to open the file with.
		 * @param name is the filename to open.
		 * @param altName is a second choice filename to open or null.
		 * 
		 * @throws IOException is thrown if neither name can be opened; it is
		 * the exception from opening the first name.
		 */
		public File(AssetManager assets, String name, String altName) throws IOException {
			this.name = name;
			this.altName = altName;
			reopen(assets);
		}
		
		/**
		 * Reopening is how the stream moves backwards. It closes the old stream and resets
		 * position to 0.
		 */
		private void reopen(AssetManager assets) throws IOException {
			if (stream != null) {
				stream.close();
			}
			stream = null;
			boolean usedAltName = false;
			IOException exceptionWhenOpeningName = null;
			try {
				// Try to open the file by its official name.
				stream = assets.open(name);
			} catch (IOException e) {
				// Save an IOException so that we can rethrow it if
				// necessary.
				exceptionWhenOpeningName = e;
			}
			if (stream == null && altName != null) {
				// Opening file by its first-listed name failed - try
				// to open the file by its second-listed name.
				try {
					stream = assets.open(altName);
					usedAltName = true;
				} catch (IOException e) {
					// Throw away any IOException that results from
					// this second-choice opening.
				}
			}
			if (stream == null) {
				// Only the exception from the first name is rethrown. A failure on the alternate
				// name is discarded.
				throw exceptionWhenOpeningName;
			}
			// After this, later reopens go straight to the name that worked.
			if (usedAltName) {
				// Swap names if it looks as if we might be re-opening this later.
				name = altName;
				altName = null;
			}
			position = 0;
		}
		
		public void close() {
			try {
				stream.close();
				stream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Skipping moves position to the end, so the next read at a smaller offset reopens the
		 * stream. position counts from the start, so the total comes out right even when skipping
		 * starts mid-stream.
		 */
		public void determineLength(AssetManager assets) {
			// Seek to end of stream by skipping chunks of a megabyte per
			// skip call.
			for (;;) {
				long l = 0;
				try {
					// This skips 1 MiB (1048576 bytes) per call. A result of 0 means the end of
					// the data.
					l = stream.skip(1048576L);
				} catch (IOException e) {
					e.printStackTrace();
					// length stays -1, so length() will try to measure again on its next call.
					error = true;
					return; // The length stays unknown.
				}
				if (l <= 0) {
					break;
				}
				position += l;
			}
			length = position;
		}
		
		public int read(AssetManager assets, long offset, byte[] readBuffer) {
			try {
				// Re-open stream to go back to the start when the requested
				// offset lies before the current position.
				if (offset < position) {
					// An IOException from reopen is caught below and sets error.
					reopen(assets);
				}
				// Inch forward in the stream until we get to the offset point.
				while (offset > position) {
					long l = 0;
					try {
						l = stream.skip(offset - position);
					} catch (IOException e) {
						e.printStackTrace();
						error = true;
					}
					if (l <= 0) {
						break;
					}
					position += l;
				}
				// Give up if skipping stopped short of the requested offset.
				if (offset != position) {
					// An offset past the end returns 0, just as the end of the data does. error
					// stays false in that case.
					return 0;
				}
				// Read from our stream into the byte array.
				int r = stream.read(readBuffer, 0, readBuffer.length);
				// Inch forward by the length we read.
				if (r > 0) {
					position += r;
					return r;
				}
			} catch (IOException e) {
				e.printStackTrace();
				error = true;
			}
			return 0; // RETURN ZERO - nothing read.
		}
		
		public String name;
		public String altName;
		/**
		 * -1 means not measured yet. Measuring moves position to the end.
		 */
		public long length = -1; // Unknown length, measured on demand.
		public long position;
		public InputStream stream;
		// Set when reading fails with an I/O error.
		public boolean error;
	}

	
	public final AssetManager mAssets;
	public final java.io.File mDocStorePath;
	public final java.io.File mExAssetPath;
	
	public ResourceAccess(Context context) {
		mAssets = context.getAssets();

		java.io.File externalFilesDir = context.getExternalFilesDir(null);
		java.io.File docStorePath = null;
		try {
			// getExternalFilesDir can return null, and the NullPointerException then leaves the
			// doc store path null.
			docStorePath = new java.io.File(externalFilesDir.getPath(), "docstore");
		} catch (NullPointerException e) { // docStorePath stays null.
		}
		mDocStorePath = docStorePath;
		
		java.io.File exAssetPath = null;
		try {
			// For example, .../data/<pkg>/files maps to .../data/<pkg>.exassets/files.
			java.io.File parentDir = externalFilesDir.getParentFile();
			java.io.File grandParentDir = parentDir.getParentFile();
			java.io.File exAssetDir = new java.io.File(
				grandParentDir,
				parentDir.getName() + ".exassets");
			exAssetPath = new java.io.File(exAssetDir, externalFilesDir.getName());
		} catch (NullPointerException e) {
		}
		mExAssetPath = exAssetPath;
	}
	
	@Keep
	void close(Object stream) {
		// Any argument that is not a File, including the null from a failed open, is ignored.
		if (stream instanceof File) {
			((File)stream).close();
		}
	}
	
	@Keep
	int error(Object stream) {
		if (stream instanceof File) {
			return ((File)stream).error ? 1 : 0;
		}
		return 0;
	}
	
	@Keep
	String getDocStorePath() {
		if (mDocStorePath != null) {
			return mDocStorePath.getAbsolutePath();
		}
		return null;
	}
	
	@Keep
	String getExAssetPath() {
		if (mExAssetPath != null) {
			return mExAssetPath.getAbsolutePath();
		}
		return null;
	}
	
	@Keep
	long getFreeSpace() {
		long freeSpace = 0; // Returned when docStorePath is invalid.
		if (haveDocStore()) {
			freeSpace = mDocStorePath.getFreeSpace();
		}
		return freeSpace;
	}
	
	/**
	 * Determine whether the doc store directory exists or can be created on
	 * mounted external storage.
	 * 
	 * @return true if the doc store is accessible, false otherwise.
	 */
	@Keep
	boolean haveDocStore() {
		boolean returnValue = false;
		if (mDocStorePath != null) {
			final String sdState = Environment.getExternalStorageState();
			if (sdState != null && Environment.MEDIA_MOUNTED.equals(sdState)) {
				// mkdirs is false for a directory that already exists, hence the isDirectory
				// check. Calling this method creates the doc store as a side effect.
				returnValue = mDocStorePath.mkdirs() || mDocStorePath.isDirectory();
			} 
		}
		return returnValue;
	}
	
	@Keep
	boolean haveExAssets() {
		boolean returnValue = false;
		if (mExAssetPath != null) {
			final String sdState = Environment.getExternalStorageState();
			if (sdState != null && Environment.MEDIA_MOUNTED.equals(sdState)) {
				// The external assets directory is only checked and never created.
				returnValue = mExAssetPath.exists();
			} 
		}
		return returnValue;
	}
	
	@Keep
	long length(Object stream) {
		if (stream instanceof File) {
			File typedStream = (File)stream;
			// The length is measured only once and then cached in the File.
			if (typedStream.length < 0) {
				typedStream.determineLength(mAssets);
			}
			return typedStream.length;
		}
		return -1;
	}
	
	@Keep
	Object openForRead(String name, boolean dontReportFailure) {
		// Create a file for internal use that contains an opened stream.
		// A ".zip" asset may also be stored with an extra ".ogg" extension.
		// Do not report failure to open the file if dontReportFailure is
		// passed.
		String altName = name.endsWith(".zip")
			? name + ".ogg"
			: null;
		File file = null;
		try {
			file = new File(mAssets, name, altName);
		} catch (IOException e) {
			if (!dontReportFailure) {
				Log.w(
					"FatApps",
					"Failed to open file " + name + (
						altName == null ? "" : " | " + altName) + " for read");
			}
		}
		// This returns null when the open fails. The other methods then answer 0, -1 or do
		// nothing.
		return file;
	}
	
	@Keep
	int read(Object stream, long offset, byte[] readBuffer) {
		if (stream instanceof File) {
			File typedStream = (File)stream;
			return typedStream.read(mAssets, offset, readBuffer);
		}
		return 0;
	}
	
	@Keep
	void release() {
		// Nothing to release.
	}
	
	@Keep
	void requireDocStore() {
		if (!haveDocStore()) {
			// The error dialog is posted to the lifecycle handler instead of being shown on the
			// calling thread.
			Lifecycle.gHandler.post(new Runnable() {
				@Override
				public void run() {
					FatAppAlerts.showDocStoreErrorDialog();
				}
			});
		}
	}
}
