/*
 * Gathers the WAV file names in the recordings folder when the screen is created, sorts them and
 * binds them to a list with an empty-state view. A tap plays that file through one MediaPlayer,
 * which is replaced on each tap and released when the screen stops.
 */
package com.seltalio.obrelix.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.obrelix.common.recording.RecordingFiles;

import com.seltalio.obrelix.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the WAV recordings in the app's "Obrelix" folder and plays the one tapped.
 */
public class Activity_Records_Obrelix extends AppCompatActivity {
    public ArrayList<String> recordings = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public File folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        folder = RecordingFiles.getFolder("Obrelix");
        // list() returns null when the folder can't be read, so the loop is guarded; the suffix
        // check skips other files, such as the raw temp file the drum screen writes here.
        String[] names = folder.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".wav")) recordings.add(name);
            }
        }
        // Names sort as plain strings, so files named prefix_millis.wav with timestamps of equal
        // length come out oldest first within a prefix.
        Collections.sort(recordings);
        ListView list = findViewById(R.id.records_list);
        list.setEmptyView(findViewById(R.id.empty_text));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, recordings));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the full path is
                // rebuilt from the folder and the tapped name.
                play(new File(folder, recordings.get(position)).getAbsolutePath());
            }
        });
    }

    public void play(String path) {
        // The old player is released first, so at most one plays; if prepare fails, the unstarted
        // player stays set until the next tap or onStop releases it.
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayer();
    }
}
