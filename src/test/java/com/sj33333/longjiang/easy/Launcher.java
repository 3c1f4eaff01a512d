/*
 * Drives the app screen by screen: it builds a start intent from system properties, launches it
 * through Host and then runs at most twenty steps. Each step waits for the current activity to
 * start another one and saves a screenshot. It then follows an intent inside the package, records
 * an intent to another app and stops, or performs the next queued tap or swipe. With no intent and
 * no taps left, the run ends. The chain of screen names and actions is printed at the end, and
 * shot numbers the PNG files across the whole run so they sort in the order taken.
 */
package com.sj33333.longjiang.easy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the app under Robolectric the way Android would. It
 * sends the launcher intent (or the intent -Dstart/-Dextras describe), follows each activity the
 * app starts, taps the views named in -Dclick (ids, in order; "swipe:id" turns a pager one page on)
 * when a screen waits for the user,
 * writes target/screens/NN-Screen.png for each screen and prints the chain.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /**
     * The path is relative to the working directory, and start creates it with mkdirs before any
     * file is written.
     */
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        Host.grantAll();
        screens.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String start = System.getProperty("start", "");
        // With no -Dstart the package manager's launch intent is used. A name with no dot is taken
        // as relative to the package, so start=LoginActivity becomes the package name plus
        // ".LoginActivity", while a name with a dot is used as given.
        Intent intent = start.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, start.contains(".") ? start : pkg + "." + start);
        // Extras come as comma-separated key=value pairs, and entries without '=' are skipped.
        // Only the first '=' splits a pair, so a value may contain more. A key ending in ":int" is
        // stored as an int under the key without that suffix, so "page:int=2" puts the int 2 under
        // "page"; any other key gets a String.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (!extra.contains("=")) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Deque<String> clicks = new ArrayDeque<>();
        // Empty entries are dropped, including the single empty string that split returns for an
        // unset property, so with no -Dclick the queue is empty.
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty()) {
                clicks.add(id);
            }
        }
        // The -Dwait property gives the quiet time in milliseconds, 6000 by default, after which a
        // screen counts as waiting for the user.
        long quiet = Long.parseLong(System.getProperty("wait", "6000"));

        List<String> chain = new ArrayList<>();
        Activity current = Host.launch(intent);
        chain.add(current.getClass().getSimpleName());
        // The cap of twenty steps ends the run even if the app keeps starting activities or the
        // click list is long.
        for (int step = 0; step < 20; step++) {
            Intent next = waitForNext(current, quiet);
            // The screenshot is taken after the wait, so it shows the screen as it stood when it
            // started the next activity or went quiet.
            screenshot(current);
            // Only an intent with an explicit component in this package is launched. An implicit
            // intent, or one for another package, is recorded and ends the run.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(pkg)) {
                current = Host.launch(next);
                chain.add(current.getClass().getSimpleName());
            } else if (next != null) {
                chain.add("(outside the app: " + next + ")");
                break;
            } else if (!clicks.isEmpty()) {
                String id = clicks.poll();
                // The "swipe:" prefix is six characters long, so substring(6) leaves the bare view
                // id.
                boolean swipe = id.startsWith("swipe:");
                View view = find(current, swipe ? id.substring(6) : id);
                if (view == null) {
                    chain.add("(no view '" + id + "' to tap)");
                    break;
                }
                if (swipe) {
                    ViewPager pager = (ViewPager) view;
                    // This moves one page on without animation and adds no tap, and continue goes
                    // straight to the next wait.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    chain.add(id);
                    continue;
                }
                if (view instanceof ViewPager) {
                    // A tap on a pager lands on the page it shows.
                    ViewPager pager = (ViewPager) view;
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        // The child whose left edge equals the pager's scroll offset is the page
                        // in view, so the click goes to that page.
                        if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                            view = pager.getChildAt(i);
                        }
                    }
                }
                view.performClick();
                chain.add("tap " + id);
            } else {
                break;
            }
        }
        System.out.println("Screens: " + String.join(" -> ", chain));
        System.out.println("Screenshots in " + screens.getAbsolutePath());
    }

    /** Runs the app until it starts another activity or stays quiet for the given time. */
    private Intent waitForNext(Activity activity, long quietMs) {
        try {
            // A timeout comes back as an AssertionError and is turned into null here, which lets
            // start fall through to the tap branch.
            return Host.nextStarted(activity, quietMs);
        } catch (AssertionError timedOut) {
            return null;
        }
    }

    private View find(Activity activity, String idName) {
        // The name is looked up as an id resource of the app. A dialog that is showing is searched
        // first, so a tap reaches the dialog before the activity behind it.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private void screenshot(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        // A file name is the running count in two digits followed by the activity name, such as
        // 03-LoginActivity.png. A showing dialog gets its own file with the next count.
        draw(root, String.format("%02d-%s.png", ++shot, name));
        if (dialog != null && dialog.isShowing()) {
            draw(dialog.getWindow().getDecorView(), String.format("%02d-%s-dialog.png", ++shot, name));
        }
    }

    private void draw(View root, String fileName) throws Exception {
        // A root that was never laid out has width 0. It is measured AT_MOST within 720 by 1280
        // and laid out at its measured size, and the bitmap takes that size, at least 1 pixel a
        // side because createBitmap rejects zero.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            width = Math.max(1, root.getMeasuredWidth());
            height = Math.max(1, root.getMeasuredHeight());
        } else if (root.isLayoutRequested()) {
            // the frame that would lay the screen out again has not come yet
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent parts of the window come out white in
        // the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(screens, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + fileName + " " + Arrays.asList(width, height));
    }
}
