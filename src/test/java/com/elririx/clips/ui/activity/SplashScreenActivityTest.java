/*
 * Checks the splash screen's first-start flow. A privacy dialog shows, and accepting it stores a
 * preference and requests five permissions through a fragment tagged "RxPermissions". The
 * permission answer leads to MainActivity, and a later start skips both the dialog and the
 * request. The exit path shows a reminder dialog whose own exit finishes the activity without
 * storing acceptance.
 */
package com.elririx.clips.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elririx.clips.R;
import com.elririx.clips.utils.MyAppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Clicks a view in the most recent dialog, then idles the main looper so the click's posted
     * work, such as a new dialog or a started activity, runs before the caller asserts.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptThenPermissionsThenMainScreen() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content text must contain the Chinese phrase for privacy policy.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("隐私政策"));

        click(R.id.tv_sure);
        assertTrue(new MyAppPreferences(activity).contains("privacy_policy_accepted"));
        // The permissions are asked through the platform; its answer leads to the main screen.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // The answer is delivered by calling the fragment directly with a mix of granted and
        // denied results; the assertions that follow show that the denials do not stop the move to
        // MainActivity.
        request.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A later start asks nothing again and goes straight on.
        SplashScreenActivity second = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitShowsTheReminderWhoseExitFinishes() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The first click hits the privacy dialog's exit button and the second hits the
        // reminder's, because click always uses the latest dialog.
        click(R.id.tv_exit);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(reminder.findViewById(R.id.tv_title));
        assertFalse(activity.isFinishing());
        click(R.id.tv_exit);
        assertTrue(activity.isFinishing());
        // Exiting leaves the acceptance preference unset.
        assertFalse(new MyAppPreferences(RuntimeEnvironment.getApplication()).contains("privacy_policy_accepted"));
    }
}
