/* Stand-in for the AndroidAudioRecorder library (not served by any registry): the recording
 * sample rate. */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    /**
     * Only 48 kHz here; the library also offers lower rates.
     */
    HZ_48000(48000);

    private final int rate;

    AudioSampleRate(int rate) {
        this.rate = rate;
    }

    public int getSampleRate() {
        return rate;
    }
}
