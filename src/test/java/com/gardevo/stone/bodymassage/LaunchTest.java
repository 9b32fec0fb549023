/*
 * Starts the app through its manifest launcher entry and follows the intents it fires, for this
 * test and for the other test classes that call startToMain. launch builds the resolved launcher
 * and returns the intent it starts; getStarted steps through GetStartedActivity when the launch
 * leads there and checks that MainActivity is reached. The touch helpers send synthetic motion
 * events to a RecyclerView row and advance the main looper so gesture callbacks run.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a user does: the manifest's launcher activity inside HandMassageApplication,
 * followed to MainActivity. `mvn -B test -Dtest=LaunchTest` is the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Asks the package manager which activity answers MAIN with LAUNCHER in this package, so the
     * test follows the manifest instead of naming a class; if nothing matches, info is null and
     * the next line throws.
     */
    static Intent launchIntent() {
        HandMassageApplication app = (HandMassageApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(app, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    static Intent launch() throws Exception {
        Intent intent = launchIntent();
        // Unchecked because the class comes from a name string; it must name an Activity subclass
        // or building it fails.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // setup has taken the launcher through create, start and resume, so any forwarding it does
        // is recorded by now; no forwarding fails the assertion below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** On a first start, "Get started" leads on to MainActivity. */
    static Intent getStarted(Intent next) {
        // When the launcher chose GetStartedActivity, its button is clicked and the intent that
        // click starts replaces next; otherwise next reaches the MainActivity check unchanged.
        if (next.getComponent().getClassName().equals(GetStartedActivity.class.getName())) {
            GetStartedActivity started = Robolectric.buildActivity(GetStartedActivity.class, next).setup().get();
            started.findViewById(R.id.btnGetStarted).performClick();
            next = shadowOf(started).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the app and follows it to MainActivity. */
    static ActivityController<MainActivity> startToMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, getStarted(launch())).setup();
    }

    static MotionEvent touch(RecyclerView rv, int position, int action, long downTime) {
        View child = rv.getChildAt(position);
        // Places the event 5 px inside the child's top-left corner; getChildAt counts laid-out
        // children, which match adapter positions while the list is unscrolled.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, child.getLeft() + 5, child.getTop() + 5, 0);
    }

    /** A tap on the row at position, as RecyclerTouchListener sees it. */
    static void tap(RecyclerView rv, int position) {
        // Idles first so pending layout has placed the rows before their bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        long downTime = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(touch(rv, position, MotionEvent.ACTION_DOWN, downTime));
        // The UP carries the DOWN's down time so both form one gesture; a second of looper time
        // then lets work posted by the tap run.
        rv.dispatchTouchEvent(touch(rv, position, MotionEvent.ACTION_UP, downTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void longPress(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A DOWN with no UP, held for one second of looper time, longer than the long-press
        // timeout, so the long-press callback fires.
        rv.dispatchTouchEvent(touch(rv, position, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * which is a DialogInterface.BUTTON_* constant; the latest dialog must be an androidx
     * AlertDialog or the cast throws, and idling runs work the click posts.
     */
    static void clickDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsGetStartedThenMainAndLaterStartsGoStraightToMain() throws Exception {
        assertEquals(LaunchActivity.class.getName(), launchIntent().getComponent().getClassName());
        Intent first = launch();
        assertEquals(GetStartedActivity.class.getName(), first.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, getStarted(first)).setup().get();
        assertNotNull(main.findViewById(R.id.drawerLayout));
        assertNotNull(main.findViewById(R.id.knob));
        assertNotNull(main.getSupportActionBar());
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.itemStop));
        // Ends MainActivity's mode thread, as MainActivityTest's tearDown does; the second launch
        // must then go straight to MainActivity, so the first start was remembered.
        main.m_exit = true;
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
