/* Stand-in for the RecyclerViewCardGallery library module (never published): sizes the cards of
 * a horizontal gallery so one card is centred and the neighbours peek in at both sides. */
package com.view.jameson.library;

import android.view.View;
import android.view.ViewGroup;

public class CardAdapterHelper {
    /** Margin on each side of a card, in dp (the gap between two cards is twice this). */
    static final int PAGE_MARGIN_DP = 8;
    /** Width of a neighbouring card left visible at each side, in dp. */
    static final int SHOW_SIDE_DP = 15;

    static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        if (parent.getWidth() > 0 && itemView.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = parent.getWidth() - 2 * dp(parent, SHOW_SIDE_DP + 2 * PAGE_MARGIN_DP);
            itemView.setLayoutParams(lp);
        }
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        if (!(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int margin = dp(itemView, PAGE_MARGIN_DP);
        int edge = dp(itemView, SHOW_SIDE_DP + 2 * PAGE_MARGIN_DP);
        lp.leftMargin = position == 0 ? edge : margin;
        lp.rightMargin = position == itemCount - 1 ? edge : margin;
        itemView.setLayoutParams(lp);
    }
}
