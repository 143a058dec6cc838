/* Stand-in for the RecyclerViewHeader library v1 (not served by any registry): a view laid over
 * the top of a vertical RecyclerView. An item decoration leaves room for it above the first item
 * and the header follows that item as the list scrolls. */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerViewHeader extends FrameLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    public void attachTo(final RecyclerView recycler) {
        ViewGroup parent = (ViewGroup) recycler.getParent();
        if (!(parent instanceof FrameLayout)) {
            // Put the RecyclerView in a FrameLayout so the header can be stacked on it.
            FrameLayout frame = new FrameLayout(getContext());
            int index = parent.indexOfChild(recycler);
            ViewGroup.LayoutParams lp = recycler.getLayoutParams();
            parent.removeViewAt(index);
            frame.addView(recycler, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
            parent = frame;
        }
        parent.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView rv, RecyclerView.State state) {
                if (rv.getChildAdapterPosition(view) == 0) {
                    // Measured before the list is laid out, so the first layout already has room.
                    outRect.top = getMeasuredHeight();
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView rv, RecyclerView.State state) {
                follow(rv);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t != ob - ot) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }

    /** Keeps the header just above the first item; hides it once that item has scrolled away. */
    private void follow(RecyclerView rv) {
        View first = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        boolean shown = first == null || rv.getChildAdapterPosition(first) == 0;
        if (shown) {
            int top = first == null ? 0 : first.getTop() - getMeasuredHeight();
            setTranslationY(rv.getTop() + top - getTop());
        }
        int visibility = shown ? VISIBLE : INVISIBLE;
        if (getVisibility() != visibility) {
            setVisibility(visibility);
        }
    }
}
