/*
 * Has two public, mutable fields and no constructor logic, so callers set each field directly.
 */
package com.galtenor.kxqp.swipe;

/**
 * One app of a list: sortWithSocialFirst matches its packageName, SortKeyComparator orders by
 * sortKey ("#" last).
 */
public class AppInfo {
    public String packageName;
    public String sortKey;
}
