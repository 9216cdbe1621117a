/*
 * A text view that sets its typeface from a numeric font code, loading font files from the app
 * assets through the shared FontManager instance. The code comes from an XML attribute at
 * construction or from a later setFont call, and the two map codes differently. When its
 * visibility really changes, the view is enabled and faded in, or disabled and faded out. The fade
 * animations are loaded in the constructor, so they stay null if construction throws before that
 * point.
 */
package com.alretra.launcherios.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.util.font.FontManager;
import com.alretra.launcherios.util.AppLogger;

public class TextViewCustomFont extends AppCompatTextView {
    public Animation animFadeIn;
    public Animation animFadeOut;

    /**
     * Both shorter constructors chain to the three-argument one, so font and animation setup
     * happen in one place.
     */
    public TextViewCustomFont(Context context) {
        this(context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FontAttributes);
                // Index 0 is the first attribute of FontAttributes, and a missing attribute reads
                // as 0, which means regular; for example, code 3 falls to the default case and
                // gives medium.
                int typefaceValue = a.getInt(0, 0);
                // Font codes from XML: 0 regular, 1 light, 2 ultralight, 6 semibold, anything else medium
                switch (typefaceValue) {
                    case 0:
                        setTypeface(FontManager.getInstance().loadTypeface(context
                                .getAssets(), "fonts/SFRegular.otf"));
                        break;
                    case 1:
                        setTypeface(FontManager.getInstance().loadTypeface(context
                                .getAssets(), "fonts/SFProTextLight.otf"));
                        break;
                    case 2:
                        setTypeface(FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextUltralight.otf"));
                        break;
                    case 6:
                        setTypeface(FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextSemiBold.ttf"));
                        break;
                    default:
                        setTypeface(FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextMedium.otf"));
                }
                a.recycle();
            } else {
                // A view built without attributes, for example from code, gets the regular font.
                setTypeface(FontManager.getInstance().loadTypeface(context
                        .getAssets(), "fonts/SFRegular.otf"));
            }
            animFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            animFadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        } catch (Exception e) {
            // Any exception is logged without its details and then swallowed, so the view keeps
            // the default typeface and may have no fade animations.
            AppLogger.logError("TextViewCustomFont", "set font app icon error ");
        }
    }

    // Font codes: 1 light, 2 ultralight, 3 medium, 6 semibold, anything else regular
    public void setFont(int type) {
        // Unlike the XML mapping, 0 and unknown codes give regular here: setFont(4) gives regular,
        // while XML code 4 gives medium.
        Typeface typeface;
        if (type == 1)
            typeface = FontManager.getInstance().loadTypeface(getContext().getAssets(), "fonts/SFProTextLight.otf");
        else if (type == 2) {
            typeface = FontManager.getInstance().loadTypeface(getContext().getAssets(), "fonts/SFProTextUltralight.otf");
        } else if (type == 3) {
            typeface = FontManager.getInstance().loadTypeface(getContext().getAssets(), "fonts/SFProTextMedium.otf");
        } else if (type == 6) {
            typeface = FontManager.getInstance().loadTypeface(getContext().getAssets(), "fonts/SFProTextSemiBold.ttf");
        } else
            typeface = FontManager.getInstance().loadTypeface(getContext().getAssets(), "fonts/SFRegular.otf");
        setTypeface(typeface);
    }

    @Override
    public void setVisibility(int visibility) {
        // The check means a repeated call with the current visibility neither toggles enabled
        // state nor replays a fade.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (null != animFadeIn) {
                    startAnimation(animFadeIn);
                }
            } else {
                // Both INVISIBLE and GONE count as hiding, so either one disables the view and
                // fades it out.
                setEnabled(false);
                if (null != animFadeOut) {
                    startAnimation(animFadeOut);
                }
            }
        }
        // The superclass call runs on every call, after any animation has started.
        super.setVisibility(visibility);
    }
}
