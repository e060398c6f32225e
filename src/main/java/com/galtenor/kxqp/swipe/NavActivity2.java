/*
 * Runs a first-launch intro: on first launch onCreate builds a three-page WoWoViewPager, loads the
 * background and illustration images, wires the explore button and page listener, and starts a
 * service. The first window-focus callback then registers scroll-driven animations for each page.
 * startNextActivity picks the next screen from an installed-app probe and commits the "nav" flag,
 * so later launches skip the intro. State shared across calls includes the introPlayed and
 * animationsPaused flags, the lazily built progressDialog and a NavHandler. The static helpers
 * take the activity as a parameter, and onDestroy detaches the loaded bitmaps from their views.
 */
package com.galtenor.kxqp.swipe;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenor.kxqp.DrawableLoader;
import com.galtenor.kxqp.swipe.util.ResourceUtils;
import com.nightonke.wowoviewpager.Eases.EaseType;
import com.nightonke.wowoviewpager.ViewAnimation;
import com.nightonke.wowoviewpager.WoWoAlphaAnimation;
import com.nightonke.wowoviewpager.WoWoTranslationAnimation;
import com.nightonke.wowoviewpager.WoWoViewPager;
import com.nightonke.wowoviewpager.WoWoViewPagerAdapter;

/**
 * Fields are spread through the class body. The view fields stay null when onCreate returns early
 * on the nav flag, which is why onDestroy null-checks each one before touching it.
 */
public class NavActivity2 extends FragmentActivity {
    /**
     * Static, so every instance sees the same value; 0 by default. A nonzero value selects the
     * "p4_device_fs" bitmap, registers the device, pop, icon and mask animations, and lets
     * cancelAnimations act.
     */
    static int fullScreenMode = 0;
    
    /**
     * cancelAnimations cancels all four fade animators but null-checks only fadeAnimatorOne, so
     * all four must be assigned together.
     */
    ValueAnimator fadeAnimatorFour;
    ValueAnimator fadeAnimatorOne;
    ValueAnimator fadeAnimatorThree;
    ValueAnimator fadeAnimatorTwo;
    private View firstBackgroundView;
    View fourthBackgroundView;
    ImageView icon1Image;
    ImageView icon2Image;
    View secondBackgroundView;
    View thirdBackgroundView;
    View titleView4;
    WoWoViewPager viewPager;
    private WoWoViewPagerAdapter pagerAdapter;
    /**
     * Scratch id for resource lookups, overwritten before every use; a value of 0 means the name
     * did not resolve, and most blocks skip on it.
     */
    private int tempResId;
    
    private int screenWidth;
    private int screenHeight;
    /**
     * Scratch distance in pixels, reset before each use by the animation blocks in
     * onWindowFocusChanged, so no block depends on a value left by an earlier one.
     */
    private float translationDistance;
    
    private ImageView bookPenImage;
    private ImageView computerPaperImage;
    private ImageView phone2Image;
    private ImageView phoneImage;
    private ImageView workAccountImage;
    
    ImageView cupConchImage;
    ImageView deviceImage;
    ImageView flowerImage;
    ImageView lifeAccountImage;
    ImageView surfBoardImage;
    
    ImageView maskImage;
    ImageView popImage;
    
    /**
     * Runs super.onDestroy first, then detaches bitmap-backed backgrounds and images so the views
     * no longer hold them. A view is cleared only when its drawable is a BitmapDrawable whose
     * bitmap exists and is not yet recycled; other drawables are left in place, and bitmaps are
     * detached, not recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bitmap tempBitmap;
        BitmapDrawable tempDrawable;
        // Backgrounds are cleared with setBackgroundDrawable, the older name of setBackground,
        // which is available on every API level.
        if (firstBackgroundView != null) {
            Drawable tempBackground = firstBackgroundView.getBackground();
            if (tempBackground != null
                    && tempBackground instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempBackground;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    firstBackgroundView.setBackgroundDrawable(null);
                }
            }
        }
        if (secondBackgroundView != null) {
            Drawable tempBackground = secondBackgroundView.getBackground();
            if (tempBackground != null
                    && tempBackground instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempBackground;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    secondBackgroundView.setBackgroundDrawable(null);
                }
            }
        }
        if (thirdBackgroundView != null) {
            Drawable tempBackground = thirdBackgroundView.getBackground();
            if (tempBackground != null
                    && tempBackground instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempBackground;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    thirdBackgroundView.setBackgroundDrawable(null);
                }
            }
        }
        if (fourthBackgroundView != null) {
            Drawable tempBackground = fourthBackgroundView.getBackground();
            if (tempBackground != null
                    && tempBackground instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempBackground;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    fourthBackgroundView.setBackgroundDrawable(null);
                }
            }
        }

        // Image views are cleared with setImageBitmap(null), which removes their drawable. Each
        // block is independent, so their order does not matter.
        if (icon1Image != null) {
            Drawable tempImageDrawable = icon1Image.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    icon1Image.setImageBitmap(null);
                }
            }
        }
        if (icon2Image != null) {
            Drawable tempImageDrawable = icon2Image.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    icon2Image.setImageBitmap(null);
                }
            }
        }
        if (bookPenImage != null) {
            Drawable tempImageDrawable = bookPenImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    bookPenImage.setImageBitmap(null);
                }
            }
        }
        if (phone2Image != null) {
            Drawable tempImageDrawable = phone2Image.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    phone2Image.setImageBitmap(null);
                }
            }
        }
        if (lifeAccountImage != null) {
            Drawable tempImageDrawable = lifeAccountImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    lifeAccountImage.setImageBitmap(null);
                }
            }
        }
        if (cupConchImage != null) {
            Drawable tempImageDrawable = cupConchImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    cupConchImage.setImageBitmap(null);
                }
            }
        }
        if (surfBoardImage != null) {
            Drawable tempImageDrawable = surfBoardImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    surfBoardImage.setImageBitmap(null);
                }
            }
        }
        if (computerPaperImage != null) {
            Drawable tempImageDrawable = computerPaperImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    computerPaperImage.setImageBitmap(null);
                }
            }
        }
        if (workAccountImage != null) {
            Drawable tempImageDrawable = workAccountImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    workAccountImage.setImageBitmap(null);
                }
            }
        }
        if (phoneImage != null) {
            Drawable tempImageDrawable = phoneImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    phoneImage.setImageBitmap(null);
                }
            }
        }
        if (deviceImage != null) {
            Drawable tempImageDrawable = deviceImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    deviceImage.setImageBitmap(null);
                }
            }
        }
        if (popImage != null) {
            Drawable tempImageDrawable = popImage.getDrawable();
            if (tempImageDrawable != null
                    && tempImageDrawable instanceof BitmapDrawable) {
                tempDrawable = (BitmapDrawable) tempImageDrawable;
                tempBitmap = tempDrawable.getBitmap();
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    popImage.setImageBitmap(null);
                }
            }
        }
        
    }
    
    /**
     * Two outcomes: when the nav flag is set, only the layout is inflated and the intro is marked
     * played. Otherwise the method sets up fonts, pager, images, button, page listener and service
     * in that order, then loads the button animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceUtils.inflateLayout(context, "nav_main"));
        // The store holding the nav flag. Since Honeycomb it is opened with MODE_MULTI_PROCESS, so
        // a value committed by another process of the app is re-read rather than served from a
        // stale cache.
        prefs = getSharedPreferences("hello", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        // Once startNextActivity has committed nav=true, later launches stop here, right after
        // setContentView. None of the view fields, the pager or the listeners below are then set
        // up, so the intro is marked played and onWindowFocusChanged adds no animations.
        if(prefs.getBoolean("nav", false)) {
            markIntroPlayed(this);
            return;
        }

        // Copies the intent's display style into global_config, using -1 when the extra is absent.
        // It writes only on a change: extra 2 with stored -1 commits 2, and a missing extra with
        // stored -1 writes nothing.
        displayStyle = getIntent().getIntExtra("defDisplayStyle", -1);
        SharedPreferences globalConfig = getSharedPreferences("global_config",
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        int savedDisplayStyle = globalConfig.getInt("defDisplayStyle", -1);
        if (displayStyle != savedDisplayStyle) {
            globalConfig.edit().putInt("defDisplayStyle", displayStyle).commit();
        }

        Typeface primaryTypeface = ResourceUtils.getRegularTypeface();
        // Builds ids "tx11" through "tx41" (for example i = 3 gives "tx31") and gives each
        // resolved view the regular typeface. Names that resolve to 0 are skipped, and any found
        // view must be a TextView or the cast fails.
        for (int i = 1; i <= 4; i++) {
            tempResId = ResourceUtils.getResourceId(context, "tx" + i + "1");
            if (tempResId != 0) {
                ((TextView) findViewById(tempResId)).setTypeface(primaryTypeface);
            }
        }
        Typeface secondaryTypeface = ResourceUtils.getBoldTypeface();
        // Same scheme for "tx12" through "tx42", with the bold typeface.
        for (int i = 1; i <= 4; i++) {
            tempResId = ResourceUtils.getResourceId(context, "tx" + i + "2");
            if (tempResId != 0) {
                ((TextView) findViewById(tempResId)).setTypeface(secondaryTypeface);
            }
        }

        tempResId = ResourceUtils.getResourceId(context, "wowo");
        if (tempResId != 0) {
            viewPager = (WoWoViewPager) findViewById(tempResId);
        }
        // Three fragment pages, indexed 0 to 2. The page animations added in onWindowFocusChanged
        // target pages 0 and 1.
        pagerAdapter = new WoWoViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentsNumber(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(300);

        // Screen size in pixels from the default display; screenWidth sets most translation
        // distances in onWindowFocusChanged.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The view id and the drawable id are looked up separately, and the drawable is applied
        // only when both resolve.
        tempResId = ResourceUtils.getResourceId(context, "bg1");
        if (tempResId != 0) {
            firstBackgroundView = findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_1_bg", "drawable", context.getPackageName());
            if (tempResId != 0) {
                DrawableLoader.apply(tempResId, firstBackgroundView, context);
            }
        }
        tempResId = ResourceUtils.getResourceId(context, "bg2");
        if (tempResId != 0) {
            secondBackgroundView = findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_2_bg", "drawable", context.getPackageName());
            if (tempResId != 0) {
                DrawableLoader.apply(tempResId, secondBackgroundView, context);
            }
        }
        // Each illustration's drawable shares its view id's name: the "p1_1_bookpen" view gets the
        // "p1_1_bookpen" drawable.
        tempResId = ResourceUtils.getResourceId(context, "p1_1_bookpen");
        if (tempResId != 0) {
            bookPenImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_1_bookpen", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, bookPenImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_phone");
        if (tempResId != 0) {
            phoneImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_phone", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, phoneImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_1_workaccount");
        if (tempResId != 0) {
            workAccountImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_1_workaccount", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, workAccountImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_2_flower");
        if (tempResId != 0) {
            flowerImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_2_flower", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, flowerImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_1_computerpaper");
        if (tempResId != 0) {
            computerPaperImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_1_computerpaper", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, computerPaperImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_2_surf_board");
        if (tempResId != 0) {
            surfBoardImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_2_surf_board", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, surfBoardImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_phone2");
        if (tempResId != 0) {
            // The second phone view gets the same "p1_phone" drawable as phoneImage.
            phone2Image = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_phone", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, phone2Image, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_2_lifeaccount");
        if (tempResId != 0) {
            lifeAccountImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_2_lifeaccount", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, lifeAccountImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "p1_2_cupconch");
        if (tempResId != 0) {
            cupConchImage = (ImageView) findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("p1_2_cupconch", "drawable", context.getPackageName());
            DrawableLoader.apply(tempResId, cupConchImage, context);
        }
        tempResId = ResourceUtils.getResourceId(context, "bg4");
        if (tempResId != 0) {
            // The "bg4" view gets the drawable named "bg3".
            fourthBackgroundView = findViewById(tempResId);
            tempResId = context.getResources().getIdentifier("bg3", "drawable", context.getPackageName());
            if (tempResId != 0) {
                DrawableLoader.apply(tempResId, fourthBackgroundView, context);
            }
        }
        tempResId = ResourceUtils.getResourceId(context, "p4_device");
        if (tempResId != 0) {
            deviceImage = (ImageView) findViewById(tempResId);
            // The static fullScreenMode chooses between the "p4_device_fs" and "p4_device"
            // bitmaps.
            if (fullScreenMode != 0) {
                deviceImage.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "p4_device_fs"));
            } else {
                deviceImage.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "p4_device"));
            }
        }
        // The mask, pop and icon views get bitmaps through setImageBitmap, which wraps them in a
        // BitmapDrawable, so onDestroy's BitmapDrawable check matches them.
        tempResId = ResourceUtils.getResourceId(context, "mask");
        if (tempResId != 0) {
            maskImage = (ImageView) findViewById(tempResId);
            maskImage.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "mask"));
        }
        tempResId = ResourceUtils.getResourceId(context, "pop");
        if (tempResId != 0) {
            popImage = (ImageView) findViewById(tempResId);
            popImage.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "pop"));
        }
        tempResId = ResourceUtils.getResourceId(context, "icon1");
        if (tempResId != 0) {
            icon1Image = (ImageView) findViewById(tempResId);
            icon1Image.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "icon1"));
        }
        tempResId = ResourceUtils.getResourceId(context, "icon2");
        if (tempResId != 0) {
            icon2Image = (ImageView) findViewById(tempResId);
            icon2Image.setImageBitmap(ResourceUtils.getDrawableBitmap(context, "icon2"));
        }
        // These two views are looked up without the zero-id check used elsewhere. titleView4 is
        // animated in onWindowFocusChanged, and thirdBackgroundView is only cleared in onDestroy.
        tempResId = ResourceUtils.getResourceId(context, "iv_slide");
        thirdBackgroundView = findViewById(tempResId);
        titleView4 = findViewById(ResourceUtils.getResourceId(context, "ll_title4"));

        // The explore button gets the regular typeface, an ActivityClickListener for this activity
        // and the "dr_ok2" drawable when that drawable resolves.
        tempResId = getResources().getIdentifier("bt_explore", "id", getPackageName());
        if (tempResId != 0) {
            exploreButton = (TextView) findViewById(tempResId);
            exploreButton.setTypeface(primaryTypeface);
            exploreButton.setOnClickListener(new ActivityClickListener(this));
            tempResId = getResources().getIdentifier("dr_ok2", "drawable", context.getPackageName());
            if (tempResId != 0) {
                DrawableLoader.apply(tempResId, exploreButton, context);
            }
        }

        viewPager.setOnPageChangeListener(null);
        // Clearing the listener and then setting a new one leaves PageChangeListener as the
        // pager's only page listener.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // An explicit intent to SmtServService in this app's package, with the action and
        // guide_page=true. It is sent on every onCreate that gets past the nav check.
        Intent intent = new Intent("com.galtenor.kxqp.action.t490");
        intent.putExtra("guide_page", true);
        intent.setComponent(new ComponentName(getApplicationContext().getPackageName(), "com.galtenor.kxqp.SmtServService"));
        startService(intent);

        // Loaded with exploreButton's context, so this step needs "bt_explore" to have resolved
        // above. The null check keeps an animation that is already set.
        if (bottomOkInAnimation == null) {
            int animationId = getResources().getIdentifier("bottom_ok_in", "anim", getPackageName());
            bottomOkInAnimation = AnimationUtils.loadAnimation(exploreButton.getContext(), animationId);
        }
    }
    
    // True once three launchable apps from the list are found, or as soon as one of the main messengers is.
    final boolean hasInstalledApps() {
        // getLaunchIntentForPackage returns null when a package is absent or has no launcher
        // entry; an exception is treated the same way.
        PackageManager packageManager = getPackageManager();
        Intent intent;
        // Example: two ordinary launchable entries bring foundCount to 2, and a launchable
        // com.whatsapp after them ends the scan with foundCount = 3. With no launchable entry, or an
        // empty list, foundCount stays 0 and the result is false.
        int maxTestNum = 3;
        int foundCount = 0;
        String pkg;
        // Scans socialAppPackages in order and stops as soon as foundCount reaches maxTestNum, so
        // later entries are never queried.
        for (int i = 0; i < PackageFilter.socialAppPackages.length
                && foundCount < maxTestNum; i++) {
            pkg = PackageFilter.socialAppPackages[i];
            intent = null;
            try {
                intent = packageManager.getLaunchIntentForPackage(pkg);
            } catch (Exception e) {
                intent = null;
            }

            if (intent != null) {
                foundCount++;
            } else {
                continue;
            }

            // Any of these three messengers is enough on its own. foundCount jumps to maxTestNum,
            // the loop condition ends the scan and the method returns true.
            if ("com.tencent.mm".equals(pkg)
                    || "com.facebook.katana".equals(pkg)
                    || "com.whatsapp".equals(pkg)) {
                foundCount = maxTestNum;
            }
        }
        // Returns true only when foundCount reached 3, either by three launchable entries or
        // through the messenger shortcut.
        if (foundCount >= maxTestNum) {
            return true;
        } else {
            return false;
        }
    }
    
    // Opens HelloActivity directly, or shows a progress dialog and opens MainActivity.
    static void startNextActivity(NavActivity2 activity) {
        Intent intent = new Intent();
        // The probe runs once, and its result decides both the target activity and, further down,
        // whether this activity finishes or posts a delayed message.
        boolean appsInstalled = activity.hasInstalledApps();
        if (appsInstalled) {
            intent.setComponent(new ComponentName(activity.getPackageName(), "com.galtenor.kxqp.ui.HelloActivity"));
        } else {
            // The dialog is built once and kept in progressDialog; later calls reuse it until
            // dismissProgressDialog sets the field back to null.
            if (activity.progressDialog == null) {
                View dialogView = LayoutInflater.from(activity)
                        .inflate(activity.getResources()
                        .getIdentifier("custom_progress_dialog", "layout", activity.getPackageName()), null, false);
                activity.getResources()
                        .getIdentifier("custom_progress_dialog_layout01", "id", activity.getPackageName());
                ImageView spinnerImage = (ImageView) dialogView.findViewById(activity.getResources()
                        .getIdentifier("custom_progress_dialog_img", "id", activity.getPackageName()));
                int spinnerId = activity.getResources()
                        .getIdentifier("spinner", "drawable", activity.getPackageName());
                // The spinner drawable is set and its "progress_animator" animation started while
                // building, so it is already running when the dialog first shows.
                spinnerImage.setImageDrawable(activity.getResources().getDrawable(spinnerId));
                spinnerImage.startAnimation(AnimationUtils.loadAnimation(activity,
                        activity.getResources().getIdentifier("progress_animator", "anim", activity.getPackageName())));
                TextView noteText = (TextView) dialogView.findViewById(activity.getResources()
                        .getIdentifier("progress_note", "id", activity.getPackageName()));
                // The note text is replaced only when "loading2" resolves; otherwise the layout's
                // own text stays.
                int loadingTextId = activity.getResources().getIdentifier("loading2", "string", activity.getPackageName());
                if (loadingTextId != 0) {
                    noteText.setText(loadingTextId);
                }
                int themeId = activity.getResources()
                        .getIdentifier("custom_dialog_theme", "style", activity.getPackageName());
                // The dialog uses the "custom_dialog_theme" style, and its window gets the
                // "dialog_transparent_bg" background.
                activity.progressDialog = new Dialog(activity, themeId);
                int backgroundId = activity.getResources()
                        .getIdentifier("dialog_transparent_bg", "drawable", activity.getPackageName());
                activity.progressDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(backgroundId));
                activity.progressDialog.setContentView(dialogView);
                // Touches outside the dialog do not close it; key events go to BackKeyListener.
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.setOnKeyListener(new BackKeyListener(activity));
                dialogView.findViewById(activity.getResources().getIdentifier("ll_more_info", "id", activity.getPackageName()));
                dialogView.findViewById(activity.getResources().getIdentifier("iv_more_info", "id", activity.getPackageName()));
            }
            // Prevents showing the dialog a second time, or showing it for an activity that is
            // already finishing.
            if (!activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.show();
            }
            intent.setComponent(new ComponentName(activity.getPackageName(), "com.galtenor.kxqp.ui.MainActivity"));
        }
        // FLAG_ACTIVITY_NEW_TASK starts the target as a new-task launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // commit() writes synchronously, so the nav flag is stored before this method returns, and
        // the next onCreate takes the early return.
        activity.prefs.edit().putBoolean("nav", true).commit();
        // The HelloActivity path finishes at once. The MainActivity path keeps this activity and
        // its dialog, removes any pending message 2 and posts a new one after 3000 ms, so only one
        // is ever queued.
        if (appsInstalled) {
            activity.finish();
        } else {
            activity.handler.removeMessages(2);
            activity.handler.sendEmptyMessageDelayed(2, 3000L);
        }
    }
    
    /**
     * Once introPlayed is true, onWindowFocusChanged returns before adding any animation. Always
     * returns true.
     */
    static boolean markIntroPlayed(NavActivity2 activity) {
        activity.introPlayed = true;
        return true;
    }
    
    /**
     * Undoes the pause flag set by cancelAnimations. Always returns false.
     */
    static boolean resumeAnimations(NavActivity2 activity) {
        activity.animationsPaused = false;
        return false;
    }
    
    /**
     * Cancels and drops the dialog only while it is showing and the activity is not finishing. In
     * any other case the existing dialog object is kept for reuse.
     */
    static void dismissProgressDialog(NavActivity2 activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
    }
    
    /**
     * Acts only when fullScreenMode is nonzero: it hides the mask, pop and both icons with alpha
     * 0, cancels the fade animators and sets animationsPaused. In the default mode nothing
     * changes, not even the pause flag.
     */
    final void cancelAnimations() {
        if (fullScreenMode != 0) {
            this.maskImage.setAlpha(0.0F);
            this.popImage.setAlpha(0.0F);
            this.icon2Image.setAlpha(0.0F);
            this.icon1Image.setAlpha(0.0F);
            if (this.fadeAnimatorOne != null) {
                this.fadeAnimatorOne.cancel();
                this.fadeAnimatorTwo.cancel();
                this.fadeAnimatorThree.cancel();
                this.fadeAnimatorFour.cancel();
            }
            this.animationsPaused = true;
        }
    }
    
    /**
     * Opened in onCreate from the "hello" store; startNextActivity writes the nav flag through it.
     */
    SharedPreferences prefs;
    TextView exploreButton;
    boolean finishRequested;
    Animation bottomOkOutAnimation;
    
    /**
     * Every page animation below gets this ease type and this flag, so changing either one changes
     * them all.
     */
    private EaseType easeType = EaseType.EaseInSine;
    private boolean animationFlag = false;
    
    long shortDuration = 100L;
    long longDuration = 600L;
    
    /**
     * Widths are read here because views are laid out by the time focus arrives, while getWidth()
     * in onCreate would still return 0. Each call that passes the introPlayed gate registers the
     * animations, then queues handler message 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(introPlayed) return;
        
        // First Animation
        ViewAnimation viewAnimation;
        // Background Animation
        viewAnimation = new ViewAnimation(firstBackgroundView);
        // First background: a page 0 alpha entry across scroll offsets 0 to 1, with alpha values
        // 1.0 and 0.0.
        viewAnimation.addPageAnimaition(new WoWoAlphaAnimation(
                0, 0.0F, 1.0F, 1.0F, 0.0F, easeType,
                animationFlag));
        viewPager.addAnimation(viewAnimation);

        // bookPen Animation
        viewAnimation = new ViewAnimation(bookPenImage);
        // The book-pen view's x changes by minus its own width over page 0; a view 300 px wide
        // moves 300 px to the left.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, 0.0F, 0.0F,
                -bookPenImage.getWidth(), 0.0F, easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // computerPaper Animation
        viewAnimation = new ViewAnimation(computerPaperImage);
        translationDistance = computerPaperImage.getWidth() - screenWidth;
        // The computer-paper view shifts by -screenWidth over page 0, for example -1080 on a 1080
        // px wide screen.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, 0.0F, 0.0F,
                -screenWidth, 0.0F, easeType,
                animationFlag));
        viewPager.addAnimation(viewAnimation);

        // phone1 Animation
        viewAnimation = new ViewAnimation(phoneImage);
        // The page 0 entry has zero offsets, so the phone holds still during the first swipe. The
        // page 1 entry then shifts it by -screenWidth.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F, -screenWidth, 0.0F,
                easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // workAccount Animation
        viewAnimation = new ViewAnimation(workAccountImage);
        // Three alpha entries. The first is pinned at page 0 offset 0, the second covers only page
        // 0 offsets 0.85 to 1.0 (the last 15 percent of the first swipe), and the third spans page
        // 1.
        viewAnimation.addPageAnimaition(new WoWoAlphaAnimation(
                0, 0.0F, 0.0F, 1.0F, 0.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoAlphaAnimation(
                0, 0.85F, 1.0F, 1.0F, 0.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoAlphaAnimation(1,
                0.0F, 1.0F, 0.0F, 0.0F, easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // Title animation 1
        viewAnimation = new ViewAnimation(
                findViewById(ResourceUtils.getResourceId(context, "ll_title1")));
        // The first title shifts by -screenWidth over page 1. The zero page 0 entry keeps it in
        // place during the first swipe.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F,
                -screenWidth, 0.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // Second Animation
        // background Animation
        viewAnimation = new ViewAnimation(secondBackgroundView);
        // The second background gets a page 0 alpha entry with values 0.0 and 1.0, then a
        // -screenWidth shift over page 1.
        viewAnimation.addPageAnimaition(new WoWoAlphaAnimation(
                0, 0.0F, 1.0F, 0.0F, 1.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F, -screenWidth, 0.0F,
                easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // cupConch Animation
        viewAnimation = new ViewAnimation(cupConchImage);
        // Sets the distance to -screenWidth. With a 1080 px screen, the cup view sits at -1080 at
        // offset 0, shifts by +1080 over page 0, then by -1080 over page 1.
        translationDistance = this.screenWidth;
        translationDistance = -translationDistance;
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, translationDistance, 0.0F,
                0.0F, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, translationDistance, 0.0F,
                -translationDistance, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F, translationDistance,
                0.0F, easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // flower Animation
        viewAnimation = new ViewAnimation(flowerImage);
        // Distance is the flower's width plus the "flower_ml" dimension. With width 200 and
        // dimension 24 this gives 224: the view starts at -224, shifts +224 over page 0, then
        // -screenWidth over page 1.
        translationDistance = flowerImage.getWidth()
                + ResourceUtils.getDimen(context, "flower_ml");
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, -translationDistance, 0.0F,
                0.0F, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, -translationDistance, 0.0F,
                translationDistance, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F, -screenWidth, 0.0F,
                easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // lifeAccount Animation
        viewAnimation = new ViewAnimation(lifeAccountImage);
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F,
                -screenWidth, 0.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // surfBoard Animation
        viewAnimation = new ViewAnimation(surfBoardImage);
        // Same pattern as the flower, but using the surfboard's own width with no extra margin.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, -surfBoardImage.getWidth(),
                0.0F, 0.0F, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 1.0F, -surfBoardImage.getWidth(),
                0.0F, surfBoardImage.getWidth(), 0.0F, easeType,
                animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, 0.0F, 0.0F,
                -screenWidth, 0.0F, easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);

        // fourth Animation
        // Background
        viewAnimation = new ViewAnimation(fourthBackgroundView);
        // The fourth background starts at x = screenWidth and shifts by -screenWidth over page 1.
        // On a 1080 px screen that is 1080, then 1080 - 1080 = 0.
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F, 0.0F,
                easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, screenWidth, 0.0F,
                -screenWidth, 0.0F, easeType,
                animationFlag));
        viewPager.addAnimation(viewAnimation);

        
        // Only in full-screen mode: device, pop, both icons and mask each get the same
        // start-at-screenWidth, shift-over-page-1 pair as the fourth background.
        if (fullScreenMode != 0) {
            // device Animation
            viewAnimation = new ViewAnimation(deviceImage);
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F,
                    0.0F, easeType, animationFlag));
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    1, 0.0F, 1.0F, screenWidth, 0.0F,
                    -screenWidth, 0.0F, easeType,
                    animationFlag));
            viewPager.addAnimation(viewAnimation);
            // pop Animation
            viewAnimation = new ViewAnimation(popImage);
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F,
                    0.0F, easeType, animationFlag));
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    1, 0.0F, 1.0F, screenWidth, 0.0F,
                    -screenWidth, 0.0F, easeType,
                    animationFlag));
            viewPager.addAnimation(viewAnimation);
            // icon1 Animation
            viewAnimation = new ViewAnimation(icon1Image);
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F,
                    0.0F, easeType, animationFlag));
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    1, 0.0F, 1.0F, screenWidth, 0.0F,
                    -screenWidth, 0.0F, easeType,
                    animationFlag));
            viewPager.addAnimation(viewAnimation);
            // icon2 Animation
            viewAnimation = new ViewAnimation(icon2Image);
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F,
                    0.0F, easeType, animationFlag));
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    1, 0.0F, 1.0F, screenWidth, 0.0F,
                    -screenWidth, 0.0F, easeType,
                    animationFlag));
            viewPager.addAnimation(viewAnimation);
            // mask Animation
            viewAnimation = new ViewAnimation(maskImage);
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    0, 0.0F, 0.0F, screenWidth, 0.0F, 0.0F,
                    0.0F, easeType, animationFlag));
            viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                    1, 0.0F, 1.0F, screenWidth, 0.0F,
                    -screenWidth, 0.0F, easeType,
                    animationFlag));
            viewPager.addAnimation(viewAnimation);
        }

        // Title animation 4
        viewAnimation = new ViewAnimation(titleView4);
        // Both halves use integer division before the sum. With a title 601 px wide on a 1080 px
        // screen: 601 / 2 = 300 and 1080 / 2 = 540, so the distance is 840.
        translationDistance = titleView4.getWidth() / 2 + screenWidth / 2;
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                1, 0.0F, 1.0F, translationDistance, 0.0F,
                -translationDistance, 0.0F, easeType, animationFlag));
        viewAnimation.addPageAnimaition(new WoWoTranslationAnimation(
                0, 0.0F, 0.0F, translationDistance, 0.0F, 0.0F,
                0.0F, easeType, animationFlag));
        viewPager.addAnimation(viewAnimation);
        // Removes any pending message 0 first, so repeated focus changes leave a single message
        // queued, 1000 ms after the latest call.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000L);
    }
    
    private final int maxPages = 2;
    
    /**
     * A non-static inner class, so it can compare its target against the activity's maskImage. It
     * drives alpha, and for other views scale, from one animated value.
     */
    public final class ViewAlphaScaleListener implements
            ValueAnimator.AnimatorUpdateListener {
        float alphaValue;
        View targetView;
        
        public ViewAlphaScaleListener(View view) {
            this.targetView = view;
        }
        
        @Override
        public final void onAnimationUpdate(
                ValueAnimator animator) {
            // The animator must produce Float values, as ValueAnimator.ofFloat does; otherwise
            // this cast throws.
            this.alphaValue = (Float) animator.getAnimatedValue();
            targetView.setAlpha(alphaValue);
            
            // The mask view only fades, and its scale is left untouched.
            if (this.targetView == NavActivity2.this.maskImage) {
                return;
            }
            // Scale follows alpha: at alpha 0.5, scaleX is about 0.9 and scaleY is 0.85; at alpha
            // 0, scaleX is 0.8 and scaleY is 0.7.
            this.targetView.setScaleX(0.8F + 0.19999999F * this.alphaValue);
            this.targetView.setScaleY(0.7F + 0.3F * this.alphaValue);
        }
    }
    
    /**
     * Set by cancelAnimations and cleared by resumeAnimations.
     */
    boolean animationsPaused;
    /**
     * The gate checked at the start of onWindowFocusChanged; markIntroPlayed sets it.
     */
    boolean introPlayed = false;
    Context context;
    Animation bottomOkInAnimation;

    /**
     * The display style from the launch intent, -1 until onCreate reads it.
     */
    int displayStyle = -1;
    /**
     * Built lazily by startNextActivity and set back to null by dismissProgressDialog.
     */
    Dialog progressDialog = null;
    boolean pageChanged = false;
    
    /**
     * Created together with the activity, so it exists before onCreate. It receives message 0 from
     * onWindowFocusChanged and message 2 from startNextActivity.
     */
    Handler handler = new NavHandler(this);
    private boolean cancelled = false;

    long animationDuration = 350L;
    
}
