package com.sj33333.longjiang.easy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.sj33333.longjiang.easy.Util.AppUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

/**
 * What the host (Android, here Robolectric) does for tests and the start command: the portal
 * stand-in on loopback, permissions the user grants, waiting for the main thread, starting
 * the activities that the app asks for; and the user's shared moves on screen (a dialog that
 * shows, a fragment in its activity, a photo picked, a drag).
 */
public final class Host {
    /**
     * One server per Robolectric sandbox, since each sandbox loads its own copy of this class.
     */
    private static PortalServer server;

    private Host() {
    }

    /**
     * Starts the portal stand-in once per sandbox (test classes with another Robolectric config
     * get another sandbox, so another Host) and points the app's setting at it on every call.
     */
    public static synchronized PortalServer portal() {
        if (server == null) {
            server = PortalServer.start(0);
        }
        // System properties are shared by every sandbox in the JVM, so the property is set again
        // on each call. Otherwise it could still point at the server of another sandbox's Host.
        System.setProperty(AppUtil.PORTAL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Grants every permission the manifest asks for, as a user tapping "allow". */
    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Without GET_PERMISSIONS, requestedPermissions is left unfilled.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads);
     * the looper's clock moves on with the time waited, as a device's does.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline uses wall-clock time because it bounds the real wait for replies from other
        // threads, not looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first lets queued main-thread work run before the first check, so a condition
            // that is already true returns at once even with a zero timeout.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // This check comes after the condition, so a condition that turns true at the deadline
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Moves the looper clock by the 20 ms just slept, so posted delays such as countdowns
            // and delayed starts fall due as they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, 10000);
    }

    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the polled value must be kept
        // here; a second call would not see it again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Waits until a dialog of the type shows on top and returns it. */
    public static <T extends Dialog> T showing(Class<T> type) {
        // isInstance is false for null, so getLatestDialog is only dereferenced once some dialog
        // exists.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** A plain FragmentActivity hosting the fragment, as a tab home does; the controller drives its life. */
    public static ActivityController<FragmentActivity> hosting(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment before this returns; setup() has already resumed the
        // activity, so the fragment comes up resumed too.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /**
     * The user picks the first photo in the photo picker the intent starts (the Matisse stand-in;
     * tile 0 is the camera) and taps "完成"; the picker's result goes back to the caller.
     */
    public static void pickPhoto(Activity caller, Intent pick) {
        Activity picker = launch(pick);
        // Position 1 is the first photo, because tile 0 is the camera. This uses the first
        // GridView in depth-first order.
        find(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, 1, 1);
        // The first Button in depth-first order is taken as "完成".
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        // The picker's result is not passed back on its own. This hands it to the caller's
        // onActivityResult along with the original pick intent.
        shadowOf(caller).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Depth-first search that includes the view itself and follows child order. Returns null when
     * nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's first fragment of the type, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A finger pressed at fromY, dragged to toY through the middle, and lifted. */
    public static void drag(View view, float fromY, float toY) {
        // All four events share downTime t, so they form one gesture, with event times 10 ms
        // apart. For example, fromY 100 and toY 500 give moves at y 200, then 500.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component whose class is on the test classpath. The
            // cast to T is not checked here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
