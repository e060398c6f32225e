/*
 * Keeps a static, reference-counted set of package names to skip and orders app lists with social
 * apps first. collectPackages fills the set from apps that handle SMS, wireless settings and dial
 * intents, raising the count on each call; release lowers it and clears the set at zero, so the
 * two are meant to be paired. isIgnored checks names against the set plus empty and .stk-suffixed
 * names.
 */
package com.galtenor.kxqp.swipe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PackageFilter {
    /**
     * Only the keys matter: every stored value is true, and isIgnored tests for presence.
     */
    private static Map<String, Boolean> packageCache = new HashMap<>();
    /**
     * Number of collectPackages calls not yet balanced by release; kept at 0 or above.
     */
    private static int refCount = 0;

    public static String addGameDataTag = "AddGameData";

    /**
     * The order here sets the order of the social apps at the head of sortWithSocialFirst's
     * result.
     */
    public final static String[] socialAppPackages = new String[]{
            "com.facebook.katana",
            "com.whatsapp",
            "com.twitter.android",
            "com.supercell.clashofclans",
            "com.supercell.clashroyale",
            "com.hcg.cok.gp",
            "com.facebook.orca",
            "com.facebook.lite",
            "com.snapchat.android",
            "com.instagram.android",
            "com.skype.rover",
            "com.skype.raider",
            "co.vine.android",
            "jp.gree.android.app",
            "com.tumblr",
            "com.viber.voip",
            "jp.naver.line.android",
            "org.telegram.messenger",
            "com.kakao.talk",
            "com.facebook.groups",
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "com.tencent.qqlite",
            "com.immomo.momo",
            "com.sina.weibo",
            "com.alibaba.android.babylon",
            "com.duowan.mobile"
    };

    /**
     * Mutates and returns the given list: matched social apps are pulled out in socialAppPackages
     * order, the rest are sorted by SortKeyComparator, then the social apps are put in front. E.g.
     * [B, com.whatsapp, A, com.facebook.katana] becomes [com.facebook.katana, com.whatsapp, A, B]
     * when A sorts before B.
     */
    public static ArrayList<AppInfo> sortWithSocialFirst(ArrayList<AppInfo> infoList) {
        ArrayList<AppInfo> socialList = new ArrayList<>();
        for (int k = 0; k < socialAppPackages.length; k++) {
            String pkg = socialAppPackages[k];
            for (int j = 0; j < infoList.size(); j++) {
                if (pkg.equals(infoList.get(j).packageName)) {
                    socialList.add(infoList.get(j));
                    break;
                }
            }
        }

        infoList.removeAll(socialList);
        Collections.sort(infoList, new SortKeyComparator());
        infoList.addAll(0, socialList);
        return infoList;
    }

    /**
     * A release with no outstanding collect is clamped at 0, so the cache is cleared instead of
     * the count going negative.
     */
    public static void release() {
        refCount--;
        if (refCount < 0) {
            refCount = 0;
        }
        if (refCount == 0) {
            packageCache.clear();
        }
    }

    /**
     * The first holder clears leftover entries before filling, and later holders add to the shared
     * set. The count is raised before any query, so even a call that fails inside the try needs a
     * matching release.
     */
    public static void collectPackages(Context context) {
        if (refCount == 0) {
            packageCache.clear();
        }
        refCount++;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.SENDTO");
            pm.queryIntentActivities(intent, 0);
            intent = new Intent("android.intent.action.VIEW");
            intent.setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            // Falls back to any SENDTO handler when no activity handles the SMS directory type.
            if (list == null || list.size() == 0) {
                intent = new Intent("android.intent.action.SENDTO");
                list = pm.queryIntentActivities(intent, 0);
            }
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (!packageCache.containsKey(info.activityInfo.packageName)) {
                    packageCache.put(info.activityInfo.packageName, true);
                }
            }
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
            list = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (!packageCache.containsKey(info.activityInfo.packageName)) {
                    packageCache.put(info.activityInfo.packageName, true);
                }
            }
            intent = new Intent("android.intent.action.DIAL");
            list = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (!packageCache.containsKey(info.activityInfo.packageName)) {
                    packageCache.put(info.activityInfo.packageName, true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True for null or empty names, cached packages, and names ending in .stk, .stk1 or .stk2;
     * e.g. "com.foo.stk1" is ignored even if collectPackages never ran, and the separate suffix
     * checks are needed because endsWith(".stk") does not match ".stk1".
     */
    public static boolean isIgnored(String pkg) {
        if (pkg == null || pkg.length() == 0 || packageCache.get(pkg) != null
                || pkg.endsWith(".stk")
                || pkg.endsWith(".stk1")
                || pkg.endsWith(".stk2")) {
            return true;
        }
        return false;
    }

}
