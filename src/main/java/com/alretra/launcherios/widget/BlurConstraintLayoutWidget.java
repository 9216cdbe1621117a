/*
 * Base ConstraintLayout for launcher widget cards that follows the dark_mode preference and
 * supports a drag (edit) mode. Construction reads the launcher, shared preferences and the current
 * dark flag. While attached, the view listens for preference changes and, on blur_widget or
 * dark_mode, repaints mContainer's card background and recolours every nested TextView. enterDrag
 * and exitDrag toggle a shake animation and animate the optional mDelete button in or out.
 * Subclasses supply mContainer and mDelete and use the helpers for the delete-button margin and
 * the minimum height.
 */
package com.alretra.launcherios.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.zeropage.BaseWidget;

public class BlurConstraintLayoutWidget extends ConstraintLayout implements
        SharedPreferences.OnSharedPreferenceChangeListener, BaseWidget {
    public final int TYPE_WIDGET_ITEM = 1;
    public Context mContext;
    public Launcher mLauncher;
    public SharedPreferences mPref;
    public View mContainer;
    public boolean isDark;
    private int mType = 0;
    protected ImageView mDelete;
    protected boolean isDrag;

    public BlurConstraintLayoutWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BlurConstraintLayoutWidget(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlurConstraintLayoutWidget(@NonNull Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        mLauncher = Launcher.getLauncher(context);
        mPref = Utilities.getPrefs(context);
        boolean dark = mPref.getBoolean("dark_mode", false);
        this.isDark = dark;
    }

    @Override
    public void enterDrag() {
        // The shake runs until exitDrag clears it; isDrag records the mode so onAttachedToWindow
        // can start the shake again.
        this.startAnimation(Utilities.getShakeAnimforWidget());
        isDrag = true;
        // mDelete is optional, so both drag methods skip the button when a subclass has not set
        // it; its visibility changes only once the 300 ms animation ends.
        ImageView delete = mDelete;
        if(delete != null){
            delete.animate().scaleX(1f).scaleY(1f)
                    .alpha(1f).setDuration(300).withEndAction(() -> {
                mDelete.setVisibility(VISIBLE);
            }).start();
        }
    }

    @Override
    public void exitDrag() {
        this.clearAnimation();
        isDrag = false;
        ImageView delete = mDelete;
        if(delete != null){
            delete.animate().scaleX(0.3f).scaleY(0.3f)
                    .alpha(0f).setDuration(300).withEndAction(() -> {
                mDelete.setVisibility(GONE);
            }).start();
        }
    }

    @Override
    public View getDeleteButton() {
        return mDelete;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached pairs with the unregister in onDetachedFromWindow, so a
        // detached widget is not repainted by preference changes.
        mPref.registerOnSharedPreferenceChangeListener(this);
        // A widget attached again while still in drag mode resumes shaking.
        if (isDrag) {
            startAnimation(Utilities.getShakeAnimforWidget());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPref.unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("blur_widget")) {
            updateBg();
        } else if (key.equals("dark_mode")) {
            updateBg();
        }
    }

    public void setupType(int type) {
        this.mType = type;
    }

    /**
     * mContainer must be assigned before this runs, because its background is set directly.
     */
    public void updateBg() {
        this.isDark = mPref.getBoolean("dark_mode", false);
        this.mContainer.setBackgroundResource(this.isDark
                ? R.drawable.custom_card_bg_dark
                : R.drawable.custom_card_bg_normal);
        updateTextView(this);
    }

    protected void updateDeleteButtonMargin(int width) {
        LayoutParams params = (LayoutParams) mDelete.getLayoutParams();
        // The inset is width x 0.17 x 0.2929 x 0.9, truncated: for a 1000 px width that gives 170,
        // then 49.79, then 44.81, so 44 px. It is added to the existing start and top margins, so
        // every call moves the button further.
        int margin = (int) (width * 0.17f * 0.2929f * 0.9f);
        params.setMarginStart(params.getMarginStart() + margin);
        params.topMargin += margin;
        mDelete.setLayoutParams(params);
    }

    public void updateTextView(ViewGroup vg) {
        try {
            // Walks the tree depth first and recolours only leaf TextViews: black in light mode,
            // white in dark mode. Each recursion level has its own try, so an exception ends only
            // the loop at that level and is swallowed.
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup) {
                    updateTextView((ViewGroup) v);
                } else if (v instanceof TextView) {
                    int textColor = Color.BLACK;
                    if (this.isDark) {
                        textColor = Color.WHITE;
                    }
                    ((TextView) v).setTextColor(textColor);
                }
            }
        } catch (Exception e) {

        }
    }

    protected int getWidgetMinHeight(){
        // Uses 40% of the screen width, so 1080 px gives 432. Only when that truncates to 0 does
        // it fall back to the card_view_min_height dimension.
        int size = (int) (OtherUtils.getWidthScreen(getContext()) * 0.4f);
        if(size == 0){
            return getResources()
                    .getDimensionPixelSize(R.dimen.card_view_min_height);
        }
        return size;
    }
}
