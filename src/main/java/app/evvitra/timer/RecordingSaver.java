package app.evvitra.timer;

import app.obrelix.common.recording.RecordingFiles;
import app.obrelix.common.recording.WavFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Collects the drum set screen's microphone samples in a raw temp file and saves them as a mono
 * 16-bit 8000 Hz WAV file in the app's "Obrelix" folder. Writes that arrive after the save are
 * dropped.
 */
public class RecordingSaver {
    /**
     * save() takes its paths as an argument; open() fills this same object, which
     * getRecordingData() hands back.
     */
    public final RecordingFiles files = new RecordingFiles();
    public final int bufferSize;
    /**
     * Null before open() and after save(); while it is null, write() drops samples and save()
     * returns false.
     */
    public FileOutputStream rawOut;

    public RecordingSaver(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public synchronized void open() throws FileNotFoundException {
        // The output name is fixed at open time, before any sample is written.
        files.setOutputPath(files.buildOutputPath("Obrelix", "drums"));
        rawOut = new FileOutputStream(files.buildTempPath("Obrelix", "drums_temp.raw"));
    }

    /**
     * Synchronized with save(), which runs on the handler's thread, so a write cannot reach a
     * stream that save is closing.
     */
    public synchronized void write(short[] samples, int count) throws IOException {
        if (rawOut != null) rawOut.write(WavFiles.toLittleEndianBytes(samples, count));
    }

    public RecordingFiles getRecordingData() {
        return files;
    }

    /**
     * Closes the raw file and converts it; true when the WAV file holds a header at least.
     */
    public synchronized boolean save(RecordingFiles data) {
        if (rawOut == null) return false;
        try {
            rawOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        rawOut = null;
        WavFiles.writeWav(data.getTempPath(), data.getOutputPath(), 8000L, (byte) 16, bufferSize);
        data.deleteFile(data.getTempPath());
        // 44 bytes is the WAV header alone, so a header with no samples still counts as saved;
        // writeWav only logs errors, so the size is the only check.
        return new File(data.getOutputPath()).length() >= 44;
    }
}
