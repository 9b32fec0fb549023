/*
 * Shows the vibration items of one pattern in a four-column grid and lets the user add, edit and
 * delete them through dialogs that write both the in-memory list and the database. The items are
 * loaded from DBBodyMassage by the pattern ID in the launching intent. Playback runs as a relay:
 * the play button sets m_switch, and a background thread polling every 100 ms consumes it and
 * posts the next item's start to the main thread. That item's CountDownTimer sets m_switch again
 * on finish while m_strStatus is still "Stop". m_list is shared by the adapter, the dialogs, the
 * timer and the worker loop, and m_exit ends the loop.
 */
package com.gardevo.stone.bodymassage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardevo.stone.mylibrary.AToast;
import com.gardevo.stone.mylibrary.AVibrationItem;
import com.gardevo.stone.mylibrary.AVibrationItemList;
import com.gardevo.stone.mylibrary.AVibrator;

public class VibrationItemListActivity extends Activity {
    Context m_context;
    /**
     * Pattern key read from the "PatternID" extra, 0 when absent; every item inserted or updated
     * on this screen is filed under it.
     */
    long    m_nPatternID;

    AToast  m_aToast;

    boolean doubleBackToExitPressedOnce = false;
    TextView m_tvPatternName;
    String m_strPatternName;

    /**
     * Progress timer of the item now playing; go_timer cancels any previous one before creating
     * its own, and the stop branch of the play button cancels it, so at most one runs.
     */
    CountDownTimer m_cdTimer = null;

    RecyclerView m_rvList;
    CustomAdapterVibrationItem m_Adapter;

    ImageButton m_imgbtnPlay;
    SeekBar m_sbDuration;

    TextView m_tvOpenNewPattern, m_tvUpStep;
    ProgressBar m_pBar;

    /**
     * Set in onBackPressed and onDestroy; the worker loop in ThreadVibration ends on its next 100 ms
     * check after it becomes true.
     */
    public volatile boolean m_exit = false;
    /**
     * One-shot request to start the next item: set by the play button and by a finished timer
     * while playing, and cleared by the worker loop when it acts on it.
     */
    public volatile boolean m_switch = false;
    /**
     * Holds the action the play button last took: "Stop" while playback runs (the button then
     * offers stop), "Play" otherwise; a finished timer only chains to the next item while it reads
     * "Stop".
     */
    String                  m_strStatus = "Stop";

    /**
     * Main-looper handler through which the worker thread runs each item start, so the list, the
     * vibrator and go_timer are used on the UI thread.
     */
    Handler m_handler_mainloop = new Handler(Looper.getMainLooper());
    private Handler handler = new Handler();

    AVibrator m_aVibrator;
    AVibrationItemList m_list;
    DBBodyMassage m_dbBodyMassage;

    /**
     * Posts its work to the main looper, where the CountDownTimer callbacks and adapter refreshes
     * then run. With mseconds of 0 or less no timer starts, so nothing sets m_switch for a
     * following item. Example: 500 ms duration plus 500 ms pause gives mseconds 1000; at a tick
     * with l = 700 remaining, the cell's progress is 1000 - 700 = 300.
     */
    public void go_timer(final int position, final long mseconds) {
        Handler mHandler_Main = new Handler(Looper.getMainLooper());
        mHandler_Main.post(new Runnable() {
            @Override
            public void run() {

                // time bar start
                if( mseconds > 0 ) {
                    if( m_cdTimer != null ) {
                        m_cdTimer.cancel();
                        m_cdTimer = null;
                    }
                    // A 1 ms tick interval requests updates as often as the timer can deliver
                    // them, and each tick redraws the whole grid.
                    m_cdTimer = new CountDownTimer(mseconds, 1) {
                        @Override
                        public void onFinish() {
                            // call update progress=0
                            m_list.SetCurrentProgress(position, 0);

                            // Only while playback runs does the finish hand over to the worker;
                            // after stop, m_strStatus reads "Play" and the relay ends here.
                            if( m_strStatus.compareTo("Stop") == 0 )
                                // next process after last play
                                m_switch = true;  // to run next index item

                            // Stops the vibrator at the end of the item's duration-plus-pause
                            // window; the worker starts the next item up to 100 ms later.
                            m_aVibrator.vibrateCancel();

                        }

                        @Override
                        public void onTick(long l) {
                            // call update progress= mseconds - l
                            m_list.SetCurrentProgress(position, (int)mseconds - (int)l);
                            m_Adapter.notifyDataSetChanged();
                        }
                    }.start();
                }
            }
        });



    }

    /**
     * Sets the label text and moves it along the bar by the fraction progress / max of the label's
     * own width, plus the bar's left edge, minus 6 px for texts of up to 9 characters and 11 px
     * for longer ones. Example: width 100, progress 30, max 100, bar left 20 and a short text give
     * x = 3000 / 100 + 20 - 6 = 44. Integer division truncates, and getMax() must not be 0.
     */
    public void say_minutes_left(String how_many, TextView view, SeekBar m_sBar) {
        view.setText(how_many);
        int v = 0;
        int width = view.getRight() - view.getLeft();
        if( how_many.length() <= 9 ) {
            v = width * m_sBar.getProgress() / m_sBar.getMax() + m_sBar.getLeft() - 6;
            view.setX(v);
        }
        else {
            v = width * m_sBar.getProgress() / m_sBar.getMax() + m_sBar.getLeft() - 11;
            view.setX(v);
        }
    }

    /**
     * Edits the item at position, or creates a new one when position is negative. The three seek
     * bars start from the given values, and OK writes them into m_list and the database. Cancel
     * and the Back key close it unchanged, and a touch outside does not.
     */
    public void showAlertDialogVibrationItemBuilder(final int position, String strTitle, int nAmp, int nDuration, long nPause) {
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(strTitle);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_layout_vibration_item_builder, null);
        d.setView(view);

        ImageButton btnVibrationItem = view.findViewById(R.id.btnVibrationItem);

        final SeekBar sbDuration = view.findViewById(R.id.sbDuration);
        final SeekBar sbPause = view.findViewById(R.id.sbPause);
        final SeekBar sbAmplitudes = view.findViewById(R.id.sbrAmplitudes);

        // Each setMax runs before the matching setProgress: a SeekBar's default max is 100, so
        // setting 500 first would clamp it to 100.
        sbPause.setMax(1000);
        // setMin exists only from API 26, so on older devices the pause and duration bars can both
        // reach 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sbPause.setMin(1);
        }

        sbAmplitudes.setMax(255);

        sbDuration.setMax(1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sbDuration.setMin(25);
        }
        sbDuration.setProgress(nDuration);
        sbPause.setProgress((int)nPause);
        sbAmplitudes.setProgress(nAmp);
        // duration progress
        final TextView tvDurationProgress = view.findViewById(R.id.tvDurationProgress);
        final TextView tvDuration = view.findViewById(R.id.tvDuration);
        tvDuration.setText("Duration(ms) : " + String.valueOf(nDuration));
        final TextView tvPauseProgress = view.findViewById(R.id.tvPauseProgress);
        final TextView tvPause = view.findViewById(R.id.tvPause);
        tvPause.setText("Pause(ms) : " + String.valueOf(nPause));
        final TextView tvAmplitudesProgress = view.findViewById(R.id.tvAmplitudesProgress);

        tvDurationProgress.setText(String.valueOf(nDuration));
        tvPauseProgress.setText(String.valueOf(nPause));
        tvAmplitudesProgress.setText(String.valueOf(nAmp));
        sbPause.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                tvPause.setText("Pause(ms):" + String.valueOf(i));
                tvPauseProgress.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbAmplitudes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                tvAmplitudesProgress.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // set tag text
                tvDuration.setText("Duration(ms) : " + String.valueOf(i));
                tvDurationProgress.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        d.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface d, int id) {

                // store the item in the list and the DB
                if (position >= 0) {
                    // update
                    m_list.update_vibration_item(position, m_list.GetUID(position), m_nPatternID, sbAmplitudes.getProgress(), sbDuration.getProgress(), sbPause.getProgress());
                    // The item is read back from the list after its update, so the database row
                    // receives the values just stored there, under the same UID.
                    m_dbBodyMassage.update_vibration_item( m_list.GetVibrationItem(position) );
                } else {
                    // insert
                    long uid = m_dbBodyMassage.AddVibrationItem(m_nPatternID, sbAmplitudes.getProgress(), sbDuration.getProgress(), sbPause.getProgress());

                    // The database insert runs first because its returned row ID becomes the new
                    // list item's UID, which later edits and deletes rely on.
                    m_list.AddVibrationItem(m_nPatternID, sbAmplitudes.getProgress(), sbDuration.getProgress(), sbPause.getProgress()).setM_uid(uid);
                }
                // adapter list refresh
                m_Adapter.notifyDataSetChanged();

            }
        });
        d.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface d, int id) {

            }
        });
        AlertDialog alertDialog = d.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void sendDialogDataToActivity(int nAmp, int nDuration, int nPause) {
        // data insert DB
        m_dbBodyMassage.AddVibrationItem(m_nPatternID, nAmp, nDuration, nPause);
    }

    /**
     * Wires the screen in an order the worker depends on: m_list and m_Adapter are assigned before
     * ThreadVibration starts at the end, since posted item starts and timer ticks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibration_item_list);

        m_context = this;
        m_aVibrator = new AVibrator(this, m_context);
        m_aToast = new AToast(m_context);

        m_tvPatternName = findViewById(R.id.tvPatternName);

        // get pattern id and pattern name
        Intent intent = getIntent();
        m_strPatternName = intent.getStringExtra("PatternName");
        // A missing "PatternID" extra yields 0, which is then used as the pattern key for loading
        // and saving.
        m_nPatternID = intent.getLongExtra("PatternID", 0);
        m_tvPatternName.setText(m_strPatternName);

        m_dbBodyMassage = new DBBodyMassage(m_context);
        m_list = m_dbBodyMassage.GetVibrationItemList(m_nPatternID);


        m_imgbtnPlay = findViewById(R.id.imgbtnPlay);
        // The tag holds the action the button offers next and is flipped on each click, starting
        // at "Play".
        m_imgbtnPlay.setTag("Play");
        m_imgbtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_strStatus = (String)m_imgbtnPlay.getTag();
                if( m_strStatus.compareTo("Play") == 0 ) {
                    m_strStatus = "Stop";
                    // Starts the relay: the worker sees this within 100 ms and plays the item at
                    // the list's current index.
                    m_switch = true;
                    m_imgbtnPlay.setImageResource(R.drawable.ic_stop);
                }else {
                    m_strStatus = "Play";
                    m_imgbtnPlay.setImageResource(R.drawable.ic_play);

                    // Stopping cancels the running timer, halts the vibrator and clears every
                    // cell's progress, so no further item is chained.
                    if( m_cdTimer != null ) {
                        m_cdTimer.cancel();
                        m_cdTimer = null;
                    }
                    m_aVibrator.vibrateCancel();
                    m_list.SetAllCurrentProgressZero();
                    m_Adapter.notifyDataSetChanged();
                }
                m_imgbtnPlay.setTag(m_strStatus);
            }
        });

        FloatingActionButton fabNew;
        fabNew = findViewById(R.id.fabNew);
        fabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // New items start at amplitude 128, 500 ms duration and 500 ms pause, and -1
                // selects the insert branch of the dialog.
                showAlertDialogVibrationItemBuilder(-1, "Vibration Item Builder", 128, 500, 500);

            }
        });

        m_rvList = findViewById(R.id.rvList);

        // The adapter receives this same m_list object, so list edits appear after
        // notifyDataSetChanged.
        m_Adapter = new CustomAdapterVibrationItem(m_context, m_list);
        int mNoOfColumns = 4;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        m_rvList.setLayoutManager(mLayoutManager);
        m_rvList.setHasFixedSize(true);
        m_rvList.setAdapter(m_Adapter);
        // recyclerview item click event
        m_rvList.addOnItemTouchListener(new RecyclerTouchListener(this,
                m_rvList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if( position >= 0 ) {
                    showAlertDialogVibrationItemBuilder(position, "Vibration Item Builder", m_list.GetAmp(position), m_list.get_duration(position), m_list.GetPause(position));
                }
                else {
                    // A -1 position comes from a child not bound to an adapter position; the user
                    // then gets this toast instead of the editor.
                    m_aToast.AToastShort("stop vibration first");
                }



            }

            @Override
            public void onLongClick(View view, int position) {
                // Gives a 100 ms haptic cue before the delete confirmation. A child no longer
                // bound gives -1 and is skipped, as in onClick.
                if( position >= 0 ) {
                    m_aVibrator.vibrate(100L);

                    normalDialogEvent(position);
                }

            }
        }));

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        if( tvUpStep != null ) {
            tvUpStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        m_pBar = findViewById(R.id.pBar);

        ThreadVibration();

    }

    @Override
    protected void onResume() {

        m_Adapter.notifyDataSetChanged();

        super.onResume();
    }

    /**
     * Asks before deleting the item at position. On OK the UID is fetched while position still
     * refers to this item, the database row is deleted, and only then does RemoveRecord change the
     * list.
     */
    private void normalDialogEvent(final int position) {

        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(VibrationItemListActivity.this);
        normalDialog.setTitle(R.string.delete_vibration_item);
        normalDialog.setMessage(R.string.vibration_item_will_delete);
        normalDialog.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        m_dbBodyMassage.DeleteRecordByIDVibrationItem(m_list.GetUID(position));
                        m_list.RemoveRecord(position);
                        m_Adapter.notifyDataSetChanged();
                    }
                });
        normalDialog.setNegativeButton(R.string.cancel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // Display AlertDialog
            AlertDialog alertDialog = normalDialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            // Display Alert Dialog
            alertDialog.show();

    }

    /**
     * Turns raw touches on the grid into ClickListener calls. Every intercepted event goes through
     * a GestureDetector: a completed single tap reports onClick for the child under the finger,
     * and a long press reports onLongClick from the detector's callback. Returning false from
     * onInterceptTouchEvent leaves the events to the RecyclerView and its children, so scrolling
     * still works.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private GestureDetector gestureDetector;
        private VibrationItemListActivity.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final VibrationItemListActivity.ClickListener clicklistener){

            this.clicklistener=clicklistener;
            gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report the tap's up
                    // event, which is what triggers onClick.
                    return true;
                }
                @Override
                public void onLongPress(MotionEvent e) {
                    View child=recycleView.findChildViewUnder(e.getX(),e.getY());
                    if(child!=null && clicklistener!=null){
                        clicklistener.onLongClick(child,recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child=rv.findChildViewUnder(e.getX(),e.getY());
            if(child!=null && clicklistener!=null && gestureDetector.onTouchEvent(e)){
                clicklistener.onClick(child,rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
    /**
     * Both callbacks receive the touched child and its adapter position, which is -1
     * (RecyclerView.NO_POSITION) for an unbound child.
     */
    public interface ClickListener{
        public void onClick(View view,int position);
        public void onLongClick(View view, int position);

    }

    /**
     * Starts the polling worker, which itself only reads m_list's size; each item start runs on
     * the main thread through m_handler_mainloop. Since m_switch is checked every 100 ms, items
     * can be up to about 100 ms apart: an item of 500 ms plus 500 ms pause is followed by the next
     * one between 1000 and about 1100 ms after its start.
     */
    public void ThreadVibration() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                while(!m_exit) {

                    if (m_switch) {
                        m_switch = false;

                        if( m_list.GetSize() >0  ) {

                            m_handler_mainloop.post(new Runnable() {


                                @Override
                                public void run() {
                                    AVibrationItem vi = m_list.GetVibrationItemSeq();

                                    // The index is read before VibrationItemIndexPlusPlus at the
                                    // end, so the timer's progress goes to this item's cell.
                                    int nIndex = m_list.getM_nCurrentIndex();
                                    int duration = (int)vi.getM_nItemDuration();
                                    // go timer: the item's duration, then its pause, before the next one
                                    go_timer(nIndex, duration + vi.getM_nItemPause());

                                    // Vibrates at the amplitude for the duration, then rests for the pause.
                                    int[] amplitudes = {0, vi.getM_nItemAmp(), 0};
                                    long[] pattern = {0, duration, vi.getM_nItemPause()};
                                    int repeat = 0;
                                    m_aVibrator.vibrate(amplitudes, pattern, repeat);

                                    m_list.VibrationItemIndexPlusPlus();

                                }
                            });
                        }
                    }
                    try {
                        // An interrupt is logged and the loop goes on; only m_exit ends it.
                        Thread.sleep(100);} catch (InterruptedException e) {
                        e.printStackTrace();  }
                }
                // Once the loop ends, this worker thread stops the vibrator and clears all
                // progress.
                m_aVibrator.vibrateCancel();
                m_list.SetAllCurrentProgressZero();
            }
        }).start();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        m_exit = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by "<<" or a recreation skips onBackPressed, so the polling thread is stopped here.
        m_exit = true;
    }
}
