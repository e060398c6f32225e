/*
 * Tests ResourceUtils' lookups by resource name against the app's own resources. Each helper turns
 * a name into an id at run time, and an unknown name gives 0 or null, except getDimen, which
 * throws.
 */
package com.galtenor.kxqp.swipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void knownNamesGiveTheirResources() {
        assertNotEquals(0, ResourceUtils.getResourceId(context, "wowo"));
        assertNotNull(ResourceUtils.inflateLayout(context, "custom_progress_dialog"));
        // The width is in pixels of the decoded bitmap, so it changes with the image and with the
        // density the test runs at.
        assertEquals(72, ResourceUtils.getDrawableBitmap(context, "pop").getWidth());
        assertNotNull(ResourceUtils.loadAnimation(context, "bottom_ok_in"));
        assertEquals(15, ResourceUtils.getDimen(context, "flower_ml"));
    }

    @Test
    public void unknownNamesGiveNothingAndGetDimenThrows() {
        assertEquals(0, ResourceUtils.getResourceId(context, "missing"));
        assertNull(ResourceUtils.inflateLayout(context, "missing"));
        assertNull(ResourceUtils.getDrawableBitmap(context, "missing"));
        assertNull(ResourceUtils.loadAnimation(context, "missing"));
        // getDimen, unlike the other helpers, passes the unknown name's failure on as
        // Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, () -> ResourceUtils.getDimen(context, "missing"));
    }
}
