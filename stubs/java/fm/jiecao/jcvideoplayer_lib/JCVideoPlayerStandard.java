/* Stand-in for the JieCaoVideoPlayer library (local fork; not served by any registry): the
 * standard player, the same as JCVideoPlayer here. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
