/*
 * A text button labelled from R.string.action_edit, styled entirely in code: medium SF Pro Text
 * font from assets, white 12 sp text, a circle background and horizontal padding. Every
 * constructor calls initView. initView sets LinearLayout params with equal top and bottom margins,
 * and onMeasure then treats the params as RecyclerView params and overrides the top margin.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.ui.text.CustomTextView;
import com.alretra.launcherios.ui.text.FontManager;

public class EditBtnView extends CustomTextView {


    public EditBtnView(Context context) {
        super(context);
        initView(context);
    }

    public EditBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        setAllCaps(false);
        Typeface typeface = FontManager.getInstance().getTypeface(context.getAssets(), "fonts/SFProTextMedium.otf");
        setTypeface(typeface);
        setBackgroundResource(R.drawable.circle_background);
        int padding = getResources().getDimensionPixelSize(R.dimen.edit_text_padding);
        // Padding is horizontal only, so the height comes from the text and the margins.
        setPadding(padding,0,padding,0);
        setGravity(Gravity.CENTER);
        setText(R.string.action_edit);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.edit_margin_top_bottom);
        params.topMargin = params.bottomMargin = margin;
        setLayoutParams(params);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires the view to hold RecyclerView.LayoutParams, as given by a RecyclerView
        // parent.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        // Top margin is 5% of screen width, replacing the value from initView. On a 1080 px screen
        // it is 54 px.
        params.topMargin = (int) (OtherUtils.getWidthScreen(getContext()) * 0.05);

    }
}
