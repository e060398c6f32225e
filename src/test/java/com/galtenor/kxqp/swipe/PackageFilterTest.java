/*
 * Tests PackageFilter. collectPackages gathers the packages that handle several system intents
 * into a count-guarded set, isIgnored checks names against it, and sortWithSocialFirst orders
 * AppInfo lists. handle registers a fake handler for an intent so a collect can find that package.
 */
package com.galtenor.kxqp.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PackageFilterTest {
    private static void handle(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // The ResolveInfo needs activityInfo with a package and a class name. Robolectric then
        // returns it for queries that match this intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static AppInfo app(String packageName, String sortKey) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.sortKey = sortKey;
        return info;
    }

    @Test
    public void collectHidesSystemPackagesUntilEveryCollectIsReleased() {
        Context context = RuntimeEnvironment.getApplication();
        handle(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"), "com.example.mms");
        handle(new Intent("android.settings.WIRELESS_SETTINGS"), "com.example.settings");
        handle(new Intent(Intent.ACTION_DIAL), "com.example.dialer");
        PackageFilter.collectPackages(context);
        // Two collects raise the hold count to two.
        PackageFilter.collectPackages(context);

        // null, the empty name and the a.stk names are ignored even though no handler is
        // registered for them.
        for (String pkg : Arrays.asList(null, "", "com.example.mms", "com.example.settings", "com.example.dialer",
                "a.stk", "a.stk1", "a.stk2")) {
            assertTrue(pkg, PackageFilter.isIgnored(pkg));
        }
        // A package that none of the collected intents resolved to is not ignored.
        assertFalse(PackageFilter.isIgnored("com.example.game"));

        PackageFilter.release();
        // After one release the count is one and the set is still held. The second release drops
        // it to zero and clears it.
        assertTrue(PackageFilter.isIgnored("com.example.dialer"));
        PackageFilter.release();
        assertFalse(PackageFilter.isIgnored("com.example.dialer"));

        // An extra release leaves the count at zero, so one collect is matched by one release.
        PackageFilter.release();
        PackageFilter.collectPackages(context);
        PackageFilter.release();
        assertFalse(PackageFilter.isIgnored("com.example.dialer"));
    }

    @Test
    public void collectFallsBackToSendToWithoutAnSmsHandler() {
        // Robolectric resets the package manager between tests, so only the SENDTO handler exists
        // here and collect has to take the messages app from it.
        handle(new Intent(Intent.ACTION_SENDTO), "com.example.messages");
        PackageFilter.collectPackages(RuntimeEnvironment.getApplication());
        try {
            assertTrue(PackageFilter.isIgnored("com.example.messages"));
        } finally {
            // The release sits in finally so a failed assertion does not leave the count raised.
            PackageFilter.release();
        }
    }

    @Test
    public void socialAppsComeFirstInListOrderThenBySortKeyWithHashLast() {
        AppInfo hash = app("com.example.symbols", "#");
        AppInfo b = app("com.example.b", "b");
        AppInfo whatsapp = app("com.whatsapp", "w");
        AppInfo a = app("com.example.a", "a");
        AppInfo facebook = app("com.facebook.katana", "f");
        ArrayList<AppInfo> list = new ArrayList<>(Arrays.asList(hash, b, whatsapp, a, facebook));

        // facebook and whatsapp come first in the social list's order, even though whatsapp was
        // earlier in the input. a and b then follow by sortKey, and # goes last although it sorts
        // before letters in string order.
        assertEquals(Arrays.asList(facebook, whatsapp, a, b, hash), PackageFilter.sortWithSocialFirst(list));
    }
}
