/*
 * Tests NavActivity2, the guide screen opened on launch. Each test builds it from a MAIN intent
 * carrying defDisplayStyle 2, then drives the pager, the main looper's clock and clicks, and
 * checks views, preferences and the services and activities it started. The controller field lets
 * a helper start the activity and a test later give it focus or destroy it. Delayed posts run only
 * when a test idles the looper, so their timing is exact. resetMode restores the static
 * fullScreenMode so a value set by one test cannot carry into the next.
 */
package com.galtenor.kxqp.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavActivity2Test {
    private ActivityController<NavActivity2> controller;

    @After
    public void resetMode() {
        NavActivity2.fullScreenMode = 0;
    }

    private NavActivity2 start() {
        // The value 2 is what later shows up in global_config and on the upload intent, so those
        // assertions trace back to this extra.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("defDisplayStyle", 2);
        controller = Robolectric.buildActivity(NavActivity2.class, launch).setup();
        return controller.get();
    }

    private NavActivity2 startFocused() {
        start();
        // Tests that time the intro or read the pager's width start through here.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due. For
        // example, a post delayed 1000 ms runs on the call whose total first reaches 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets a smooth page scroll run out, one frame at a time as Android draws them. */
    private static void settle(NavActivity2 activity) {
        // This is a one-slot array so the anonymous listener can write the flag.
        final boolean[] idle = {false};
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                idle[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        };
        activity.viewPager.addOnPageChangeListener(listener);
        // At most 100 frames of 16 ms, 1.6 s of clock. computeScroll moves the scroller one step
        // and reports the offset, and the state turns idle once the scroll ends. A scroll still
        // running after the cap leaves the pager mid-way.
        for (int i = 0; i < 100 && !idle[0]; i++) {
            idle(16);
            activity.viewPager.computeScroll();
        }
        // Removing the listener keeps repeated settles from stacking listeners on the same pager.
        activity.viewPager.removeOnPageChangeListener(listener);
    }

    private static <T extends View> T view(NavActivity2 activity, String name) {
        // An unknown name gives id 0 and so a null view, and the test then fails with a
        // NullPointerException rather than an assertion message.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static void installLauncher(String pkg) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Robolectric's package manager knows only what it is told, so registering the activity
        // with a MAIN/LAUNCHER filter is what makes the package show up to queries for launcher
        // activities.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void firstRunShowsTheGuideAndStartsTheService() {
        NavActivity2 activity = start();

        // The manifest must name NavActivity2 as the launcher, which StartGuide also relies on.
        assertEquals(NavActivity2.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
        // bg1 gets its bitmap as a background and p1_1_bookpen gets its bitmap as an image, the
        // two cases of DrawableLoader.apply.
        assertTrue(view(activity, "bg1").getBackground() instanceof BitmapDrawable);
        assertTrue(((ImageView) view(activity, "p1_1_bookpen")).getDrawable() instanceof BitmapDrawable);
        assertEquals(Typeface.DEFAULT, ((TextView) view(activity, "tx11")).getTypeface());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) view(activity, "tx42")).getTypeface());
        assertEquals(2, activity.getSharedPreferences("global_config", Context.MODE_PRIVATE).getInt("defDisplayStyle", -1));
        // getNextStartedService removes the intent it returns, so the next call sees the following
        // start.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("com.galtenor.kxqp.SmtServService", service.getComponent().getClassName());
        assertEquals("com.galtenor.kxqp.action.t490", service.getAction());
        assertTrue(service.getBooleanExtra("guide_page", false));
    }

    @Test
    public void finishedGuideStopsAfterSetContentView() {
        // commit writes at once, so the flag is stored before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("hello", Context.MODE_PRIVATE)
                .edit().putBoolean("nav", true).commit();
        NavActivity2 activity = start();
        controller.windowFocusChanged(true);

        // A null pager and no started service show that a finished guide stops after
        // setContentView, before any guide setup.
        assertNull(activity.viewPager);
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void introMovesToPageOneAfterOneSecond() {
        NavActivity2 activity = startFocused();
        // 999 ms is one short of the intro's one-second advance. The following idle(1) reaches it,
        // and settle lets the smooth scroll to page 1 finish.
        idle(999);
        assertEquals(0, activity.viewPager.getCurrentItem());

        idle(1);
        settle(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.introPlayed);
        assertEquals(View.VISIBLE, view(activity, "p1_2_cupconch").getVisibility());
        assertEquals(View.VISIBLE, view(activity, "iv_slide").getVisibility());
        assertEquals(View.VISIBLE, view(activity, "ll_title4").getVisibility());
    }

    @Test
    public void scrollingPageZeroMovesViewsEasedAndSettlingBackQueuesANewAdvance() {
        NavActivity2 activity = startFocused();
        View cup = view(activity, "p1_2_cupconch");
        // The width is known only after layout, which setup has done. At page 0 the cup waits one
        // full width to the left.
        float width = activity.viewPager.getWidth();
        assertEquals(-width, cup.getTranslationX(), 0.5F);

        activity.viewPager.beginFakeDrag();
        // Dragging left by half a width puts page 0 at offset 0.5. EaseInSine(0.5) = 1 − cos(π/4)
        // ≈ 0.293, so bg1's alpha is about 0.707 and, with a 480 px pager, the cup sits near −480
        // + 141 = −339.
        activity.viewPager.fakeDragBy(-width / 2);
        float eased = (float) (1 - Math.cos(Math.PI / 4));
        assertEquals(1 - eased, view(activity, "bg1").getAlpha(), 0.01F);
        assertEquals(-width + width * eased, cup.getTranslationX(), 1F);
        assertTrue(activity.introPlayed);

        idle(500);
        activity.viewPager.endFakeDrag();
        settle(activity);
        assertEquals(0, activity.viewPager.getCurrentItem());
        // No advance falls due in the second after the pager settles back, yet one arrives within
        // the next half second, so settling back queues a fresh advance.
        idle(1000);
        assertEquals(0, activity.viewPager.getCurrentItem());
        idle(500);
        settle(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void exploreButtonShowsOnPageTwoAndSlidesOutWhenLeaving() {
        NavActivity2 activity = startFocused();
        TextView explore = view(activity, "bt_explore");
        activity.viewPager.setCurrentItem(2);
        settle(activity);
        assertEquals(View.VISIBLE, explore.getVisibility());
        // Reaching page 2 starts bottomOkInAnimation on the explore button.
        assertTrue(shadowOf(explore).getAnimations().contains(activity.bottomOkInAnimation));

        activity.viewPager.beginFakeDrag();
        // Dragging right moves back toward page 1. The button is gone 400 ms later, and leaving
        // the page does not request finishing.
        activity.viewPager.fakeDragBy(activity.viewPager.getWidth() / 2);
        idle(400);
        assertEquals(View.GONE, explore.getVisibility());
        assertFalse(activity.finishRequested);
    }

    @Test
    public void fullScreenAnimatorsPauseOffPageTwoAndPlayStaggeredOnReturn() {
        NavActivity2.fullScreenMode = 1;
        NavActivity2 activity = startFocused();
        // Frames now come every 16 ms of the clock, as on a device, so the stagger shows.
        ShadowChoreographer.setPaused(true);
        TextView explore = view(activity, "bt_explore");
        activity.viewPager.setCurrentItem(2);
        settle(activity);
        activity.viewPager.setCurrentItem(1);
        settle(activity);
        // 400 ms after leaving page 2 for page 1, the full-screen animators are paused and the
        // button is gone.
        idle(400);
        assertTrue(activity.animationsPaused);
        assertEquals(View.GONE, explore.getVisibility());

        activity.viewPager.setCurrentItem(2);
        settle(activity);
        ImageView[] views = {activity.maskImage, activity.popImage, activity.icon1Image, activity.icon2Image};
        long[] started = new long[4];
        // The loop samples every 4 ms, for up to 1000 ms, the moment each of mask, pop, icon1 and
        // icon2 first stops being transparent. It steps to the next view without idling, so two
        // views that appear in the same frame get the same time, and a view that never appears
        // keeps 0 and fails the gaps.
        for (int view = 0, time = 0; view < 4 && time < 1000; time += 4) {
            if (views[view].getAlpha() != 0F) {
                started[view++] = time;
            } else {
                idle(4);
            }
        }
        // Each view starts about 100 ms after the one before, within 20 ms either way.
        assertEquals(100, started[1] - started[0], 20);
        assertEquals(100, started[2] - started[1], 20);
        assertEquals(100, started[3] - started[2], 20);
        // The mask's scale stays at 1 while icon1 is still mid-scale, and the button waits for the
        // sequence.
        assertEquals(1F, activity.maskImage.getScaleX(), 0F);
        assertNotEquals(1F, activity.icon1Image.getScaleX(), 0.01F);
        assertEquals(View.GONE, explore.getVisibility());

        // 400 ms more lets icon2 finish fading in, and only then does the button come back.
        idle(400);
        assertEquals(1F, activity.icon2Image.getAlpha(), 0.01F);
        assertEquals(View.VISIBLE, explore.getVisibility());
    }

    @Test
    public void exploreWithNoListedAppShowsProgressOpensMainThenUploads() {
        NavActivity2 activity = start();
        // This drains the first-run service start so the later call returns the upload.
        shadowOf(activity).getNextStartedService();
        view(activity, "bt_explore").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(activity.getResources().getIdentifier("loading2", "string", activity.getPackageName())),
                ((TextView) dialog.findViewById(activity.getResources().getIdentifier("progress_note", "id", activity.getPackageName()))).getText().toString());
        // A full back press leaves the progress dialog showing, so the user cannot cancel it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // MainActivity is opened in a new task and the nav flag is saved, but the activity waits
        // before finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galtenor.kxqp.ui.MainActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.getSharedPreferences("hello", Context.MODE_PRIVATE).getBoolean("nav", false));
        assertFalse(activity.isFinishing());

        // Within 3000 ms the upload is sent with the launch's defDisplayStyle, the dialog is
        // closed and the activity finishes.
        idle(3000);
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals("com.galtenor.kxqp.action.upload", upload.getAction());
        assertEquals("com.galtenor.kxqp.SmtServService", upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("defDisplayStyle", -1));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exploreWithAMessengerInstalledOpensHelloAtOnce() {
        installLauncher("com.whatsapp");
        NavActivity2 activity = start();
        view(activity, "bt_explore").performClick();

        // With a messenger installed, HelloActivity opens on the click itself, with no progress
        // dialog and no delay.
        assertEquals("com.galtenor.kxqp.ui.HelloActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void threeListedAppsAreNeededWithoutAMessenger() {
        installLauncher("com.twitter.android");
        installLauncher("com.tumblr");
        NavActivity2 activity = start();
        // Two listed apps are not enough without a messenger.
        assertFalse(activity.hasInstalledApps());

        installLauncher("com.viber.voip");
        // The third app is installed after the activity started, so hasInstalledApps asks the
        // package manager on each call rather than keeping an earlier answer.
        assertTrue(activity.hasInstalledApps());
    }

    @Test
    public void destroyReleasesTheGuideBitmaps() {
        NavActivity2 activity = start();
        // Destroy clears the backgrounds and image drawables that the guide set.
        controller.pause().stop().destroy();

        assertNull(view(activity, "bg1").getBackground());
        assertNull(view(activity, "bg4").getBackground());
        assertNull(bitmap(view(activity, "p1_1_bookpen")));
        assertNull(bitmap(view(activity, "p1_2_cupconch")));
        assertNull(bitmap(view(activity, "pop")));
    }

    private static Bitmap bitmap(ImageView image) {
        Drawable drawable = image.getDrawable();
        // null comes back both for an image without a drawable and for one whose drawable is not a
        // BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
