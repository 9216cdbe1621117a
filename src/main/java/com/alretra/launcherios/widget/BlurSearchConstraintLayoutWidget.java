/*
 * ConstraintLayout used as the search card, painting its own background from the dark_mode
 * preference. While attached it listens for blur_widget and dark_mode changes, then swaps its
 * background and sets every nested TextView to white. When setupType has set the type to 1 before
 * a measure pass, it replaces its own layout params with LinearLayout params that fill the width
 * and add equal top and bottom margins.
 */
package com.alretra.launcherios.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.Utilities;

public class BlurSearchConstraintLayoutWidget extends ConstraintLayout implements
    SharedPreferences.OnSharedPreferenceChangeListener {
  public final int typeWidgetItem = 1;
  public Context context;
  public Launcher launcher;
  public SharedPreferences prefs;
  public boolean isDark;
  private int mType = 0;

  public BlurSearchConstraintLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void initView(Context context) {
    this.context = context;
    launcher = Launcher.getLauncher(context);
    prefs = Utilities.getPrefs(context);

    boolean dark = prefs.getBoolean("dark_mode", false);
    this.isDark = dark;
    // The initial background uses the search variants in both modes.
    int res = dark ? R.drawable.custom_card_bg_dark_search : R.drawable.custom_card_bg_normal_search;
    setBackground(ContextCompat.getDrawable(this.context, res));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The listener exists only while attached; onDetachedFromWindow removes it before calling
    // super.
    prefs.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    prefs.unregisterOnSharedPreferenceChangeListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Runs after the normal measure and, while the type is 1, calls setLayoutParams on every
    // measure pass, always with LinearLayout params.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mType == typeWidgetItem) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Top and bottom margins both take the default_widget_margin_top dimension.
      params.topMargin
          = params.bottomMargin = this.getResources()
              .getDimensionPixelSize(R.dimen.default_widget_margin_top);
      this.setLayoutParams(params);
    }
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

  public void updateBg() {
    this.isDark = prefs.getBoolean("dark_mode", false);
    // In dark mode this picks custom_card_bg_dark rather than the search variant initView uses; in
    // light mode both places use the search variant.
    int res = isDark ? R.drawable.custom_card_bg_dark : R.drawable.custom_card_bg_normal_search;
    this.setBackground(ContextCompat.getDrawable(context, res));
    updateTextView(this);
  }

  /**
   * Recurses through nested ViewGroups; an exception at any level is swallowed and ends only that
   * level's loop.
   */
  public void updateTextView(ViewGroup vg) {
    try {
      for (int i = 0; i < vg.getChildCount(); i++) {
        View v = vg.getChildAt(i);
        if (v instanceof ViewGroup) {
          updateTextView((ViewGroup) v);
        } else if (v instanceof TextView) {
          // Text stays white in both modes, unlike the base card widget, which switches between
          // black and white.
          int textColor = Color.WHITE;
          ((TextView) v).setTextColor(textColor);
        }
      }
    } catch (Exception e) {
    }
  }
}
