/*
 * A TextView for the lock-screen clock. Its typeface comes from a numeric font setting, read once
 * from XML attributes and later changed through setupFont, and it fades in or out whenever its
 * visibility actually changes. Values 1 to 5 pick specific asset fonts and any other value picks
 * SourceSerifPro. SFRegular is used only when there are no attributes or reading them throws.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.util.font.FontManager;
import com.alretra.launcherios.util.AppLogger;

public class ClockTextView extends AppCompatTextView {
    /**
     * Kept so that setupFont can reach the assets after construction.
     */
    public Context context;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Falls back to the default font when no font attribute could be applied
        boolean fontApplied = false;
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ClockTextView);
                // Reads index 0 of Styleable.ClockTextView. An absent attribute yields 0, which
                // falls to the default branch (SourceSerifPro), not to SFRegular.
                int fontSetting = a.getInt(0, 0);
                switch (fontSetting) {
                    case 1:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/LoraVariableFont.ttf"));
                        break;
                    case 2:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/MusticaPro.otf"));
                        break;
                    case 3:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/Quicksand.ttf"));
                        break;
                    case 4:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/BlueFont.ttf"));
                        break;
                    case 5:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/PlayerFont.otf"));
                        break;
                    default:
                        setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/SourceSerifPro.ttf"));
                        break;
                }
                a.recycle();
                // Set only after recycle succeeds; an exception anywhere above leaves it false, so
                // the SFRegular fallback runs even if a typeface had already been applied.
                fontApplied = true;
            } catch (Exception ignored) {
                AppLogger.log("ClockTextView", "set default font by can not get font set");
            }
        }
        if (!fontApplied) {
            setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/SFRegular.otf"));
        }
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int visibility) {
        // The enabled state and the animation change only on a real change, and super is called in
        // every case. Both INVISIBLE and GONE disable the view and fade it out.
        if (this.getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                setEnabled(false);
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Uses the same mapping as the constructor: for example, 3 gives Quicksand, while 0 or 7 give
     * SourceSerifPro.
     */
    public void setupFont(int fontSetting) {
        switch (fontSetting) {
            case 1:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/LoraVariableFont.ttf"));
                break;
            case 2:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/MusticaPro.otf"));
                break;
            case 3:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/Quicksand.ttf"));
                break;
            case 4:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/BlueFont.ttf"));
                break;
            case 5:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/PlayerFont.otf"));
                break;
            default:
                setTypeface(FontManager.getInstance().getTypeface(context.getAssets(), "fonts/SourceSerifPro.ttf"));
                break;
        }
    }
}
