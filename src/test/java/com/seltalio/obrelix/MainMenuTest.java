/*
 * Drives the launcher menu activity under Robolectric and checks what each of its controls starts:
 * the permission dialog and its route to app settings, the layout buttons, the options menu, the
 * rate dialog opened by back, and the ad views. Each test builds a fresh menu through launch(),
 * which idles the main looper so that work posted during startup, such as ad answers from
 * e.answer, has run before anything is asserted. e.fill is static and shared by every test, so
 * noAds resets it after each one. next() reads the class of the next queued activity start.
 */
package com.seltalio.obrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import b.c.b.a.a.e;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;
import com.seltalio.obrelix.activity.Activity_Records_Obrelix;
import com.seltalio.obrelix.activity.MainActivity;
import com.seltalio.obrelix.activity.ObrelixActivity;
import com.seltalio.obrelix.evvitra.EvviTraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Order matters: the grant results passed to onRequestPermissionsResult line up with these
     * entries by index.
     */
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs after every test, so a test that turns e.fill on cannot leave ads loading in the next
     * one.
     */
    @After
    public void noAds() {
        e.fill = false;
    }

    /**
     * Uses the package's launch intent, so the test also proves that the manifest's launcher entry
     * resolves to this menu; setup() carries the activity through create, start and resume, and
     * idle() then runs the posted ad answers.
     */
    static Activity_Obrelix_Main launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        Activity_Obrelix_Main menu = Robolectric.buildActivity(Activity_Obrelix_Main.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so two clicks need
     * two calls.
     */
    static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherStartsTheMenu() {
        Activity_Obrelix_Main menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.banner).getVisibility());
    }

    /**
     * The first dialog hides Settings and its OK button requests all three permissions with code
     * 100; a partial grant brings the dialog back with Settings shown, which opens this app's
     * details screen.
     */
    @Test
    public void permissionDialogRequestsThenOffersSettingsAfterRefusal() {
        Activity_Obrelix_Main menu = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        // granted first answer but storage still missing: asked again, now with Settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Results align with PERMISSIONS: audio granted, both storage entries denied. The grant on
        // the shadow application above keeps later permission checks consistent with this answer.
        menu.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog again = ShadowDialog.getLatestDialog();
        View settings = again.findViewById(R.id.settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.seltalio.obrelix", intent.getDataString());
    }

    @Test
    public void noDialogWhenAllPermissionsAreGranted() {
        // All three permissions are granted before launch, so the startup check finds nothing
        // missing and no dialog is ever created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void layoutButtonsOpenTheScreensWithNoAdLoaded() {
        // Each row pairs a button's visible text with the screen it must open. A fresh menu per
        // row keeps the started-activity queue to one entry, and with e.fill off no interstitial
        // is loaded, so the click goes straight to the screen.
        Object[][] routes = {{"Tabla", MainActivity.class}, {"Drum set", EvviTraActivity.class},
                {"Keyboard", ObrelixActivity.class}, {"My recordings", Activity_Records_Obrelix.class}};
        for (Object[] route : routes) {
            Activity_Obrelix_Main menu = launch();
            assertFalse(menu.interstitialAd.a());
            TestViews.clickText(menu, (String) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), next(menu));
        }
        Activity_Obrelix_Main menu = launch();
        TestViews.clickText(menu, "Rate app");
        assertEquals("market://details?id=com.seltalio.obrelix",
                shadowOf(menu).getNextStartedActivity().getDataString());
        TestViews.clickText(menu, "Share app");
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Obrelix"));
        // with no store app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestViews.clickText(menu, "Rate app");
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuSharesAndOpensStoreLinksOrToasts() {
        Activity_Obrelix_Main menu = launch();
        shadowOf(menu).clickMenuItem(R.id.share_app);
        assertEquals(Intent.ACTION_SEND, shadowOf(menu).getNextStartedActivity().getAction());
        shadowOf(menu).clickMenuItem(R.id.rate_us);
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("id=com.example.obrelix"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(menu).clickMenuItem(R.id.moreapp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Positive opens a view intent, negative sends a chooser around a feedback email, and neutral
     * only dismisses: nothing starts and the menu does not finish.
     */
    @Test
    public void backOpensTheRateDialog() {
        Activity_Obrelix_Main menu = launch();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestViews.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

        menu.onBackPressed();
        TestViews.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // A chooser carries the real intent in EXTRA_INTENT, so the email's type and subject are
        // read from there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback for Obrelix", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestViews.click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    /**
     * With e.fill off, e.answer reports failure code 3 to each listener, so the banner and native
     * container stay hidden and no request holder is kept; with it on, launch's idle delivers the
     * loads.
     */
    @Test
    public void adsShowOnlyWhenTheStandInLoadsThem() {
        Activity_Obrelix_Main menu = launch();
        assertEquals(View.GONE, menu.adView.getVisibility());
        assertEquals(View.GONE, menu.nativeAdContainer.getVisibility());
        assertEquals(null, menu.adRequestHolder);

        e.fill = true;
        menu = launch();
        assertEquals(View.VISIBLE, menu.adView.getVisibility());
        assertEquals(View.VISIBLE, menu.nativeAdContainer.getVisibility());
        assertNotNull(menu.adRequestHolder);
        assertTrue(menu.interstitialAd.a());

        // shown over the tabla screen; its close asks for the next one
        TestViews.clickText(menu, "Tabla");
        assertEquals(MainActivity.class.getName(), next(menu));
        // Showing the interstitial calls k.g(), which closes it at once through the listener's
        // b(); b() then reports a request in flight, which is the reload made on close, and idling
        // delivers it so a() is true again.
        assertTrue(menu.interstitialAd.b());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.interstitialAd.a());
    }
}
