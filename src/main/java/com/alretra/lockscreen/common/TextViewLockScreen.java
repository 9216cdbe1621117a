/*
 * Applies one of several asset fonts chosen by an integer code, both from a styled attribute at
 * inflation and later through setupFont, and fades itself in or out when its visibility changes.
 * Each font is loaded through FontManager.loadTypeface with the context's assets. The two platform
 * fade animations are loaded once in the constructor and reused by setVisibility.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.util.font.FontManager;

public class TextViewLockScreen extends AppCompatTextView {
    public Context context;
    public Animation showAnimation;
    public Animation hideAnimation;

    public TextViewLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        if (attrs != null) {
            // set my font if needed
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_LOCK_SCREEN);
            // Codes 1 to 5 pick the light, ultralight, medium and two other faces. Code 0 and any
            // unknown value fall to the regular font in the default branch.
            int typefaceAttribute = a.getInt(0, 0);
            Typeface typeface;
            switch (typefaceAttribute) {
                case 1:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextLight.otf");
                    break;
                case 2:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextUltralight.otf");
                    break;
                case 3:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextMedium.otf");
                    break;
                case 4:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/BlueFont.ttf");
                    break;
                case 5:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/PlayerFont.otf");
                    break;
                default:
                    typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
            }

            setTypeface(typeface);
            a.recycle();
        } else {
            // Without attributes the regular font is always used.
            setTypeface(
                    FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf"));
        }

        showAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int v) {
        // A repeated call with the same state passes straight through, so it neither restarts a
        // fade nor changes the enabled state.
        if (getVisibility() == v) {
            super.setVisibility(v);
            return;
        }
        // Only VISIBLE enables the view and fades it in. INVISIBLE, GONE or any other value
        // disables it and fades it out before the new state is applied.
        if (v == VISIBLE) {
            setEnabled(true);
            if (showAnimation != null) startAnimation(showAnimation);
        } else {
            setEnabled(false);
            if (hideAnimation != null) startAnimation(hideAnimation);
        }

        super.setVisibility(v);
    }

    /**
     * Uses the same code-to-font mapping as the constructor attribute, with 0 and unknown codes
     * both giving the regular font. It relies on the context field that the constructor stored.
     */
    public void setupFont(int type) {
        Typeface typeface;
        switch (type) {
            case 0:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
                break;
            case 1:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextLight.otf");
                break;
            case 2:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextUltralight.otf");
                break;
            case 3:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextMedium.otf");
                break;
            case 4:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/BlueFont.ttf");
                break;
            case 5:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/PlayerFont.otf");
                break;
            default:
                typeface = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
        }

        setTypeface(typeface);
    }

}
