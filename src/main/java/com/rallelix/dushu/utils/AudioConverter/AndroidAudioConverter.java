/*
 * Builder-style converter: with(context) ties the result handler to the main looper, the setters
 * fill fields, and convert takes a snapshot of the file and format and starts a worker thread. The
 * worker derives the output name, parses the WAV header in encodeMp3, then streams the PCM through
 * the LAME encoder in encode. Every outcome, success or any exception, goes through report. A
 * failed encode deletes the partly written output.
 */
package com.rallelix.dushu.utils.AudioConverter;

import android.content.Context;
import android.os.Handler;

import com.rallelix.dushu.utils.AudioConverter.callback.IConvertCallback;
import com.rallelix.dushu.utils.AudioConverter.model.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts a recorded WAV file (16-bit PCM, mono or stereo) to MP3 with the LAME encoder, on a
 * background thread. The MP3 is written next to the source with the extension replaced (a.wav ->
 * a.mp3); the callback is called on the main thread.
 */
public class AndroidAudioConverter {
    /**
     * In kbit/s, passed directly to LameEncoder for every conversion.
     */
    private static final int BIT_RATE = 128;

    private final Handler handler;
    private File file;
    private AudioFormat format;
    /**
     * Read by report when the job ends, so setting it after convert still takes effect, unlike the
     * file and format, which convert copies.
     */
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        // Copies taken now, so later setFile or setFormat calls do not change a job already
        // running.
        final File source = file;
        final AudioFormat target = format;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source == null || !source.isFile()) {
                        throw new IOException("File not exists: " + source);
                    }
                    if (target == null) {
                        throw new IOException("No target format");
                    }
                    String name = source.getName();
                    // dot > 0 keeps a name starting with a dot whole, so .wav with the format
                    // string mp3 gives .wav.mp3.
                    int dot = name.lastIndexOf('.');
                    File out = new File(source.getParentFile(),
                            (dot > 0 ? name.substring(0, dot) : name) + "." + target.getFormat());
                    // Guards against writing over the input, for example when converting a.mp3 to
                    // mp3.
                    if (out.equals(source)) {
                        throw new IOException("Source is already " + target.getFormat());
                    }
                    encodeMp3(source, out);
                    report(out, null);
                } catch (Exception e) {
                    report(null, e);
                }
            }
        }).start();
    }

    private void report(final File result, final Exception error) {
        // With no callback the result is simply dropped, though the conversion still runs.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Reads the RIFF/WAVE header up to the data chunk, then feeds the samples to the encoder.
     */
    private static void encodeMp3(File source, File out) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(source)));
        try {
            // RIFF header: the four-byte id, then the total size (read and ignored), then WAVE.
            if (!"RIFF".equals(readId(in))) {
                throw new IOException("Not a WAV file: " + source);
            }
            readIntLE(in);
            if (!"WAVE".equals(readId(in))) {
                throw new IOException("Not a WAV file: " + source);
            }
            int formatTag = 0, channels = 0, sampleRate = 0, bits = 0;
            long dataSize;
            // A file without a data chunk ends in an EOFException from readId, which reaches the
            // callback as a failure.
            while (true) {
                String id = readId(in);
                // Chunk sizes are unsigned 32-bit values, so the int is masked into a long; for
                // example, -1 becomes 4294967295.
                long size = readIntLE(in) & 0xffffffffL;
                if ("fmt ".equals(id)) {
                    formatTag = readShortLE(in);
                    channels = readShortLE(in);
                    sampleRate = readIntLE(in);
                    // The fmt fields are tag (2), channels (2), rate (4), byte rate (4), block
                    // align (2) and bits (2), 16 bytes in all, and the two skipped fields take 6
                    // bytes.
                    skip(in, 6); // byte rate, block align
                    bits = readShortLE(in);
                    // Skips any extension beyond the 16 bytes read, plus a pad byte when the size
                    // is odd; for example, size 18 skips 2 and an extensible size of 40 skips 24.
                    skip(in, size - 16 + (size & 1));
                } else if ("data".equals(id)) {
                    dataSize = size;
                    break;
                } else {
                    // Other chunks, such as LIST, are skipped whole, including the pad byte that
                    // RIFF adds after an odd-sized chunk.
                    skip(in, size + (size & 1));
                }
            }
            // 1 = PCM, 0xFFFE = extensible (PCM here)
            if ((formatTag != 1 && formatTag != 0xFFFE) || bits != 16 || channels < 1 || channels > 2
                    || sampleRate <= 0) {
                throw new IOException("Unsupported WAV format: tag " + formatTag + ", " + channels
                        + " channels, " + bits + " bits, " + sampleRate + " Hz");
            }
            // A recorder that was stopped abruptly may leave the size 0 or unset: read to the end.
            if (dataSize == 0 || dataSize == 0xffffffffL) {
                // Long.MAX_VALUE lets encode read to the end of the stream, where fill returns a
                // short count and the loop stops.
                dataSize = Long.MAX_VALUE;
            }
            // Signed little-endian 16-bit PCM, matching the checks above.
            encode(in, dataSize, new javax.sound.sampled.AudioFormat(sampleRate, 16, channels, true, false), out);
        } finally {
            in.close();
        }
    }

    private static void encode(InputStream in, long dataSize, javax.sound.sampled.AudioFormat pcm, File out)
            throws IOException {
        // CHANNEL_MODE_AUTO lets LAME choose mono or stereo from the input.
        LameEncoder encoder = new LameEncoder(pcm, BIT_RATE, LameEncoder.CHANNEL_MODE_AUTO,
                LameEncoder.QUALITY_MIDDLE, false);
        // Bytes per sample frame: 2 for mono, 4 for stereo.
        int frame = pcm.getChannels() * 2;
        byte[] buffer = new byte[encoder.getPCMBufferSize()];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        boolean done = false;
        try {
            long left = dataSize;
            while (left > 0) {
                // Never requests more than remains, so bytes after the data chunk are not encoded;
                // for example, with 10000 left and a 4608-byte buffer, the reads are 4608, 4608
                // and 784.
                int n = fill(in, buffer, (int) Math.min(buffer.length, left));
                left -= n;
                // Drops a trailing partial frame, so 785 bytes of stereo become 784 and the
                // encoder never receives half a sample.
                n -= n % frame;
                if (n > 0) {
                    os.write(mp3, 0, encoder.encodeBuffer(buffer, 0, n, mp3));
                }
                if (n < buffer.length) { // the end of the data (the buffer size is a whole number of frames)
                    break;
                }
            }
            // Flushes the samples the encoder still holds; without this call the end of the audio
            // would be missing.
            os.write(mp3, 0, encoder.encodeFinish(mp3));
            // Set only after the flush, so any exception above leaves done false and the finally
            // block deletes the partial file.
            done = true;
        } finally {
            // The encoder and the output stream are closed on every path, while the caller closes
            // the input stream.
            encoder.close();
            os.close();
            if (!done) {
                out.delete();
            }
        }
    }

    /** Reads until len bytes or the end of the stream; returns the count read. */
    private static int fill(InputStream in, byte[] buffer, int len) throws IOException {
        int total = 0;
        while (total < len) {
            // read may return fewer bytes than requested, so the loop continues; -1 ends it early
            // and the partial count is returned.
            int n = in.read(buffer, total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static String readId(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        // Chunk ids are four ASCII bytes, which is why the fmt id ends with a space.
        return new String(id, "US-ASCII");
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        // WAV stores integers little-endian while DataInputStream reads big-endian, hence the byte
        // swap.
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        // Masked to 0..65535 so a tag such as 0xFFFE compares as a positive value instead of -2.
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }

    /**
     * A count of zero or less skips nothing.
     */
    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            // skip may return 0 without being at the end, so reading one byte tells a stall apart
            // from end of file, which throws EOFException.
            long k = in.skip(n);
            if (k <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                k = 1;
            }
            n -= k;
        }
    }
}
