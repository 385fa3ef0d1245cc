package app.obrelix.common.recording;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The PCM to WAV conversion used by the recorders.
 */
public class WavFiles {
    /**
     * The first count samples as 16-bit little-endian bytes.
     */
    public static byte[] toLittleEndianBytes(short[] samples, int count) {
        // Two bytes per sample, low byte first: 1000 (0x03E8) becomes E8 03. A count larger than
        // samples.length throws.
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            bytes[i * 2] = (byte) (samples[i] & 0xff);
            // The arithmetic shift keeps the sign bits, so -1000 (0xFC18) becomes 18 FC.
            bytes[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * Writes the raw mono PCM file at rawPath as a WAV file at wavPath: the 44-byte header, then
     * the samples copied in chunks of bufferSize bytes.
     */
    public static void writeWav(String rawPath, String wavPath, long sampleRate, byte bits, int bufferSize) {
        try (FileInputStream in = new FileInputStream(rawPath);
             FileOutputStream out = new FileOutputStream(wavPath)) {
            // The size in bytes of the raw file; the header is written before the copy, so this
            // length is needed up front.
            long dataLength = in.getChannel().size();
            // 8000 Hz at 16 bits gives 16000 bytes per second.
            long byteRate = sampleRate * bits / 8;
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            // The RIFF size is the file length minus 8: the 36 header bytes that follow plus the
            // data.
            writeInt(out, dataLength + 36);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            // Format 1 (PCM) and 1 channel, each as a 16-bit little-endian value.
            out.write(new byte[]{1, 0, 1, 0});
            writeInt(out, sampleRate);
            writeInt(out, byteRate);
            // Block align is bits/8 for one channel: 2 for 16 bits, followed by the bits per
            // sample.
            out.write(new byte[]{(byte) (bits / 8), 0, bits, 0});
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, dataLength);
            // At least one byte, because with an empty buffer read returns 0 forever and the copy
            // never ends.
            byte[] buffer = new byte[Math.max(bufferSize, 1)];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Errors are only logged; callers can tell a failure only from the size of the output
            // file.
            e.printStackTrace();
        }
    }

    private static void writeInt(FileOutputStream out, long value) throws IOException {
        // The lowest four bytes, least significant first.
        out.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }
}
