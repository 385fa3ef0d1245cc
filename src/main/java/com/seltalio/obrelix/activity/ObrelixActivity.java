/*
 * Runs the instrument playing screen. onCreate puts a new MainFragment into the container, starts
 * ViewLoadTask to build a KeyboardView off the main thread, loads a banner, and binds the volume
 * bar to the music stream. viewReady turns true only once that task's post-execute step has run,
 * and onDestroy cancels the task. hideSystemUi puts the window in sticky immersive mode in both
 * onCreate and onResume. Back first closes the saved-recordings list if it is showing, and
 * otherwise opens a dialog whose listeners receive this activity.
 */
package com.seltalio.obrelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.KeyboardView;
import app.listeners.BackClickListener;
import app.listeners.BannerAdListener;
import app.listeners.DialogDismissListener;
import app.listeners.GoBackClickListener;
import app.listeners.RateUsClickListener;
import app.listeners.ShareAppClickListener;
import app.listeners.VolumeSeekBarListener;
import app.obrelix.listeners.MainFragment;
import app.playlist.RecordingAdapter;
import b.c.b.a.a.e;

import com.seltalio.obrelix.R;
import com.google.android.gms.ads.AdView;

/**
 * Obrelix playing screen. It hosts MainFragment, a banner ad, a volume bar bound to the
 * music stream, and a saved-recordings list that Back closes first.
 */
public class ObrelixActivity extends AppCompatActivity {

    /**
     * Created and started in onCreate. onDestroy assumes it is non-null.
     */
    public ViewLoadTask loadTask;
    /**
     * Assigned on the background thread and null until doInBackground finishes. viewReady is the
     * flag that says it has been set.
     */
    public KeyboardView keyboardView;
    public AdView adView;
    public ProgressBar progressBar;
    public ImageView backButton;
    public SeekBar volumeSeekBar;
    /**
     * Set to true on the main thread only after the task completes. If the task is cancelled
     * first, onPostExecute does not run and the flag stays false.
     */
    public boolean viewReady = false;
    public AudioManager audioManager;
    /**
     * The text that shareApp sends.
     */
    public static final String shareMessage = "Obrelix app.\n" + "https://play.google.com/store/apps/details?id=com.example.obrelix";

    public void onBackPressed() {
        // hideSavedList sets the list to GONE, so after that this check is false and Back opens
        // the dialog.
        if (findViewById(R.id.saved_list_view).getVisibility() == View.VISIBLE) {
            hideSavedList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton("Share App", new ShareAppClickListener(this));
            builder.setNegativeButton("Rate Us", new RateUsClickListener(this));
            builder.setNeutralButton("Go Back", new GoBackClickListener(this));
            // The dismiss listener gets this activity, like the three button listeners.
            builder.setOnDismissListener(new DialogDismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.setTitle("Obrelix");
            dialog.setMessage("Would you like to Rate Us Or Share?");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * An inner, non-static class, so it can write the activity's keyboardView and viewReady fields
     * directly.
     */
    public class ViewLoadTask extends AsyncTask<Void, Void, Void> {
        ViewLoadTask() {
        }

        protected Void doInBackground(Void... voids) {
            // KeyboardView is constructed here on a worker thread, not on the main thread.
            keyboardView = new KeyboardView(ObrelixActivity.this);
            Log.e("ObrelixActivity", "get view in activity");
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            viewReady = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_obrelix);
        loadTask = new ViewLoadTask();
        // The keyboard view is built in parallel with the rest of onCreate. Code that runs before
        // onPostExecute cannot rely on keyboardView.
        loadTask.execute();
        backButton = findViewById(R.id.back);

        adView = findViewById(R.id.ad_view);


        e adRequest = new e.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new BannerAdListener(this));

        volumeSeekBar = findViewById(R.id.volume);
        progressBar = findViewById(R.id.progress_bar);
        // replace transaction that puts the obrelix fragment into the container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in fragment_container with a new MainFragment. commit() applies it
        // asynchronously.
        transaction.replace(R.id.fragment_container, new MainFragment(), null);
        transaction.commit();
        backButton.setOnClickListener(new BackClickListener(
                this));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The maximum is set before the progress so that the current volume fits the range. For
        // example, with a stream maximum of 15 and a current volume of 7, the bar shows 7 out of
        // 15, not a value clamped against the bar's previous maximum.
        volumeSeekBar.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(
                this));
        hideSystemUi();
    }


    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the worker thread if it is still building the view.
        // Cancelling a task that has already finished changes nothing.
        if (!loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -- re-apply the immersive mode
        hideSystemUi();
    }


    /**
     * Each call makes a new vertical layout manager and attaches the adapter it is given. The same
     * RecyclerView is reused every time.
     */
    public void showSavedList(RecordingAdapter recordingAdapter) {
        RecyclerView savedListView = findViewById(R.id.recycler_view);
        findViewById(R.id.saved_list_view).setVisibility(View.VISIBLE);
        // Orientation is set again through setOrientation on the next line.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        savedListView.setLayoutManager(layoutManager);
        savedListView.setAdapter(recordingAdapter);
    }

    public void hideSavedList() {
        findViewById(R.id.saved_list_view).setVisibility(View.GONE);
    }

    public void hideSystemUi() {
        // -- hides the navigation and status bars
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }


    /**
     * The store page link can be opened by any app that handles VIEW for web links.
     */
    public void rateUs() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.obrelix");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The fallback starts an identical intent; if no app can open the link, a toast says so.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.obrelix"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Unlike the share path on the start screen, this always goes through a chooser titled with
     * the app name. ActivityNotFoundException is not caught here.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sendIntent, "Obrelix"));
    }

}
