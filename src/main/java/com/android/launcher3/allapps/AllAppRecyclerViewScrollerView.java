/*
 * Draws a vertical strip of index labels, one per row, and jumps an attached RecyclerView to a
 * label's adapter position when the row is touched. setLabelMapToPosition takes a map from label
 * to position, sorts the labels by position, stacks one Rect per label from the top and requests
 * layout. onMeasure sizes the view exactly to those rows and onDraw paints each label in its row.
 * Touch handling works only while the apps search input has focus: each down or move over a new
 * row scrolls the LinearLayoutManager to that label's position and gives haptic feedback.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AllAppRecyclerViewScrollerView extends View implements Insettable {

    /**
     * Maps each label to the adapter position a touch on it scrolls to; setLabelMapToPosition
     * replaces it as a whole.
     */
    private HashMap<String, Integer> labelPositions = new HashMap<>();
    /**
     * One rect per label row, stacked from top 0; Rect keys compare by value, and rows have
     * distinct tops, so no two labels share a key.
     */
    private HashMap<Rect, String> labelRects = new HashMap<>();
    private RecyclerView recyclerView;


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Launcher launcher;
    /**
     * maxLabelWidth is the widest label in pixels at the paint's text size; lineHeight is the
     * font's top extent and serves as each row's height.
     */
    private int maxLabelWidth, lineHeight;
    /**
     * Row the current gesture last scrolled to; it is compared by identity so moving inside the
     * same row does not scroll again, and it is cleared on up or cancel.
     */
    private Rect pressedRect;
    private int itemSpacing;
    private int horizontalPadding;
    private int textSize;


    public AllAppRecyclerViewScrollerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppRecyclerViewScrollerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AllAppRecyclerViewScrollerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.scroll_item_spacing);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.scroll_horizontal_padding);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.scroll_text_view_size);
        paint.setTextSize(textSize);
        launcher = Launcher.getLauncher(context);
    }


    /**
     * Orders keys by ascending position; both keys must be present in the map or unboxing the
     * missing value fails.
     */
    private static int comparePositions(HashMap<String, Integer> labelMap, String key1, String key2) {
        return labelMap.get(key1) - labelMap.get(key2);
    }


    private int measureMaxLabelWidth() {
        int maxWidth = 0;
        for (String letter : labelPositions.keySet()) {
            int width = (int) paint.measureText(letter);
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        for (Rect rect : labelRects.keySet()) {
            String letter = labelRects.get(rect);


            int width = (int) paint.measureText(letter);

            // x centres the label within the widest label's width; y uses the row bottom as the
            // baseline, and because the row is lineHeight tall (the font top extent) the glyphs
            // fit above it.
            canvas.drawText(letter, (maxLabelWidth - width) / 2, rect.bottom, paint);

        }
    }


    // helps in measuring the total height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: lineHeight 30, itemSpacing 10 and 5 labels give a height of 200 px, including
        // spacing after the last row.
        int height = (lineHeight + itemSpacing) * labelPositions.size();
        final int targetWidth = maxLabelWidth + horizontalPadding;
        super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    // Handle touch events and scroll the RecyclerView
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the search input lacks focus the index is inactive, and returning false lets the
        // touch go to other views.
        if (launcher.getAppsView().searchInput.isFocused()==false){
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedRect = null;
            return true;
        }

        // contains(0, y) tests only the vertical position, since every row starts at x 0.
        if (recyclerView != null && (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE)) {

            for (Rect rect : labelRects.keySet()) {
                if (pressedRect == rect) continue;
                if (rect.contains(0, (int) event.getY())) {
                    String letter = labelRects.get(rect);

                    int position = labelPositions.get(letter);

                    recyclerView.stopScroll();
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);

                    launcher.getDragLayer().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    pressedRect = rect;
                    return true;
                }
            }
        }

        // Claiming ACTION_DOWN keeps later MOVE events coming to this view even when the down
        // lands between rows.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }


    @Override
    public void setInsets(Rect insets) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = insets.bottom;
        lp.rightMargin = insets.right;
    }

    public void setLabelMapToPosition(final HashMap<String, Integer> labelPositions) {

        // create a list from the map, sorted by position
        List<String> letters = new ArrayList<>(labelPositions.keySet());
        // Sorting gives the row order: a label with a lower position sits higher.
        Collections.sort(letters, (k1, k2) -> comparePositions(labelPositions, k1, k2));


        // save map of letter to position
        this.labelPositions = labelPositions;

        // labelPositions is already replaced, so the width measured next covers the new labels;
        // the old rects must go first because each row index below is taken from
        // labelRects.size().
        labelRects.clear();

        // measure letters
        maxLabelWidth = measureMaxLabelWidth();
        lineHeight = (int) -paint.getFontMetrics().top;


        // calculate and save the rect of each letter
        for (final String letter : letters) {
            int labelRectW = maxLabelWidth + horizontalPadding;

            // The i-th label in sorted order gets top i*(lineHeight+itemSpacing); with lineHeight
            // 30 and spacing 10, the third label spans 80 to 110.
            int labelRectT = (lineHeight + itemSpacing) * labelRects.size();
            int labelRectL = 0;
            int labelRectR = labelRectW;
            int labelRectB = labelRectT + lineHeight;
            Rect rect = new Rect(labelRectL, labelRectT, labelRectR, labelRectB);

            labelRects.put(rect, letter);

        }

        // request layout
        requestLayout();
    }


}
