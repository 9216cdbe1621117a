/*
 * Vertical picker whose scroll position, offset in entries, follows vertical drags and is rounded
 * to a whole entry when the finger lifts. currentIndex follows that rounding, and the listener
 * gets the old and new index only when it changes. setCurrentIndex moves offset and index together
 * without notifying. onDraw draws only the entries near offset through drawItem, which subclasses
 * such as the 3D wheel override.
 */
package com.norravo.common.viewlib.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.wheel.WheelChangeListener;

/**
 * Vertical picker over the entries given by android:entries. Dragging moves the list; lifting the
 * finger settles on the nearest entry and reports the change to the listener.
 */
public class WheelView extends View {
    private static final int[] ENTRIES_ATTR = {android.R.attr.entries};

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected CharSequence[] entries = new CharSequence[0];
    protected float itemHeight;
    /**
     * The number of rows shown at once; it sets the measured height and how many entries are drawn
     * around the centre.
     */
    protected int visibleItems = 5;
    /** Scroll position in items: the entry at the centre is round(offset). */
    protected float offset;
    private int currentIndex;
    private float lastY;
    private WheelChangeListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        textPaint.setColor(Color.WHITE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ENTRIES_ATTR);
            CharSequence[] values = a.getTextArray(0);
            if (values != null) {
                entries = values;
            }
            a.recycle();
        }
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
        // Keeps the current index if the new list still has it, otherwise moves to the new last
        // entry.
        setCurrentIndex(Math.min(currentIndex, Math.max(0, entries.length - 1)), false);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, true);
    }

    /** Moves to the entry; animate only changes whether the move is shown gradually. */
    public void setCurrentIndex(int index, boolean animate) {
        // Clamped to the entries; an empty array gives 0, since max(0, -1) wins.
        int target = Math.max(0, Math.min(index, entries.length - 1));
        currentIndex = target;
        offset = target;
        invalidate();
    }

    public CharSequence getCurrentItem() {
        // An empty wheel reports an empty string instead of indexing the array.
        return entries.length == 0 ? "" : entries[currentIndex];
    }

    public void setOnWheelChangedListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is three times the text size and the default height is visibleItems
        // rows.
        int width = resolveSize((int) (textPaint.getTextSize() * 3), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // A drag that starts on the wheel turns it: the sheet or list around it keeps out.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises offset: with itemHeight 90 px, 45 px upward adds 0.5, half an
                // entry.
                offset += (lastY - event.getY()) / itemHeight;
                // Held between the first and last entry; with no entries it stays 0.
                offset = Math.max(0, Math.min(offset, entries.length - 1));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int old = currentIndex;
                // Rounding, for example offset 2.6 to entry 3, also snaps offset onto that entry.
                setCurrentIndex(Math.round(offset), true);
                if (old != currentIndex && listener != null) {
                    listener.onValueChanged(this, old, currentIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Half of ascent plus descent, subtracted from each baseline, centres the glyphs on their
        // row.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // Example: offset 2.3 with 5 visible rows draws entries 0 to 5, as floor(-0.2) is raised
        // to 0 and ceil(4.8) is 5; with no entries last is -1 and nothing is drawn.
        int first = Math.max(0, (int) Math.floor(offset - visibleItems / 2f));
        int last = Math.min(entries.length - 1, (int) Math.ceil(offset + visibleItems / 2f));
        for (int i = first; i <= last; i++) {
            drawItem(canvas, entries[i], i - offset, getWidth() / 2f, centerY, textOffset);
        }
    }

    /** Draws one entry at distance items from the centre row. */
    protected void drawItem(Canvas canvas, CharSequence text, float distance, float x, float centerY,
            float textOffset) {
        canvas.drawText(text, 0, text.length(), x, centerY + distance * itemHeight - textOffset, textPaint);
    }
}
