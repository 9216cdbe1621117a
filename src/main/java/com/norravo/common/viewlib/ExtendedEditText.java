/*
 * Extends an AppCompat edit text with a clear icon at its end edge, a back-key hook, an optional
 * fixed width and refusal of drag events. The icon comes from a styled attribute or a default
 * drawable. A text watcher and focus changes show the icon only while the field is focused and
 * non-empty. onTouchEvent treats a release over the icon as a request to clear the text. The other
 * features are independent: onMeasure reads fixedWidth, and onKeyPreIme calls the registered back
 * listener.
 */
package com.norravo.common.viewlib;

import app.prefs.DrawableIds;
import app.prefs.SoftInputHelper;
import app.prefs.StyleableResIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

public class ExtendedEditText extends AppCompatEditText {
    private boolean suggestionsDisabled = false;
    private boolean keyboardRequested;
    private OnBackKeyListener backKeyListener;
    /**
     * -1 means no fixed width; any other value is applied as an exact pixel width in onMeasure.
     */
    public int fixedWidth = -1;
    /**
     * Set as the end compound drawable when shown; onTouchEvent also uses its intrinsic width to
     * size the touch area.
     */
    private Drawable clearIcon;

    public interface OnBackKeyListener {
        boolean onBackKey();
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Measures the whole text as one run with the view's paint, ignoring padding, compound
     * drawables and line wrapping.
     */
    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A null attribute set, a missing attribute and any failure while reading it all fall back
        // to the same default icon.
        if (attrs != null) {
            try {
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResIds.attrsSecondary);
                this.clearIcon = ta.hasValue(StyleableResIds.attrsSecondaryIndex0)
                        ? ta.getDrawable(StyleableResIds.attrsSecondaryIndex0)
                        : ResourcesCompat.getDrawable(getResources(), DrawableIds.defaultIcon, null);
                ta.recycle();
            } catch (Exception e) {
                this.clearIcon = ResourcesCompat.getDrawable(getResources(), DrawableIds.defaultIcon, null);
            }
        } else {
            this.clearIcon = ResourcesCompat.getDrawable(getResources(), DrawableIds.defaultIcon, null);
        }
        // Shows the icon once text exists and removes it when the text becomes empty;
        // showClearIcon still does nothing while unfocused.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showClearIcon();
                } else {
                    hideClearIcon();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideClearIcon() {
        // Clears all four relative compound drawables, not only the end one, so any other compound
        // drawable on this view is removed too.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void showClearIcon() {
        // Without focus nothing happens, so text set on an unfocused field leaves the icon hidden
        // until focus arrives.
        if (!isFocused()) {
            return;
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, this.clearIcon, null);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return !this.suggestionsDisabled && super.isSuggestionsEnabled();
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Returning false for every drag event means the field does not take part in drag and
        // drop.
        return false;
    }

    public void hideKeyboard() {
        SoftInputHelper.hideSoftInput(getContext(), getWindowToken());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key is routed to the listener. With no listener, false
        // lets the IME handle back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            OnBackKeyListener onBackKeyListener = this.backKeyListener;
            if (onBackKeyListener != null) {
                return onBackKeyListener.onBackKey();
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon; gaining focus shows it only if text is present.
        if (!focused || getText().toString().isEmpty()) {
            hideClearIcon();
        } else {
            showClearIcon();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.keyboardRequested) {
            post(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                    ExtendedEditText.this.keyboardRequested = false;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.fixedWidth;
        if (width != -1) {
            // EXACTLY, so the parent's width constraint is ignored.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean showKeyboard() {
        // Shows the keyboard only if focus was taken, with flag 1 being
        // InputMethodManager.SHOW_IMPLICIT. The result is false if either step fails.
        return requestFocus() && ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(this, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end slot of the relative array (start, top, end, bottom), so this branch
        // runs only while the clear icon is shown.
        if (getCompoundDrawablesRelative()[2] != null) {
            // Only touches on the clear icon at the end edge are handled here
            if (getLayoutDirection() == 1) {
                if (!(event.getX() < getPaddingStart() + this.clearIcon.getIntrinsicWidth())) {
                    return super.onTouchEvent(event);
                }
            } else if (!(event.getX() > (getWidth() - getPaddingEnd()) - this.clearIcon.getIntrinsicWidth())) {
                return super.onTouchEvent(event);
            }
            // ACTION_UP clears the text and consumes the event, and other actions such as move
            // fall through to super.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press on the icon shows it again, which only has an effect while the view is
                // focused.
                showClearIcon();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing triggers the text watcher with empty text, which also hides the icon.
                getText().clear();
                hideClearIcon();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnBackKeyListener(OnBackKeyListener onBackKeyListener) {
        // Only one listener is kept: a new one replaces the old, and null removes it.
        this.backKeyListener = onBackKeyListener;
    }
}
