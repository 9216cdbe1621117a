/*
 * Horizontal picker of equal cells laid out around the view centre, where progress, in item units,
 * is the fractional index under the centre. The system touch slop separates taps from drags. A
 * drag shifts progress by the finger movement divided by itemWidth and reports the rounded index.
 * A release picks a target index, selects it and reports it. setData sets the cell count that
 * clamping, drawing and touch all read, while setListItems only supplies thumbnails.
 */
package com.norravo.common.viewlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of item cells centred on a fractional position (progress). Dragging moves the
 * position; on release it settles on the nearest item, a tap selects the tapped cell.
 */
public class SelectListView extends View {

    public interface OnChangeListener {
        /** The item under the centre changed during a drag. */
        void onIndexPreview(int index);

        /** The strip was dragged; index is the item under the centre. */
        void onProgressDragged(int index);

        /**
         * Called on every release or cancel, just before onProgressChanged, with the same index.
         */
        void onTouchEnd(int index);

        /** The strip settled on index after a drag or tap. */
        void onProgressChanged(int index);
    }

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final int touchSlop;
    private OnChangeListener listener;
    private int count;
    private int itemWidth;
    private int itemHeight;
    private int selectedIndex;
    private float progress;
    private boolean roundValue;
    private float lastX;
    private float downX;
    private boolean dragging;
    /**
     * The rounded index last reported in this gesture, so onIndexPreview fires only when it
     * changes.
     */
    private int previewIndex = -1;

    public SelectListView(Context context) {
        this(context, null);
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemWidth = (int) (40 * density);
        itemHeight = (int) (48 * density);
        itemPaint.setColor(Color.GRAY);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2 * density);
        selectedPaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        // At least 1 pixel, since touch handling divides by itemWidth.
        this.itemWidth = Math.max(1, itemWidth);
        invalidate();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // onMeasure uses the height, so this needs a new layout, not just a redraw.
        requestLayout();
    }

    /** When on, the position snaps to whole items once a drag ends. */
    public void setRoundValue(boolean roundValue) {
        this.roundValue = roundValue;
    }

    /** Sets the number of cells from the items and centres the strip on selected. */
    public void setData(List<?> items, int selected) {
        // count is set first because setSelectedIndex and setProgress clamp against it. Old
        // thumbnails are dropped, so setListItems must come after this call.
        count = items == null ? 0 : items.size();
        bitmaps.clear();
        setSelectedIndex(selected);
        setProgress(selectedIndex);
    }

    /** Thumbnails for the cells, by position; null entries draw a plain cell. */
    public void setListItems(List<Bitmap> list) {
        bitmaps.clear();
        if (list != null) {
            bitmaps.addAll(list);
        }
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setSelectedIndex(int index) {
        // An empty strip keeps index 0; otherwise the index is held within 0 to count - 1.
        selectedIndex = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(value, Math.max(0, count - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            // Example: width 400, itemWidth 40, progress 2.5 put cell 3 at 200 + 0.5 * 40 - 20 =
            // 200, so the border between cells 2 and 3 sits at the centre.
            float left = centerX + (i - progress) * itemWidth - itemWidth / 2f;
            if (left > getWidth() || left + itemWidth < 0) {
                continue;
            }
            // One pixel is left off each side, so neighbouring cells show a gap.
            cell.set(left + 1, top, left + itemWidth - 1, top + itemHeight);
            Bitmap bitmap = i < bitmaps.size() ? bitmaps.get(i) : null;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, cell, null);
            } else {
                canvas.drawRect(cell, itemPaint);
            }
            if (i == selectedIndex) {
                canvas.drawRect(cell, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items no gesture is claimed, so the events go on to other views.
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                dragging = false;
                previewIndex = Math.round(progress);
                // From the down on, the parent is asked not to intercept, so a scrolling container
                // around the strip does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the slop of the down point still counts as a tap.
                if (!dragging && Math.abs(event.getX() - downX) < touchSlop) {
                    return true;
                }
                dragging = true;
                // Dragging left moves to later items, as the cells follow the finger.
                setProgress(progress - (event.getX() - lastX) / itemWidth);
                // lastX moves on after each step, so the next delta holds only new movement. The
                // first counted move still includes the travel inside the slop, since lastX was
                // the down point. Example: itemWidth 40 and the finger 20 px further left raise
                // progress by 0.5.
                lastX = event.getX();
                int index = Math.round(progress);
                if (listener != null) {
                    listener.onProgressDragged(index);
                    if (index != previewIndex) {
                        listener.onIndexPreview(index);
                    }
                }
                previewIndex = index;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap picks the cell under the finger: progress 2, width 400, itemWidth 40 and a
                // tap at x 290 give 2 + 90 / 40 = 4.25, so index 4. A drag takes the rounded
                // progress.
                int target = dragging ? Math.round(progress)
                        : Math.round(clamp(progress + (event.getX() - getWidth() / 2f) / itemWidth));
                // Progress snaps to the target after every tap, but after a drag only when
                // roundValue is on; the selected index always moves to the target, a cancel
                // included.
                if (roundValue || !dragging) {
                    setProgress(target);
                }
                setSelectedIndex(target);
                if (listener != null) {
                    listener.onTouchEnd(target);
                    listener.onProgressChanged(target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
