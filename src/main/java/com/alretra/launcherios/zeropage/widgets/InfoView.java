/*
 * A centred 12 sp label showing the weather-info string in a colour taken from the launcher's
 * extracted colours, with the Open-Meteo credit inside it highlighted in blue. Every constructor
 * runs the same setup, which needs the context to resolve to a Launcher.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.dynamicui.ExtractedColors;
import com.alretra.launcherios.widget.TextViewCustomFont;

public class InfoView extends TextViewCustomFont {

    public InfoView(Context context) {
        super(context);
        initView();
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        String text = getResources().getString(R.string.provide_weather_info);
        updateTextColor(Launcher.getLauncher(getContext()).getExtractedColors(), text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.topMargin = (int) (OtherUtils.getWidthScreen(getContext()) * 0.05);
    }

    /**
     * Colours the whole text with extracted colour 3, then paints the credit in blue over the base
     * colour. "Open-Meteo!" is tried first so that the exclamation mark is included; for example,
     * "Data by Open-Meteo!" gives start 8 and length 11, so characters 8 to 19 are blue. If
     * neither form is found, only the base colour applies.
     */
    public void updateTextColor(ExtractedColors colors, String text) {
        int textColor = colors.getColor(3);
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(textColor),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String hyperlink = "Open-Meteo!";
        int startIndex = text.indexOf(hyperlink);
        int length = hyperlink.length();
        if (startIndex == -1) {
            // Không tìm thấy đường link
            hyperlink = "Open-Meteo";
            startIndex = text.indexOf(hyperlink);
            length = hyperlink.length();
        }
        if(startIndex != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                    startIndex, startIndex + length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

}
