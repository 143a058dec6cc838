/* Stand-in for the JieCaoVideoPlayer library (local fork; not served by any registry): told when
 * the user taps the player's start button; the listener then calls doStart(). */
package fm.jiecao.jcvideoplayer_lib;

public interface OnStartListener {
    void onStartClick();
}
