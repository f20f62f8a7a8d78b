/*
 * Runs HTTP requests on background threads and reports each result to native code on the main
 * handler. startDownload parses the URL, registers a Download in a HandleMap to get an integer
 * handle, and starts its thread; performDownload sends any headers and body, then reads the
 * response into 1024-byte slices under a lock. When the thread ends, or when cancelDownload or
 * release interrupt it, postResult runs on Lifecycle.gHandler, calls downloadCompleted or
 * downloadFailed once, and frees the handle. The thread field, guarded by the Download's own lock,
 * decides whether the thread's exit or an interrupt gets to post.
 */
package com.welletec.fatappframework;

import androidx.annotation.Keep;

import com.welletec.fatappframework.util.HandleMap;
import com.welletec.fatapptrunk.Lifecycle;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FatAppDownload
{
	/**
	 * Read once when this class loads, so the product name must already be stored in
	 * FatAppProcess's config map for it to appear in the User-Agent header.
	 */
	private static final String gAgentPrefix = FatAppProcess.getInstance().getConfigString(
			ConfigKeys.kProductName);

	private final static FatAppDownload gInstance = new FatAppDownload();
		
	/** holder of current downloads - keyed by 'handle'
	 */
	protected final HandleMap<Download> mDownloads;	

	public class Download {
		final URL mURL;
		final String mCookie;
		final String mMethod;
		final String mContentType;
		final String mContentBody;
		private final Object mSliceMonitor = new Object();
		/**
		 * Each slice is a full 1024-byte array and the matching entry here says how many of its
		 * bytes are valid; if every read fills its buffer, a 2500-byte body gives sizes 1024, 1024
		 * and 452.
		 */
		final ArrayList<Integer> mSliceSizes = new ArrayList<Integer>();
		final ArrayList<byte[]> mSlices = new ArrayList<byte[]>();
		/**
		 * Set by startDownload after construction and before start, so callbacks can identify this
		 * download.
		 */
		int handle;
		final static int sliceLength = 1024;
		/**
		 * Non-null only while a result is still owed; whichever of interrupt or onThreadExit posts
		 * first sets it back to null.
		 */
		Thread thread = null;
		
		Download(
				URL url,
				String cookie,
				String method,
				String contentType,
				String contentBody
		)
		{
			mURL = url;
			mCookie = cookie;
			mMethod = method;
			mContentType = contentType;
			mContentBody = contentBody;
		}
		
		private synchronized void onThreadExit(boolean success)
		{
			// this is called when the thread is about to quit.  If the download
			// hasn't already been interrupted, then the result still needs to
			// be posted; otherwise interrupt() has already signalled failure
			if(this.thread == null) return;
			
			this.thread = null;
			postResult(success);
		}
		
		private void performDownload()
			throws IOException,
				SecurityException
		{
			String system_agent = System.getProperty("http.agent");

			// Request properties, the method and fixed-length streaming are all set before
			// getOutputStream or getInputStream opens the connection.
			HttpURLConnection conn = (HttpURLConnection)mURL.openConnection();
			conn.setRequestProperty("User-Agent", gAgentPrefix+"/"+system_agent);
			if(mCookie != null)
			{
				conn.setRequestProperty("Cookie", mCookie);
			}
			if(mContentType != null) {
				conn.setRequestProperty("Content-Type", mContentType);
			}
			if(mContentBody != null) {
				conn.setDoOutput(true);
				// Uses the UTF-8 byte count rather than the character count, so a body with
				// multi-byte characters matches the bytes written below.
				conn.setFixedLengthStreamingMode(mContentBody.getBytes("UTF8").length);
			}
			if(mMethod != null) {
				conn.setRequestMethod(mMethod);
			}

			if(mContentBody != null) {
				OutputStream os = conn.getOutputStream();
				os.write(mContentBody.getBytes("UTF8"));
				os.close();
			}

			// The slice lock is held for the whole read, so postResult's copy cannot run while
			// slices are still being appended.
			InputStream is = new BufferedInputStream(conn.getInputStream(), 8192);
			try {
				synchronized(mSliceMonitor)
				{
					for(;;)
					{
						byte[] slice = new byte[sliceLength];
						int read = is.read(slice);
						// A negative count marks end of stream; an IOException mid-read escapes to
						// start's catch and is reported as failure.
						if(read < 0) break;
						mSliceSizes.add(read);
						mSlices.add(slice);
					}
				}
			}
			finally {
				is.close();
			}
			
		}

		private void postResult(final boolean complete)
		{
			Runnable runnable = new Runnable() {
				public void run()
				{
					if(complete) {
						// success, broadcast data
						synchronized(mSliceMonitor)
						{
							// Copies sizes into an int array and slices into a byte[][] of the
							// same length for the native call; with no data both arrays are empty.
							final int count = mSliceSizes.size();
							final int[] sliceSizes = new int[count];
							byte[][] slices = new byte[count][];
							if(count > 0)
							{
								for(int idx = 0;idx < count;++idx) {
									sliceSizes[idx] = mSliceSizes.get(idx);
								}
								slices = mSlices.toArray(slices);
							}
							
							downloadCompleted(
									Download.this.handle,
									sliceSizes,
									slices
									);
							
						}
					}
					else {
						// failure (e.g. cancelled), just send notification
						downloadFailed(Download.this.handle);
					}

					// The handle is released only after the callback has run on the main thread,
					// so lookups by handle stay valid until the result is delivered.
					synchronized(mDownloads)
					{
						FatAppDownload.this.mDownloads.release_handle(Download.this.handle);
					}
				}
			};
			Lifecycle.gHandler.post(runnable);
		}
		
		public synchronized boolean inProgress()
		{
			return this.thread != null;
		}
		
		/**
		 * Interrupting only signals the thread; failure is posted at once, and nulling thread
		 * makes the thread's later onThreadExit post nothing.
		 */
		public synchronized void interrupt()
		{
			if(this.thread != null) {
				this.thread.interrupt();
				this.thread = null;
				postResult(false);
			}
		}
		
		public synchronized void start()
		{
			Runnable runnable = new Runnable() {
				public void run()
				{
					boolean complete = false;
					try {
						performDownload();
						complete = true;
					}
					catch(IOException ex) {}
					catch(SecurityException ex) {}
					finally {
						onThreadExit(complete);
					}
				}
			};
			// Assigned and started while holding this object's lock, so a thread that finishes
			// immediately blocks in onThreadExit until thread is set and cannot see null.
			this.thread = new Thread(runnable);
			this.thread.start(); // go
		}
	}
	
	
	public FatAppDownload()
	{
		mDownloads = new HandleMap<Download>();
	}
	
	@Keep
	public static FatAppDownload getInstance()
	{
		return gInstance;
	}
	
	@Keep
	public void cancelDownload(final int handle)
	{
		Download d;
		// Only the lookup holds the map lock; interrupt then takes the Download's own lock.
		synchronized(mDownloads)
		{
			d = mDownloads.get(handle);
		}
		if(d != null) d.interrupt();
	}
	

	/**
	 * Interrupts each registered download; ones already finished have a null thread and are left
	 * unchanged.
	 */
	public void release()
	{
		for(Download d : mDownloads.values())
		{
			// actually scrap the thread
			d.interrupt();
		}
	}
	
	@Keep
	public int startDownload(
			String url,
			String cookie,
			String method,
			String contentType,
			String contentBody
	)
	{
		URL parsed_url;
		try {
			parsed_url = new URL(url);
		}
		catch(MalformedURLException ex) {
			ex.printStackTrace();
			// A malformed URL returns 0 and starts no thread, so no callback follows.
			return 0;
		}

		// create a download handle
		Download d = new Download(parsed_url, cookie, method, contentType, contentBody);
		
		// populate the handle into the download so that it knows how to
		// communicate back
		synchronized(mDownloads)
		{
			d.handle = mDownloads.assign_handle(d);
		}
				
		// the thread posts its results back to the main thread
		d.start();
		return d.handle;
	}

	/**
	 * Implemented natively and invoked on the main thread from postResult.
	 */
	private static native void downloadCompleted(int handle,int[] slice_sizes,byte[][] data);
	private static native void downloadFailed(int handle);
}
