/*
 * Checks that string, color and drawable resources resolve both through the app's R class and
 * through library R classes carrying the same ids, and that a bundled text asset can be read.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void resourcesAndAssetsResolve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("FatApp", context.getString(R.string.app_name));
        // The library's app_name resolves to the same text as the app's own.
        assertEquals(context.getString(R.string.app_name),
                context.getString(com.bytedance.sdk.openadsdk.component.draw.R$string.app_name));

        // Pins the library color id to a fixed value and checks it equals the app's id for the
        // same resource.
        assertEquals(0x7f050061, com.welletec.notifications.R.color.fatapp_local_notfn_color);
        assertEquals(R.color.fatapp_local_notfn_color, com.welletec.notifications.R.color.fatapp_local_notfn_color);
        assertEquals(R.drawable.fatapp_local_notfn_small_icon, com.welletec.notifications.R.drawable.fatapp_local_notfn_small_icon);
        assertEquals(0xFF1E88E5, context.getColor(com.welletec.notifications.R.color.fatapp_local_notfn_color));
        Drawable icon = context.getDrawable(com.welletec.notifications.R.drawable.fatapp_local_notfn_small_icon);
        assertNotNull(icon);

        // Reads only the first line of the asset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("fatapptrunk-jni-lib.txt")));
        assertEquals("FatAppTrunk", reader.readLine());
    }
}
