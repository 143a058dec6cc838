/* Stand-in for the AndroidAudioRecorder library (not served by any registry): the recorder
 * screen. Records 16-bit PCM from android.media.AudioRecord into a WAV file at the given path;
 * the record button pauses and resumes (the takes are joined), "完成" returns RESULT_OK with the
 * extra "filepath", and leaving any other way returns RESULT_CANCELED (with an empty Intent). */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AudioRecorderActivity extends Activity {
    private static final int HEADER_SIZE = 44;

    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private TextView timerView;
    private Button recordButton;
    private RandomAccessFile out;
    private volatile boolean recording;
    private Thread recordThread;
    /** PCM bytes written so far (all takes). */
    private volatile long dataBytes;
    private boolean done;

    private final Runnable timerUpdater = new Runnable() {
        @Override
        public void run() {
            long seconds = dataBytes / bytesPerSecond();
            timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (recording) {
                timerView.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent());
        Intent intent = getIntent();
        filePath = intent.getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = valueOr((AudioSource) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE), AudioSource.MIC);
        channel = valueOr((AudioChannel) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL), AudioChannel.STEREO);
        sampleRate = valueOr((AudioSampleRate) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE), AudioSampleRate.HZ_48000);
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The stub's screen has only a timer and two text buttons, "录音"/"暂停" and "完成"; the
        // library's recorder screen also has restart and play buttons and a visualizer.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(intent.getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.BLACK));
        timerView = new TextView(this);
        timerView.setTextColor(Color.WHITE);
        timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        timerView.setText("00:00");
        recordButton = new Button(this);
        recordButton.setText("录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        Button doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecording();
            }
        });
        root.addView(timerView);
        root.addView(recordButton);
        root.addView(doneButton);
        setContentView(root);

        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private static <T> T valueOr(T value, T fallback) {
        return value != null ? value : fallback;
    }

    private int bytesPerSecond() {
        return sampleRate.getSampleRate() * channel.getCount() * 2;
    }

    private void startRecording() {
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate.getSampleRate(), channel.getChannel(),
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord recorder;
        try {
            if (out == null) {
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                out.setLength(0);
                out.write(new byte[HEADER_SIZE]);
                dataBytes = 0;
            }
            recorder = new AudioRecord(source.getSource(), sampleRate.getSampleRate(), channel.getChannel(),
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                throw new IOException("AudioRecord not initialized");
            }
            recorder.startRecording();
        } catch (IOException | RuntimeException e) {
            timerView.setText("无法录音");
            return;
        }
        recording = true;
        recordButton.setText("暂停");
        final long startBytes = dataBytes;
        final long startTime = SystemClock.elapsedRealtime();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    while (recording) {
                        int n = recorder.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            out.write(buffer, 0, n);
                            dataBytes += n;
                        }
                        // Never run ahead of the clock, whatever the audio source delivers.
                        long ahead = (dataBytes - startBytes) * 1000 / bytesPerSecond()
                                - (SystemClock.elapsedRealtime() - startTime);
                        if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                } catch (IOException | InterruptedException ignored) {
                    recording = false;
                } finally {
                    recorder.stop();
                    recorder.release();
                }
            }
        });
        recordThread.start();
        timerView.post(timerUpdater);
    }

    private void stopRecording() {
        recording = false;
        recordButton.setText("录音");
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    private void finishRecording() {
        stopRecording();
        if (out == null || dataBytes == 0) {
            finish();
            return;
        }
        try {
            closeFile();
            done = true;
            setResult(RESULT_OK, new Intent().putExtra("filepath", filePath));
        } catch (IOException e) {
            timerView.setText("保存失败");
            return;
        }
        finish();
    }

    /** Fills in the WAV header for the PCM data written, and closes the file. */
    private void closeFile() throws IOException {
        int channels = channel.getCount();
        int rate = sampleRate.getSampleRate();
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate * channels * 2));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
        out.close();
        out = null;
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        timerView.removeCallbacks(timerUpdater);
        if (!done && out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // The partial file is deleted below either way.
            }
            out = null;
            new File(filePath).delete();
        }
        super.onDestroy();
    }
}
