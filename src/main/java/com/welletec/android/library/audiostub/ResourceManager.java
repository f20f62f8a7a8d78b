/*
 * Coordinates the app's audio resources. Insertion, removal and release requests are queued from
 * any thread and applied in batches by performProcessUpdate, which replays the current resume
 * state to new resources. A single worker thread reruns periodic tasks every g_TaskInterval
 * milliseconds until each one ends or is cancelled. A count of unready resources drives the
 * readiness flag published to FatApp.gAppState. The allocate methods choose OpenSL or Android
 * media pools by static flags and SDK level.
 */
package com.welletec.android.library.audiostub;

import android.os.Build;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.androidmedia.MediaPlayerPoolWrapper;
import com.welletec.android.library.androidmedia.SilenceTrack;
import com.welletec.android.library.androidmedia.SoundPoolSubstitute;
import com.welletec.android.library.opensl.OpenSLMusicPool;
import com.welletec.android.library.opensl.OpenSLSoundPool;
import com.welletec.fatapptrunk.Lifecycle;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ResourceManager {
	/**
	 * The last of the requests counted by newSilenceRequest releases the shared SilenceTrack.
	 */
	public void deleteSilenceRequest() {
		if(--mSilenceRequestCount == 0){
			mSilenceTrack.release();
			mSilenceTrack = null;
		}
	}


	private static class Request{
		final int mType;
		final AudioResource mRes;
		Request(int type,AudioResource res){
			mType = type;
			mRes = res;
		}
	}
	private static final int REQUEST_INSERTION = 0;
	private static final int REQUEST_REMOVAL = REQUEST_INSERTION+1;
	private static final int REQUEST_RELEASE = REQUEST_REMOVAL+1;
	
	/**
	 * Milliseconds the worker waits between passes while any task is counted.
	 */
	static final int g_TaskInterval = 20;
	/**
	 * Static switches read by the allocate methods; each OpenSL choice also needs SDK 9 or later.
	 */
	public static boolean gEnableOpenSLSound = true;
	public static boolean gEnableOpenSLMusic = false;
	public static boolean gEnableOpenSLMusicQueue = false;
	public static boolean gEnableOpenSLDecompressedMusic = false;
	
	public boolean mActivityResumed;
	public boolean mAudioResumed;
	/**
	 * Last readiness value written to app state, so a state update is posted only when it changes.
	 */
	private boolean mNotifiedReadiness;
	private boolean mUnreportedResourceFailure;
	private int mSilenceRequestCount;
	private SilenceTrack mSilenceTrack;
	/**
	 * Requests enter through the concurrent queue; the pending lists are touched only inside
	 * Update.
	 */
	private class RequestQueue{	
		
		private ConcurrentLinkedQueue<Request> mRequests = new ConcurrentLinkedQueue<Request>();
		private ArrayList<AudioResource> mToInsert = new ArrayList<AudioResource>(4);
		private ArrayList<AudioResource> mToRemove = new ArrayList<AudioResource>(4);
		private ArrayList<AudioResource> mToRelease = new ArrayList<AudioResource>(4);
		
		private ArrayList<AudioResource> mInserted = new ArrayList<AudioResource>(4);
		private ArrayList<AudioResource> mRemoved;
		
		RequestQueue(){
			
		}
		
		
		/**
		 * Drains every queued request first, then applies all insertions, then removals, then
		 * releases. Within one pass, a release therefore follows any removal of the same resource.
		 */
		public void Update(){
			Request req;
			while((req = mRequests.poll()) != null){
				switch(req.mType){
					case REQUEST_INSERTION:
						mToInsert.add(req.mRes);
						break;
					case REQUEST_REMOVAL:
						// A removal cancelling an insertion still pending in this same pass drops
						// both, so the resource receives only its release.
						if(!mToInsert.remove(req.mRes)){
							mToRemove.add(req.mRes);
						}else{
							mToRelease.add(req.mRes);
						}
						break;
					case REQUEST_RELEASE:
						mToRelease.add(req.mRes);
						break;
				}
			}
			// New resources get resume callbacks for the states already resumed, so they match
			// resources inserted earlier.
			for(AudioResource ar : mToInsert){
				ar.onInsertion();
				if(mActivityResumed){
					ar.onActivityResume();
				}
				if(mAudioResumed){
					ar.onAudioResume();
				}
				mInserted.add(ar);
			}
			mToInsert.clear();
			// Pause callbacks run only for resumed states, audio before activity, which is the
			// reverse of the insertion order.
			for(AudioResource ar : mToRemove){
				mInserted.remove(ar);
				if(mAudioResumed){
					ar.onAudioPause();
				}
				if(mActivityResumed){
					ar.onActivityPause();
				}
				ar.onRemoval();
			}
			mToRemove.clear();
			for(AudioResource ar : mToRelease){
				ar.onRelease();
			}
			mToRelease.clear();
		}

		
	}
	
	/**
	 * The task first runs on the worker's next pass and repeats until it calls end or is
	 * cancelled.
	 */
	public TaskReference createPeriodicTask(TaskRunnable task) {
		return mTaskWorker.insert(task);
	}

	private class TaskWorker implements Runnable{
		private Thread mThread;
		/**
		 * Counts tasks inserted and not yet pruned; at zero the worker waits without a timeout.
		 */
		private AtomicInteger mTaskCount = new AtomicInteger(0);
		private ArrayList<TaskReference> mList = new ArrayList<TaskReference>(8);
		private ConcurrentLinkedQueue<TaskReference> mInsertionQueue = new ConcurrentLinkedQueue<TaskReference>();
		
		TaskWorker(){
		}
		
		public TaskReference insert(TaskRunnable task){
			TaskReference ref = new TaskReference(task);
			mInsertionQueue.add(ref);
			// Only the change from zero to one interrupts the thread, to wake it from its untimed
			// wait.
			if(mTaskCount.getAndIncrement() == 0){
				if(mThread != null){
					mThread.interrupt();
				}
			}
			return ref;
		}
		
		@Override
		public void run() {
			synchronized(this){
				do{
					int count = mList.size();
					// Walks backwards so a removal does not shift entries still to visit. A task
					// that has ended is pruned on the pass after it ends.
					while(--count >= 0){
						if(!mList.get(count).mOngoing){
							mTaskCount.getAndDecrement();
							mList.remove(count);
						}
					}
					TaskReference ref;
					while((ref = mInsertionQueue.poll()) != null){
						mList.add(ref);
					}
					for(TaskReference tfref : mList){
						tfref.runTask();
					}
					try{
						// Clears a pending interrupt so it does not cut the next wait short.
						Thread.interrupted();
						if(mTaskCount.get() == 0){
							wait();
						}else{
							wait(g_TaskInterval);
						}
					}catch(InterruptedException e){
						
					}
				}while(true);
			}
		}
		
		public void start() {
			if(mThread == null){
				mThread = new Thread(this);
				mThread.start();
			}
		}

	}

	private final ResourceManager.TaskWorker mTaskWorker = new TaskWorker();
	private final ResourceManager.RequestQueue mResourceQueue = new RequestQueue();
	

	public interface TaskRunnable{
		public abstract void run(TaskReference task);
	}
	/**
	 * Handle passed to a periodic task. Once mOngoing is false, the task stops running and the
	 * worker prunes it.
	 */
	public class TaskReference
	{
		private final TaskRunnable mTask;
		private boolean mOngoing;
		private boolean mCancelled;
		
		public TaskReference(TaskRunnable task) {
			mTask = task;
			mOngoing = true;
		}

		protected synchronized void runTask() {
			if(mOngoing){
				mTask.run(this);
			}
		}
		
		public synchronized void cancel(){
			mCancelled = true;
			mOngoing = false;
		}

		/**
		 * The optional epilogue runs later on Lifecycle.gHandler and is skipped if cancel ran
		 * first. Both lock this reference, so they cannot interleave.
		 */
		public void end(final Runnable epilogue) {
			mOngoing = false;
			if(epilogue != null){
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						synchronized(TaskReference.this){
							if(!mCancelled){
								epilogue.run();
							}
						}
					}
				});
			}
		}
		
	};
	
	/**
	 * The stored flags let Update replay the current state to resources inserted later.
	 */
	public void onActivityPause(){	
		mActivityResumed = false;
		for(AudioResource ar : mResourceQueue.mInserted){
			ar.onActivityPause();
		}
	}
	public void onActivityResume(){
		mActivityResumed = true;
		for(AudioResource ar : mResourceQueue.mInserted){
			ar.onActivityResume();
		}
	}
	public void onAudioPause(){
		mAudioResumed = false;
		for(AudioResource ar : mResourceQueue.mInserted){
			ar.onAudioPause();
		}
		FatApp.gAppState.mAudioResourceFailure = false;
	}
	public void onAudioResume(){
		mAudioResumed = true;
		for(AudioResource ar : mResourceQueue.mInserted){
			ar.onAudioResume();
		}
	}

	/**
	 * Only queued here; the change is applied when the posted process update runs.
	 */
	public void requestInsertion(AudioResource res){
		mResourceQueue.mRequests.add(new Request(REQUEST_INSERTION,res));
		FatApp.gMainThreadHandler.postAudioProcessUpdate();
	}
	public void requestRemoval(AudioResource res){
		mResourceQueue.mRequests.add(new Request(REQUEST_REMOVAL,res));
		FatApp.gMainThreadHandler.postAudioProcessUpdate();
	}
	public void newSilenceRequest(){
		// Only the first request creates the SilenceTrack.
		if(mSilenceRequestCount++ == 0){
			mSilenceTrack = new SilenceTrack(this);
		}
	}
	
	public void audioResourceFinished(AudioResource res){
		mResourceQueue.mRequests.add(new Request(REQUEST_RELEASE,res));
		FatApp.gMainThreadHandler.postAudioProcessUpdate();
	}
	public void performProcessUpdate(){
		mResourceQueue.Update();
	}
	public ISoundPool allocateSoundPool(SoundPoolInitialiser spi){
		if(gEnableOpenSLSound && Build.VERSION.SDK_INT >= 9){
			return new OpenSLSoundPool(spi.mLimits,spi.mFormat);
		}
		return new SoundPoolSubstitute(spi.mLimits,spi.mFormat);
	}
	public IMusicPool allocatePlayerPool(MusicPoolInitialiser mpi) {
		final int sdkVer = Build.VERSION.SDK_INT;
		if(gEnableOpenSLMusic && sdkVer >= 9){
			// Decompressed OpenSL music also needs its own flag and SDK 14 or later.
			return new OpenSLMusicPool(mpi.mLimits,gEnableOpenSLDecompressedMusic && sdkVer>=14);
		}
		return new MediaPlayerPoolWrapper(mpi.mLimits);
	}
	
	public void start() {
		mTaskWorker.start();
		// This first readiness check publishes true if no resource is unready yet.
		FatApp.gMainThreadHandler.postAudioReadinessUpdate();
	}


	public void performReadinessUpdate() {
		// For example, two pools being built raise the count to 2, and false is published if true
		// was. Once both release, the count is 0 and true is published.
		boolean shouldBeReady = (mUnreadyCount.get() == 0);
		if(mNotifiedReadiness != shouldBeReady){
			FatApp.gAppState.mAudioReady = shouldBeReady;
			FatApp.gMainThreadHandler.postStateUpdate();
			mNotifiedReadiness = shouldBeReady;
		}

		// A failure is reported once; the flag then stays clear until failureToObtainAudioResource
		// sets it again.
		if(mUnreportedResourceFailure){
			FatApp.gAppState.mAudioResourceFailure = true;
			FatApp.gMainThreadHandler.postStateUpdate();
			mUnreportedResourceFailure = false;
		}

	}

	private AtomicInteger mUnreadyCount = new AtomicInteger(0);
	/**
	 * Readiness goes down: this increases the unready count and posts an update when the first
	 * resource becomes unready.
	 */
	public void decrementReadiness() {
		if(mUnreadyCount.getAndIncrement() == 0){
			FatApp.gMainThreadHandler.postAudioReadinessUpdate();
			
		}
	}
	public void incrementReadiness() {
		// Posts only when the last unready resource becomes ready.
		if(mUnreadyCount.decrementAndGet() == 0){
			FatApp.gMainThreadHandler.postAudioReadinessUpdate();
		}
	}

	public void failureToObtainAudioResource() {
		mUnreportedResourceFailure = true;
		FatApp.gMainThreadHandler.postAudioReadinessUpdate();
	}
	
}
