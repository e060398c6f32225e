/*
 * Orders apps by sortKey in natural String order, with the "#" key after every other key; two "#"
 * keys compare equal.
 */
package com.galtenor.kxqp.swipe;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator<AppInfo> {

    @Override
    public final int compare(AppInfo appInfo, AppInfo appInfo2) {
        if (appInfo2.sortKey.equals("#")) {
            return appInfo.sortKey.equals("#") ? 0 : -1;
        }
        if (appInfo.sortKey.equals("#")) {
            return 1;
        } else {
            return appInfo.sortKey.compareTo(appInfo2.sortKey);
        }
    }

}
