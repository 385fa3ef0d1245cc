package app.obrelix.common.recording;

import android.os.Environment;

import java.io.File;

/**
 * Paths of one recording in the app's folder on external storage: the WAV output file and the raw
 * temp file it is converted from.
 */
public class RecordingFiles {
    public String outputPath;
    public String tempPath;

    /**
     * The app's folder, created when missing.
     */
    public static File getFolder(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        // The mkdirs result is ignored, because an existing folder also gives false; a failure
        // only shows once a file is opened there.
        folder.mkdirs();
        return folder;
    }

    /**
     * A new WAV file name in the folder, made unique by the current time.
     */
    public String buildOutputPath(String folderName, String prefix) {
        // The name is drums_ followed by the epoch millis; two calls within the same millisecond
        // give the same name.
        return new File(getFolder(folderName), prefix + "_" + System.currentTimeMillis() + ".wav").getAbsolutePath();
    }

    /**
     * Sets and returns the temp file path in the folder.
     */
    public String buildTempPath(String folderName, String fileName) {
        tempPath = new File(getFolder(folderName), fileName).getAbsolutePath();
        return tempPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
