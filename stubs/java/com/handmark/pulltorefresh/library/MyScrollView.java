/* Stand-in for the Android-PullToRefresh library's local MyScrollView (not served by any
 * registry): a ScrollView that reports scroll offsets to a listener. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public interface MyScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private MyScrollChangedListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public void setListener(MyScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
