/* Stand-in for the AndroidAudioRecorder library (not served by any registry): mono or stereo
 * recording. */
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    /**
     * Only STEREO here; the library also offers MONO.
     */
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int channelConfig;
    private final int count;

    AudioChannel(int channelConfig, int count) {
        this.channelConfig = channelConfig;
        this.count = count;
    }

    public int getChannel() {
        return channelConfig;
    }

    public int getCount() {
        return count;
    }
}
