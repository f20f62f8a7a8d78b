/*
 * Turns Android input into calls on a Forwarder. Accelerometer readings and review-response codes
 * may arrive from other threads; each goes into a single-slot mailbox under its own lock, and
 * flush() takes them out. Only the latest value between flushes is delivered. Touch MotionEvents
 * are tracked per pointer id in mTouchArray. Pointers marked Reporting produce began (0), ended
 * (1) and moved (2) reports, and each batch of reports is preceded by forwardClearTouchCount. With
 * multi-touch off, only pointer id 0 ever starts reporting. setMultiTouchEnabled posts its change
 * to gHandler so that it runs on the thread that handles touches.
 */
package com.welletec.fatappframework;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;

import com.welletec.fatapptrunk.Lifecycle;

/**
 * Handles queues for all the inputs
 */
public class InputQueue implements SensorEventListener
//-------------------------------------------------------------------------
{
    /**
     * Receives everything this queue produces; each public entry point checks for null before
     * calling it.
     */
    public interface Forwarder
    //.........................
    {
        /**
         * Called once before each batch of touch reports, whether the batch holds one began event
         * or several moves or ends.
         */
        void forwardClearTouchCount();
        /**
         * time is the event time in seconds; phase is 0 began, 1 ended or 2 moved; x and y are the
         * current position and pX and pY the previous one, both after any coordinate conversion.
         */
        void forwardTouchEvent(double time, int pointerId, int phase, float x, float y, float pX, float pY);
        /**
         * Values are in units of g, aligned to the display rotation and with the sign inverted.
         */
        void forwardAccelerometerUpdate(float x, float y, float z);
        /**
         * Only codes of zero or more are forwarded, because flush treats negative values as "no
         * response pending".
         */
        void forwardAskForReviewResponse(int resultCode);
    }

    public interface CoordinateConverter
    //...................................
    {
        /**
         * Applied to every stored touch position, but not to the coordinates given to the down
         * filter.
         */
        float convertX(float x);
        float convertY(float y);
    }

    public interface DownCoordinateFilter
    //...................................
    {
        /**
         * Receives raw event coordinates on each down; a false result leaves the pointer tracked
         * but never reported.
         */
        boolean inside(float x, float y);
    }

    //-------------------------------------------------------------------------

    private final Object            mAccelerometerMonitor   = new Object();
    /**
     * Read and written only on the touch-handling thread; setMultiTouchEnabled changes it through
     * a posted message.
     */
    private boolean                 mEnableMultiTouch       = false;
    /**
     * Latest unconsumed reading, or null when none arrived since the last poll; guarded by
     * mAccelerometerMonitor.
     */
    private AccelerometerData       mAccelerometerData        = null;
    /**
     * Maps pointer id to its summary for every pointer currently down, whether it is reporting or
     * not.
     */
    private SparseArray<TouchSummary> mTouchArray             = new SparseArray<>(8);
    /**
     * Scratch summary used when a move is processed; it is swapped with the stored entry, so
     * objects change roles instead of being copied back.
     */
    private TouchSummary            mSwapTouch              = new TouchSummary();
    /**
     * -1 means no response is pending; all access goes through the synchronized put and poll
     * methods.
     */
    int                             mAskForReviewResponseCode = -1;


    /**
     * If this has been set, it will be used to convert touch coordinates
     */
    public CoordinateConverter coordinateConverter = null;


    /**
     * If this has been set, it will be used to filter down actions
     */
    public DownCoordinateFilter downCoordinateFilter = null;


    /**
     * Forwarder instance
     */
    public Forwarder forwarder = null;


    /**
     * Display instance
     */
    public Display mDisplay;

    //-------------------------------------------------------------------------

    public void flush()
    //----------
    {
        // With no forwarder, nothing is polled, so pending readings and codes stay stored until a
        // later flush.
        if (forwarder != null)
        {
            // Taking the reading clears the slot, so several sensor events between flushes
            // collapse into the most recent one.
            AccelerometerData ad = pollAccelerometer();
            if (ad != null)
            {
                forwarder.forwardAccelerometerUpdate(ad.accelX, ad.accelY, ad.accelZ);
            }

            int result = pollAskForReviewResponse();
            if (result >= 0)
            {
                forwarder.forwardAskForReviewResponse(result);
            }
        }
    }

    //-------------------------------------------------------------------------
    // SensorEventListener implementation

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    //--------------------------------------------------------
    {
    }

    /**
     * Runs on the sensor callback thread; only the accelerometer is handled and other sensor types
     * are ignored.
     */
    public void onSensorChanged(SensorEvent event)
    //--------------------------------------------
    {
        Sensor sensor = event.sensor;

        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            // mDisplay must be set before any accelerometer event arrives.
            int rotation = mDisplay.getRotation();

            synchronized (mAccelerometerMonitor)
            {
                // A fresh object is made after each poll, so an object already handed to flush is
                // never changed by later events.
                if (mAccelerometerData == null)
                    mAccelerometerData = new AccelerometerData();

                float[] values = event.values;
                // Remaps sensor axes to the current screen axes. For example, at ROTATION_90 with
                // values (0, 9.80665, 0), accelX becomes -9.80665, and the conversion below turns
                // it into 1.0.
                switch (rotation)
                {
                    case Surface.ROTATION_0:
                    // Any rotation value not listed is treated as unrotated.
                    default:
                        mAccelerometerData.accelX = values[0];
                        mAccelerometerData.accelY = values[1];
                        mAccelerometerData.accelZ = values[2];
                        break;
                    case Surface.ROTATION_90:
                        mAccelerometerData.accelX = -values[1];
                        mAccelerometerData.accelY = values[0];
                        mAccelerometerData.accelZ = values[2];
                        break;
                    case Surface.ROTATION_180:
                        mAccelerometerData.accelX = -values[0];
                        mAccelerometerData.accelY = -values[1];
                        mAccelerometerData.accelZ = values[2];
                        break;
                    case Surface.ROTATION_270:
                        mAccelerometerData.accelX = values[1];
                        mAccelerometerData.accelY = -values[0];
                        mAccelerometerData.accelZ = values[2];
                        break;
                }

                // Convert to units of g, with the sign inverted
                mAccelerometerData.accelX = -(mAccelerometerData.accelX / SensorManager.GRAVITY_EARTH);
                mAccelerometerData.accelY = -(mAccelerometerData.accelY / SensorManager.GRAVITY_EARTH);
                mAccelerometerData.accelZ = -(mAccelerometerData.accelZ / SensorManager.GRAVITY_EARTH);
            }
        }
    }

    //-------------------------------------------------------------------------
    // Touch event

    /** should return true if event handled */
    public boolean onTouchEvent(MotionEvent event)
    //--------------------------------------------
    {
        // The masked action drops the pointer-index bits, so POINTER_DOWN and POINTER_UP compare
        // equal for every pointer index.
        int action = event.getActionMasked();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // ACTION_DOWN is always the first pointer, at index 0.
                int actionIndex = (action == MotionEvent.ACTION_POINTER_DOWN ? event.getActionIndex() : 0);
                int pointerId = event.getPointerId(actionIndex);

                TouchSummary ts = new TouchSummary();
                ts.updateFromPointerIndex(event, actionIndex);
                // Setting previous equal to current makes a began report carry zero movement.
                ts.copyIntoPrevious(); // don't have a previous position
                // The down filter is consulted only at touch-down; a pointer that fails it, or any
                // non-zero pointer id while multi-touch is off, never reports.
                if ((pointerId == 0 || mEnableMultiTouch) && passesDownCoordinateFilter(event, actionIndex))
                {
                    if (forwarder != null) {forwarder.forwardClearTouchCount();}
                    ts.Reporting = true;
                    inputTouch(pointerId, 0, ts); // began
                }
                // Stored even when not reporting, so its position keeps being tracked during
                // moves.
                mTouchArray.put(pointerId, ts);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // All reporting pointers are ended in one batch behind a single clear call, and
                // then all tracking is dropped.
                boolean firstClear = true;
                int size = mTouchArray.size();
                for (int i = 0; i < size; i++)
                {
                    int pointerId = mTouchArray.keyAt(i);
                    TouchSummary ts = mTouchArray.valueAt(i);
                    if (ts.Reporting)
                    {
                        if (firstClear)
                        {
                            firstClear = false;
                            if (forwarder != null) {forwarder.forwardClearTouchCount();}
                        }
                        ts.copyIntoPrevious();
                        // If the pointer is absent from this event, its last known position is
                        // reported as the end point.
                        ts.updateFromPointerId(event, pointerId);
                        inputTouch(pointerId, 1, ts); // ended
                    }
                }
                mTouchArray.clear();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
            {
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);

                // Ids that were never stored, such as those seen after an UP/CANCEL cleared the
                // map, are ignored.
                TouchSummary ts = mTouchArray.get(pointerId);
                if (ts != null)
                {
                    if (ts.Reporting)
                    {
                        if (forwarder != null) {forwarder.forwardClearTouchCount();}
                        ts.copyIntoPrevious();
                        ts.updateFromPointerIndex(event, actionIndex);
                        inputTouch(pointerId, 1, ts); // ended
                    }
                    // Removed before the move pass below, so the lifted pointer is not also
                    // reported as moved.
                    mTouchArray.remove(pointerId);
                }
            }
            break;
            default:
                break;
        }

        // On moves and pointer changes, update every tracked pointer still present in the event

        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
        {
            // On POINTER_DOWN the new pointer is already in the map, but its stored time equals
            // this event's time, so the time check below skips it and no extra move follows its
            // began report.
            int size = mTouchArray.size();
            boolean firstClear = true;
            for (int touchArrayPos = 0; touchArrayPos < size; touchArrayPos++)
            {
                int pointerId = mTouchArray.keyAt(touchArrayPos);
                // Tracked ids that are missing from this event are left untouched.
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1)
                {
                    TouchSummary ts = mTouchArray.valueAt(touchArrayPos);

                    if (ts.Reporting)
                    {
                        mSwapTouch.copy(ts);
                        mSwapTouch.copyIntoPrevious();
                        mSwapTouch.updateFromPointerIndex(event, pointerIndex);

                        if (mSwapTouch.time == ts.time) {continue;} // Probably no change from the last but give up if it looks like this one had been reported
                        // Skipped before the swap, so the stored entry keeps its last reported
                        // position as previous. For example, after a report at (10,10), an event
                        // at (10,10) is dropped, and a later one at (15,10) reports previous
                        // (10,10).
                        if (mSwapTouch.X == ts.X && mSwapTouch.Y == ts.Y) {continue;} // If the x & y absolute has not changed, no point firing

                        mTouchArray.setValueAt(touchArrayPos, mSwapTouch);
                        // The old stored object becomes the scratch, so the map always holds the
                        // freshest data without a copy back.
                        mSwapTouch = ts;

                        if (firstClear)
                        {
                            firstClear = false;
                            if (forwarder != null) {forwarder.forwardClearTouchCount();}
                        }

                        inputTouch(pointerId, 2, mTouchArray.valueAt(touchArrayPos)); // moved
                    }
                    else
                    {
                        // Non-reporting pointers are updated silently, so their position stays
                        // current.
                        ts.copyIntoPrevious();
                        ts.updateFromPointerIndex(event, pointerIndex);
                    }
                }
            }
        }

        // Every event is reported as handled, including actions that are ignored.
        return true;
    }

    //-------------------------------------------------------------------------

    private void inputTouch(int pointer, int phase, TouchSummary ts)
    {
        if (forwarder != null) {forwarder.forwardTouchEvent(ts.time, pointer, phase, ts.X, ts.Y, ts.prevX, ts.prevY);}
    }

    //-------------------------------------------------------------------------

    private boolean passesDownCoordinateFilter(MotionEvent event, int actionIndex)
    //----------------------------------------------------------------------------
    {
        // With no filter set, every down passes.
        if (downCoordinateFilter == null) {return true;}

        float x = event.getX(actionIndex);
        float y = event.getY(actionIndex);

        return downCoordinateFilter.inside(x, y);
    }

    //-------------------------------------------------------------------------

    public void setMultiTouchEnabled(final boolean enabled)
    //-----------------------------------------------------
    {
        // Posted to the main thread, where touch events are handled, so mTouchArray is not
        // changed concurrently.
        Lifecycle.gHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Setting the current value again does nothing.
                                        if (mEnableMultiTouch != enabled)
                                        {
                                            if (!enabled)
                                            {
                                                // Disabling ends every reporting pointer except id 0
                                                // at its last known position. Those pointers stay in
                                                // the map with Reporting false until they are
                                                // lifted. Enabling does not start reporting for
                                                // pointers that are already down.
                                                double time = 0.0;
                                                boolean firstClear = true;
                                                int size = mTouchArray.size();
                                                for (int i = 0; i < size; i++)
                                                {
                                                    int pointerId = mTouchArray.keyAt(i);
                                                    TouchSummary ts = mTouchArray.valueAt(i);

                                                    // pointer 0 will be reported normally
                                                    if (pointerId != 0 && ts.Reporting)
                                                    {
                                                        if (firstClear)
                                                        {
                                                            // uptimeMillis shares its time base with MotionEvent
                                                            // event times, so this end time sorts with real
                                                            // touch reports; for example, 12345 ms becomes
                                                            // 12.345 s.
                                                            time = SystemClock.uptimeMillis() / 1000.0;
                                                            firstClear = false;
                                                            if (forwarder != null) {forwarder.forwardClearTouchCount();}
                                                        }
                                                        ts.time = time;
                                                        inputTouch(pointerId, 1, ts); // ended
                                                        ts.Reporting = false;
                                                    }
                                                }
                                            }
                                            mEnableMultiTouch = enabled;
                                        }
                                    }
                                });
    }


    private AccelerometerData pollAccelerometer()
    //-------------------------------------------
    {
        // Uses the same lock as onSensorChanged, so a reading is never taken while it is half
        // written.
        synchronized (mAccelerometerMonitor)
        {
            AccelerometerData ad = mAccelerometerData;
            mAccelerometerData = null;
            return ad;
        }
    }

    //-------------------------------------------------------------------------

    public synchronized void putAskForReviewResponse(int resultCode)
    //--------------------------------------------------------------
    {
        // Uses the instance lock, separate from the accelerometer monitor; a second code put
        // before a flush replaces the first.
        mAskForReviewResponseCode = resultCode;
    }

    //-------------------------------------------------------------------------

    private synchronized int pollAskForReviewResponse()
    //-------------------------------------------------
    {
        // Take-and-reset means each code is forwarded at most once.
        int result = mAskForReviewResponseCode;
        mAskForReviewResponseCode = -1;
        return result;
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    private class AccelerometerData
    //-----------------------------
    {
        /**
         * Holds the raw axis value while the rotation is applied, then the converted value in g.
         */
        private float accelX;
        private float accelY;
        private float accelZ;
    }

    //-------------------------------------------------------------------------

    private class TouchSummary
    //------------------------
    {
        /**
         * Current position, after coordinate conversion when a converter is set.
         */
        float X;
        float Y;
        /**
         * Position from the last update before the current one; equal to X and Y on a began
         * report.
         */
        float prevX;
        float prevY;
        /**
         * Event time in seconds; all pointers in one MotionEvent share it.
         */
        double time;
        /**
         * Whether this pointer's changes are sent to the forwarder.
         */
        boolean Reporting;

        void copy(TouchSummary other)
        //---------------------------
        {
            this.X = other.X;
            this.Y = other.Y;
            this.prevX = other.prevX;
            this.prevY = other.prevY;
            this.time = other.time;
            this.Reporting = other.Reporting;
        }

        void copyIntoPrevious()
        //---------------------
        {
            prevX = X;
            prevY = Y;
        }

        void updateFromPointerId(MotionEvent event, int pointerId)
        //--------------------------------------------------------
        {
            // Leaves every field unchanged when the event does not contain this pointer.
            int pointerIndex = event.findPointerIndex(pointerId);
            if (pointerIndex != -1)
            {
                updateFromPointerIndex(event, pointerIndex);
            }
        }

        void updateFromPointerIndex(MotionEvent event, int pointerIndex)
        //--------------------------------------------------------------
        {
            X = event.getX(pointerIndex);
            Y = event.getY(pointerIndex);
            // Milliseconds are converted to seconds, for example 2500 ms becomes 2.5.
            time = event.getEventTime() / 1000.0;

            // If there's a coordinate converter then use it.
            if (coordinateConverter != null)
            {
                // Each axis is converted independently of the other.
                X = coordinateConverter.convertX(X);
                Y = coordinateConverter.convertY(Y);
            }
        }
    }
}
