package com.seltalio.obrelix;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * A sound pool as a device has it: each play gets a stream id of its own, stop takes a stream id,
 * and a released pool plays nothing.
 */
@Implements(SoundPool.class)
public class DeviceSoundPool extends ShadowSoundPool {
    final List<Integer> stopped = new ArrayList<>();
    /**
     * Stream ids start at 1001 and go up by one for each play.
     */
    int lastStream = 1000;
    boolean released;

    @Override
    @Implementation
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        // 0 means that no stream was started.
        if (released) return 0;
        // Recorded by the parent shadow, so getResourcePlaybacks and wasResourcePlayed still see
        // the play.
        super._play(soundId, left, right, priority, loop, rate);
        return ++lastStream;
    }

    @Implementation
    protected void stop(int streamId) {
        // Only recorded, so tests can check that the exact stream id was stopped.
        stopped.add(streamId);
    }

    @Implementation
    protected void native_release() {
        released = true;
    }
}
