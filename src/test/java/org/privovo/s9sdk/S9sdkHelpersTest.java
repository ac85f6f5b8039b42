/*
 * Checks two helpers under Robolectric. PermissionUtil.isLacksOfPermission reports a permission as
 * lacking until the application is granted it. XXUtils keeps the first user ID in
 * SharedPreferences and reports registration to EventUtils once, so a second fisDate call on the
 * same preferences adds no event.
 */
package org.privovo.s9sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.lib.EventUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privovo.s9sdk.utils.PermissionUtil;
import org.privovo.s9sdk.utils.XXUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class S9sdkHelpersTest {

    @Test
    public void permissionLacksWhenDeniedAndNotWhenGranted() {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric application holds no granted permissions, so READ_PHONE_STATE counts
        // as lacking until the shadow application grants it.
        assertTrue(PermissionUtil.isLacksOfPermission(Manifest.permission.READ_PHONE_STATE, game));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(PermissionUtil.isLacksOfPermission(Manifest.permission.READ_PHONE_STATE, game));
    }

    @Test
    public void firstUserAndRegistrationAreReportedOnce() {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final SharedPreferences prefs = game.getSharedPreferences("game", Context.MODE_PRIVATE);
        // checkU returns true only for the first user ID these preferences see. A later, different
        // ID returns false and leaves "userID" at "10001".
        assertTrue(XXUtils.checkU("10001", prefs));
        assertFalse(XXUtils.checkU("10002", prefs));
        assertEquals("10001", prefs.getString("userID", ""));

        // The register events are read through a static call and may already hold entries, so the
        // check counts from the size before the calls.
        final int before = EventUtils.getRegisterEvents().size();
        XXUtils.fisDate(prefs);
        XXUtils.fisDate(prefs);
        assertEquals(before + 1, EventUtils.getRegisterEvents().size());
        assertEquals("ACME:true", EventUtils.getRegisterEvents().get(before));
    }
}
