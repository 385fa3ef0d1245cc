/*
 * Builds the start screen: it asks for the recording and storage permissions, sets up a native ad,
 * a banner and an interstitial ad, and opens the instrument screens from button handlers.
 * Permission handling is a loop: showPermissionDialog requests the three permissions with request
 * code 100, and onRequestPermissionsResult shows the dialog again while any of them is still
 * missing. Once a permission is still missing after a request, the dialog also offers a settings
 * button. Back and the options menu lead to rate, feedback and share actions, and the static
 * helpers openPlayStore and sendFeedbackEmail can be used with any Context.
 */
package com.seltalio.obrelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.AppState;
import app.listeners.AskLaterClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.NativeAdListener;
import app.listeners.NativeAdLoadedListener;
import app.listeners.RateAppClickListener;
import b.c.b.a.a.c;
import b.c.b.a.a.d;
import b.c.b.a.a.e;
import b.c.b.a.a.k;
import b.c.b.a.a.u.j;
import b.c.b.a.e.a.cb;
import b.c.b.a.e.a.f5;
import b.c.b.a.e.a.fk2;
import b.c.b.a.e.a.fl2;
import b.c.b.a.e.a.il2;
import b.c.b.a.e.a.tl2;
import b.c.b.a.e.a.zk2;

import com.seltalio.obrelix.R;
import com.seltalio.obrelix.evvitra.EvviTraActivity;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class Activity_Obrelix_Main extends AppCompatActivity {
    public ImageView bannerView;
    /**
     * Created in onCreate, so it is null before that runs. The navigation handlers check it for
     * null, but loadInterstitial does not.
     */
    public k interstitialAd;
    public LinearLayout nativeAdContainer;
    public AdView adView;
    public j adRequestHolder;
    /**
     * Starts false and is set to true only in onRequestPermissionsResult, when a permission is
     * still missing after a request. Nothing resets it, so every later permission dialog shows the
     * settings button.
     */
    public boolean permissionDenied = false;

    /**
     * Opens EvviTraActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. Any exception,
     * including one from startActivity, is printed, and the interstitial step is then skipped.
     */
    public void drumpad(View view) {
        try {
            Intent intent = new Intent(getApplicationContext(), EvviTraActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // This runs after finish(). g() is called only when a() returns true, so nothing
            // happens on the interstitial while a() is false.
            if (interstitialAd != null) {
                if (interstitialAd.a()) {
                    interstitialAd.g();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so Back never closes the screen directly. Each of the three dialog
     * buttons gets its own listener, built with this activity.
     */
    public void onBackPressed() {
        final String appName = getString(R.string.app_name);
        String strMessage = getString(R.string.rate_app_message);
        AlertDialog alertDialog = new AlertDialog.Builder(this)

                .setPositiveButton(getString(R.string.dialog_app_rate),
                        new RateAppClickListener(this))

                .setNegativeButton(getString(R.string.dialog_your_feedback),
                        new FeedbackClickListener(this))

                .setNeutralButton(getString(R.string.dialog_ask_later),
                        new AskLaterClickListener(this)).setMessage(strMessage)
                .setTitle(appName).create();

        alertDialog.show();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first measured
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);

        // This check is needed only on API 23 and above, where these permissions are granted at
        // runtime. If any one of the three is missing, the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            // The dialog shows asynchronously. onCreate goes on to set up the views and ads
            // whether or not the permissions are granted.
            showPermissionDialog();
        }

        bannerView = findViewById(R.id.banner);
        nativeAdContainer = findViewById(R.id.llnative);
        bannerView = findViewById(R.id.banner);
        nativeAdContainer = findViewById(R.id.llnative);
        final String ADMOB_AD_UNIT_ID = getString(R.string.ad_id_native);

        // native ad loader: registers the load and ad listeners, builds the loader and requests an ad
        Objects.requireNonNull(this, "context cannot be null");
        zk2 clientFactory = il2.j.b_4;
        cb adapterCreator = new cb();
        d adLoader = null;
        // The three try blocks below each catch only RemoteException. A failure while adding a
        // listener is logged, and the next step still runs.
        tl2 adLoaderBuilder = (tl2) new fl2(clientFactory, this, ADMOB_AD_UNIT_ID, adapterCreator).b(this, false);
        NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
        try {
            adLoaderBuilder.z1(new f5(nativeAdLoadedListener));
        } catch (RemoteException ex) {
            b.c.b.a.b.l.d.W1("Failed to add google native ad listener", ex);
        }
        NativeAdListener nativeAdListener = new NativeAdListener(this);
        try {
            adLoaderBuilder.e2(new fk2(nativeAdListener));
        } catch (RemoteException ex) {
            b.c.b.a.b.l.d.W1("Failed to set AdListener.", ex);
        }
        try {
            // If K3() throws, adLoader stays null and no native ad is requested.
            adLoader = new d(this, adLoaderBuilder.K3());
        } catch (RemoteException ex) {
            b.c.b.a.b.l.d.S1("Failed to build AdLoader.", ex);
        }
        if (adLoader != null) {
            // A fresh request object is built here; the banner below gets its own separate
            // request.
            adLoader.a(new e.a_2().a());
        }


        adView = findViewById(R.id.ad_view);

        e adRequest = new e.a_2().a();

        adView.a(adRequest);
        // The g() callback makes the banner visible. c(int) ignores the error code, so on that
        // path the banner keeps whatever visibility the layout gives it.
        adView.setAdListener(new c() {
            public void g() {
                adView.setVisibility(View.VISIBLE);
            }

            public void c(int errorCode) {
            }
        });


        interstitialAd = new k(this);
        // The unit id comes from a string resource, and it is set before any request is issued.
        interstitialAd.e(getString(R.string.ad_id_interstitial));
        interstitialAd.d(new c() {
            // Whenever this b() callback fires, loadInterstitial runs again. That way a new
            // request follows each time, as long as neither b() nor a() is already true.
            public void b() {
                requireMain(Activity_Obrelix_Main.this);
                loadInterstitial();
            }
        });
        // This is the first request. It must come after e(...) and d(...) so that the unit id and
        // the listener are already in place.
        loadInterstitial();
    }

    public static void requireMain(Activity_Obrelix_Main activityObrelixMain) {
    }

    /**
     * Same flow as drumpad, but it targets MainActivity: clear-top start, finish, then g() only if
     * a() is true.
     */
    public void tabla(View view) {
        try {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            if (interstitialAd != null) {
                if (interstitialAd.a()) {
                    interstitialAd.g();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ActivityNotFoundException is not caught here. If no app can open the link, the exception
     * reaches the caller.
     */
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.obrelix")));
    }

    /**
     * Builds a SEND intent typed message/rfc822 and opens it through a chooser. The body begins
     * with a blank area for the user, then a divider and the device and app details.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@example.com"});
        emailIntent.putExtra("android.intent.extra.CC", "");
        try {
            // getPackageInfo throws NameNotFoundException if the package is not found. The catch
            // below logs that, and no chooser is shown.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback for Obrelix");
            emailIntent.putExtra("android.intent.extra.TEXT", "\n\n----------------------------------\n Device OS: Android \n Device OS version: " + Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER);
            emailIntent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (Exception e) {
            Log.d("OpenFeedback", e.getMessage());
        }
    }

    /**
     * Unlike drumpad and tabla, this uses no clear-top flag and touches no interstitial; it only
     * starts ObrelixActivity and finishes this screen.
     */
    public void obrelix(View view) {
        try {
            startActivity(new Intent(getApplicationContext(), ObrelixActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen is not finished, so Back from the records screen returns here.
     * AppState.recordsType is set to 1 after the start call.
     */
    public void myharmonium(View view) {
        startActivity(new Intent(this, Activity_Records_Obrelix.class));
        AppState.recordsType = 1;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Every branch ends by returning the superclass result. The store branches catch
     * ActivityNotFoundException and show a toast instead.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        String shareText;
        Intent intent;

        if (item.getItemId() == R.id.share_app) {
            shareText = "Hey! Check Out Hamonium," + "Obrelix is one of the best musical instruments for practicing vocals, " +
                    "understanding music" + "https://play.google.com/store/apps/details?id=com.example.obrelix";
            intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            // The share intent starts without a chooser or a catch. If no app handles text/plain
            // SEND, the exception escapes this method.
            startActivity(intent);
        } else if (item.getItemId() == R.id.moreapp) {
            Uri uri = Uri
                    .parse("https://play.google.com/store/apps/developer?id=Example+Studio");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), " unable to find market app",
                        Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.obrelix");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        " unable to find market app",
                        Toast.LENGTH_LONG).show();
                // This returns the same value as the final return below.
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                        permissionDenied = true;
                        showPermissionDialog();
                    }
                } else {
                    // permission was denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                        permissionDenied = true;
                        showPermissionDialog();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void rateApp(View view) {
        // Uses a market: link built from the app's package name. Without a store app, a toast
        // says so.
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public void shareapp(View view) {
        try {
            String shareBody = new StringBuilder().append("Hey! Check Out Hamonium,Obrelix is one of the best musical instruments for practicing vocals, understanding music").append("https://play.google.com/store/apps/details?id=com.example.obrelix").toString();
            Intent shareAppIntn = new Intent();
            shareAppIntn.setAction("android.intent.action.SEND");
            shareAppIntn.setType("text/plain");
            shareAppIntn.putExtra("android.intent.extra.TEXT", shareBody);
            startActivity(shareAppIntn);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
        }
    }

    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission).toString());
        // The dialog cannot be cancelled, so it closes only through its ok or settings buttons.
        dialog.setCancelable(false);
        Button settings;
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requestPermissions needs API 23. This is reached only through
                // showPermissionDialog, and both of its callers first check for SDK M or higher.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                dialog.dismiss();
            }
        });

        // The settings button is made visible and wired up only after a request has left a
        // permission missing. On the first request it stays as the layout defines it.
        if (permissionDenied) {
            settings = dialog.findViewById(R.id.settings);
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this app's details page in system settings, where permissions can be
                    // granted by hand.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * A new request is issued through c(...) only when both b() and a() are false, so a request is
     * never issued while either of them returns true. Callers must run after onCreate has created
     * interstitialAd.
     */
    public final void loadInterstitial() {
        if (!(interstitialAd.b() || interstitialAd.a())) {
            e adRequest = new e.a_2().a();
            interstitialAd.c(adRequest);
        }
    }
}
