/*
 * Draws a column of index letters, each centred in an equal slice of the view's height, and maps a
 * touch to its slice to report the letter under the finger. A pre-draw listener, registered only
 * while the view is attached, compares the caller's list with the copy taken at the last draw and
 * invalidates when they differ. Touches report only a change of letter. Lifting the finger forgets
 * the last letter, so the next press reports again.
 */
package com.rallelix.dushu.utils.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index: draws the letters top to bottom and reports the letter under the
 * finger while it is pressed or moved. It keeps the list it was given, so letters added or
 * sorted later are drawn on the next frame.
 */
public class IndexBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int position, String letter);
    }

    /**
     * Held by reference from setLetters, not copied, so later edits by the caller are seen here.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * A snapshot of letters as of the last onDraw, compared by equals, that is by content and
     * order.
     */
    private final List<String> drawn = new ArrayList<>();
    private OnLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The index last reported to the listener, or -1 while no finger is down.
     */
    private int touched = -1;

    private final ViewTreeObserver.OnPreDrawListener watchLetters = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Only a difference in content triggers invalidate, so an unchanged list causes no
            // extra frames. Returning true lets the pending draw go ahead.
            if (!drawn.equals(letters)) {
                invalidate();
            }
            return true;
        }
    };

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(102, 102, 102));
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // For example, a view 520 px high with 26 letters gives 20 px per letter. An empty list
        // gives 0, which onTouchEvent checks before it divides.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawn.clear();
        // The snapshot is taken before drawing, so the pre-draw check compares against exactly
        // what this frame shows.
        drawn.addAll(letters);
        float h = itemHeight();
        // The text must fit both ways: with 20 px slices and a 30 px width, min(14, 24) = 14.
        paint.setTextSize(Math.min(h * 0.7f, getWidth() * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            // ascent is negative, so (h - ascent - descent) / 2 centres the glyphs in their slice.
            // With h = 20, ascent = -13 and descent = 3, the first baseline sits at (20 + 13 - 3)
            // / 2 = 15.
            float baseline = h * i + (h - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Returning true still claims the gesture, and the check keeps the code below from
                // dividing by a zero item height.
                if (letters.isEmpty()) {
                    return true;
                }
                // A y of 45 with 20 px slices gives index 2. A finger above the top or below the
                // bottom is clamped to the first or last letter.
                int index = (int) (event.getY() / itemHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Moving within the same slice reports nothing.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onLetterChange(index, letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that pressing the same letter again reports it again.
                touched = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes it, so a detached bar is no
        // longer held by the tree observer.
        getViewTreeObserver().addOnPreDrawListener(watchLetters);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(watchLetters);
        super.onDetachedFromWindow();
    }
}
