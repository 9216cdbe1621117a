/*
 * Shows text in one of several bundled fonts picked by a numeric code, and fades itself in or out
 * when its visibility actually changes. The code comes from an XML attribute read once in the
 * constructor, or from a later setupFont call. Both paths use the same code-to-font mapping
 * through the shared TypefaceCache. The two fade animations are loaded once at construction and
 * replayed by setVisibility.
 */
package com.android.launcher3.settings.wallpaper.view;

import app.prefs.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.launcher3.R;

public class ClockTextView extends AppCompatTextView {

    /**
     * Kept so that setupFont can look up typefaces after construction.
     */
    public Context context;
    public Animation fadeInAnimation, fadeOutAnimation;

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // If reading the attributes or loading a font throws, the catch below applies the same
        // style font used when no attributes are given.
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app3_ClockTextView);
                // A missing font attribute reads as 0 and lands in the default branch, so a view
                // declared in XML without it gets the classic font; for example, code 2 gives
                // futuristic.
                switch (a.getInt(R.styleable.app3_ClockTextView_app3_ui_textView_font, 0)) {
                    case 1:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_digital));
                        break;
                    case 2:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_futuristic));
                        break;
                    case 3:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_modern));
                        break;
                    case 4:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_elegant));
                        break;
                    case 5:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_boldroyal));
                        break;
                    default:
                        setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_classic));
                        break;
                }
                a.recycle();
            } else {
                // Views created without attributes get the style font, not the classic font used
                // for unknown codes.
                setTypeface(TypefaceCache.getInstance().getTypeface(context, R.font.app3_ui_style));
            }
        } catch (Exception e) {
            setTypeface(TypefaceCache.getInstance().getTypeface(context, R.font.app3_ui_style));
        }
        // Loaded once here and reused by every later visibility change instead of being reloaded
        // each time.
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int visibility) {
        // Animates only on a real change, so repeated setVisibility(VISIBLE) calls do not replay
        // the fade. Both INVISIBLE and GONE take the fade-out branch, so switching between them
        // also fades out.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                // The animation fields are public and can be reassigned, hence the null checks.
                if (fadeInAnimation != null) startAnimation(fadeInAnimation);
            } else {
                setEnabled(false);
                if (fadeOutAnimation != null) startAnimation(fadeOutAnimation);
            }
        }
        // The superclass is called even when nothing changed, so its own handling still runs.
        super.setVisibility(visibility);
    }

    /**
     * Uses the same mapping as the constructor: 1 to 5 pick specific fonts, and any other value
     * such as 0 or 6 gives classic.
     */
    public void setupFont(int fontType){
        switch (fontType) {
            case 1:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_digital));
                break;
            case 2:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_futuristic));
                break;
            case 3:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_modern));
                break;
            case 4:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_elegant));
                break;
            case 5:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_boldroyal));
                break;
            default:
                setTypeface(TypefaceCache.getInstance().getTypeface(this.context, R.font.app3_ui_classic));
                break;
        }
    }
}
