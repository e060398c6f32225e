/*
 * Starts the app the way a launcher would, then prints what is on screen: the activity class, the
 * guide pager's page, the entry names of the views that are shown, and whether the explore button
 * is visible. The guide and explore ids are looked up by name at run time, so the report works
 * without the generated R class. Nothing is asserted, so this run never fails on what the screen
 * shows.
 */
package com.galtenor.kxqp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command, not one of the tests: it does the host's part. It asks the package
 * manager for the manifest's launcher activity, has Robolectric take it through its lifecycle to
 * window focus, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGuide {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no MAIN/LAUNCHER activity, and the next line
        // then fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible but does not give
        // it window focus, so focus is delivered separately.
        Activity activity = Robolectric.buildActivity(type, launch).setup().windowFocusChanged(true).get();
        View root = activity.findViewById(android.R.id.content);
        System.out.println("activity: " + activity.getClass().getName());
        // getIdentifier gives 0 for an unknown name, so a layout without the pager, or a pager
        // with no adapter yet, just leaves the page line out.
        ViewPager pager = root.findViewById(context.getResources().getIdentifier("wowo", "id", context.getPackageName()));
        if (pager != null && pager.getAdapter() != null) {
            System.out.println("page: " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
        }
        StringBuilder shown = new StringBuilder();
        list(root, shown);
        System.out.println("shown:" + shown);
        View explore = root.findViewById(context.getResources().getIdentifier("bt_explore", "id", context.getPackageName()));
        if (explore != null) {
            System.out.println("bt_explore: " + (explore.isShown() ? "shown" : "not shown"));
        }
    }

    private static void list(View view, StringBuilder shown) {
        // Views without an id are skipped because getResourceEntryName cannot name them. The
        // content frame is skipped too. isShown also needs every ancestor to be visible.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content && view.isShown()) {
            shown.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        // The walk is depth-first with each parent before its children, so the printed names
        // follow the view tree. Children of a hidden parent are still visited but fail isShown.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
