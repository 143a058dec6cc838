/* Stand-in for the SwipeMenuListView library (not served by any registry): a ListView whose rows
 * slide left under a horizontal swipe to reveal the menu the SwipeMenuCreator builds. Tapping a
 * menu button calls the OnMenuItemClickListener; a false return closes the row again. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * No swipe direction, interpolator, swipe listener or menu state listener setters here, unlike the
 * library.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean swiping;
    private boolean scrolling;
    private Row touchRow;
    private Row openRow;

    /**
     * Only the attribute-set constructor here; the library also builds from a Context alone or
     * with a style.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the event belongs to a horizontal swipe of a row. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                scrolling = false;
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchRow = child instanceof Row ? (Row) child : null;
                if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.offset)) {
                    // Closes at once; the library slides the menu shut with a scroller animation.
                    openRow.setOffset(0);
                    openRow = null;
                }
                startOffset = touchRow == null ? 0 : touchRow.offset;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && !scrolling && touchRow != null && touchRow.menuWidth() > 0) {
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        scrolling = true;
                    } else if (Math.abs(dx) > touchSlop) {
                        swiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    touchRow.setOffset(startOffset - dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                boolean open = touchRow.offset > touchRow.menuWidth() / 2f;
                // Snaps open or shut at once; the library animates the slide and also opens on a
                // quick fling.
                touchRow.setOffset(open ? touchRow.menuWidth() : 0);
                openRow = open ? touchRow : null;
                return true;
            default:
                return swiping;
        }
    }

    /** A list row: the adapter's view, with the menu buttons sliding in from the right edge. */
    private class Row extends FrameLayout {
        View content;
        int position;
        float offset;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            // Menus here carry no view type; the library sets each one from the row's adapter view
            // type before calling the creator.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createButton(menu.getMenuItems().get(i), i),
                        new LinearLayout.LayoutParams(menu.getMenuItems().get(i).getWidth(),
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        private View createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        setOffset(0);
                        if (openRow == Row.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return button;
        }

        void setContent(View view, int position) {
            this.position = position;
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
                content = view;
            }
            setOffset(0);
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(float value) {
            int width = menuWidth();
            offset = Math.max(0, Math.min(width, value));
            content.setTranslationX(-offset);
            menuView.setTranslationX(width - offset);
        }
    }

    /** Wraps the caller's adapter so every row view comes inside a Row. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            if (row == openRow) {
                openRow = null;
            }
            row.setContent(inner.getView(position, row.content, parent), position);
            return row;
        }
    }
}
