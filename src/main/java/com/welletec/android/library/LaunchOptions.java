/*
 * Shows a chain of launch-time choice dialogs one after another and then runs a completion
 * callback. The constructor fills a queue of page runnables and calls advance at once. advance
 * dismisses the dialog on screen, takes the next page and lets it fill a fresh dialog. It runs the
 * completion runnable when the queue is empty. Each button on a page writes a static setting and
 * calls advance again, so the chain needs no calls from outside after construction.
 */
package com.welletec.android.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletec.android.library.audiostub.ResourceManager;

import java.util.LinkedList;

public class LaunchOptions {

    private final Context mContext;
    /**
     * Runs when the queue has no page left, and the launch carries on from there.
     */
    private final Runnable mCompletionRunnable;
    /**
     * The dialog on screen, or null between pages; the page runnables write into it, so it must
     * exist before a page runs.
     */
    private Dialog mDialog;
    /**
     * Pages still to show, in order; each advance takes one page off the head.
     */
    private LinkedList<Runnable> mQueue;

    public LaunchOptions(Context context, Runnable completionRunnable) {
        mContext = context;
        mCompletionRunnable = completionRunnable;
        mQueue = new LinkedList<>();
        // Instance field initialisers run before the constructor body, so mCapabilityRunnable is
        // already set here although it is declared further down. Only this page is queued, so one
        // choice is made before the completion runs.
        mQueue.add(mCapabilityRunnable);
        // The first page is shown straight away, from inside the constructor.
        advance();
    }

    /**
     * Called from the constructor, from every button and from a cancel, so one page is open at a
     * time.
     */
    private void advance() {
        if(mDialog != null) {
            // dismiss does not fire the cancel listener, so a button press leads to one advance
            // and does not loop back through the cancel path.
            mDialog.dismiss();
            mDialog = null;
        }
        // poll gives null on an empty queue, which selects the completion branch below.
        Runnable qhead = mQueue.poll();
        if(qhead != null) {
            mDialog = new Dialog(mContext);
            // Back or a touch outside moves on as a choice would, keeping the page's default.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    advance();
                }
            });
            // The page sets the title and content before show, so the dialog appears filled.
            qhead.run();
            mDialog.show();
        } else {
            // With a single page queued, this runs right after the first choice or cancel.
            mCompletionRunnable.run();
        }
    }

    /**
     * Page for the sound back end: AudioTrack clears ResourceManager.gEnableOpenSLSound and OpenSL
     * sets it, then the chain moves on.
     */
    private Runnable mSoundRunnable = new Runnable() {
        @Override
        public void run() {
            mDialog.setTitle("Sound Options");
            // Every page uses the same layout: a 500 pixel wide label, then one button per option
            // stacked vertically.
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            {
                TextView lbl = new TextView(mContext);
                lbl.setText("Sounds usually played with OpenSL. Try AudioTrack instead?");
                lbl.setWidth(500);
                lbl.setPadding(4,0,4,10);
                root.addView(lbl);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("AudioTrack");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceManager.gEnableOpenSLSound = false;
                        advance();
                    }
                });
                root.addView(btn);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("OpenSL");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceManager.gEnableOpenSLSound = true;
                        advance();
                    }
                });
                root.addView(btn);
            }
            mDialog.setContentView(root);
        }
    };

    /**
     * Page for music playback with three options: MediaPlayer clears gEnableOpenSLMusic, OpenSL
     * sets it and clears gEnableOpenSLMusicQueue, and OpenSL alt sets both flags.
     */
    private Runnable mMusicRunnable = new Runnable() {
        @Override
        public void run() {
            mDialog.setTitle("Music Options");
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            {
                TextView lbl = new TextView(mContext);
                lbl.setText("Can now play music using OpenSL. Needs more testing though...");
                lbl.setWidth(500);
                lbl.setPadding(4,0,4,10);
                root.addView(lbl);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("MediaPlayer");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceManager.gEnableOpenSLMusic = false;
                        advance();
                    }
                });
                root.addView(btn);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("OpenSL");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceManager.gEnableOpenSLMusic = true;
                        ResourceManager.gEnableOpenSLMusicQueue = false;
                        advance();
                    }
                });
                root.addView(btn);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("OpenSL alt");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceManager.gEnableOpenSLMusic = true;
                        ResourceManager.gEnableOpenSLMusicQueue = true;
                        advance();
                    }
                });
                root.addView(btn);
            }
            mDialog.setContentView(root);
        }
    };

    /**
     * Page for device capability: Poor stores 0, OK stores 1 and Good stores 2 in
     * FatApp.gCapabilityInt; a cancel moves on without writing a value.
     */
    private Runnable mCapabilityRunnable = new Runnable() {
        @Override
        public void run() {
            mDialog.setTitle("Device capability");
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            {
                TextView lbl = new TextView(mContext);
                lbl.setText("No capability test yet, please choose...");
                lbl.setWidth(500);
                lbl.setPadding(4,0,4,10);
                root.addView(lbl);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("Poor");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FatApp.gCapabilityInt = 0;
                        advance();
                    }
                });
                root.addView(btn);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("OK");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FatApp.gCapabilityInt = 1;
                        advance();
                    }
                });
                root.addView(btn);
            }
            {
                Button btn = new Button(mContext);
                btn.setText("Good");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FatApp.gCapabilityInt = 2;
                        advance();
                    }
                });
                root.addView(btn);
            }
            mDialog.setContentView(root);
        }
    };
}
