/*
 * Custom row view that inflates its own layout and fills it from XML attributes: a description
 * text, an icon drawable and a bonus text. The constructor reads those three attributes once when
 * attrs is present. Afterwards only the description can be changed from outside, through
 * setNameSetting, while icon and bonus are set only during construction.
 */
package com.norravo.ralvetra.theme_pack.view;

import resources.StyleableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding2.ConstraintLayoutFourViewBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemGetCoin extends ConstraintLayout {
    private final ConstraintLayoutFourViewBinding binding;

    public ItemGetCoin(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public ItemGetCoin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views directly under this
        // ConstraintLayout, so the binding's views become this view's children.
        ConstraintLayoutFourViewBinding inflate = ConstraintLayoutFourViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (attrs != null) {
            TypedArray $this$apply = context.obtainStyledAttributes(attrs, StyleableRes.itemGetCoin, 0, 0);
            Intrinsics.checkNotNullExpressionValue($this$apply, "obtainStyledAttributes(...)");
            String nameSetting = $this$apply.getString(StyleableRes.itemGetCoinNameSetting);
            Drawable iconAction = $this$apply.getDrawable(StyleableRes.itemGetCoinIconAction);
            String bonusCoin = $this$apply.getString(StyleableRes.itemGetCoinBonusCoin);
            // The typed array is recycled after all three values are read and before any is
            // applied; the extracted strings and drawable stay usable.
            $this$apply.recycle();
            if (nameSetting != null) {
                setNameSetting(nameSetting);
            }
            // Unlike the two strings, the icon is applied even when null, which clears any
            // drawable the layout defined.
            setIconAction(iconAction);
            if (bonusCoin != null) {
                setBonusCoin(bonusCoin);
            }
        }
    }

    public ItemGetCoin(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument bridge: bit 2 of mask replaces attrs with null and bit 4
        // replaces defStyleAttr with 0. The two-argument constructor passes mask 4, so it keeps
        // attrs and uses style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setNameSetting(String nameSetting) {
        // String.valueOf turns a null argument into the text "null" instead of failing.
        this.binding.descriptionText.setText(String.valueOf(nameSetting));
    }

    private final void setIconAction(Drawable iconAction) {
        this.binding.iconImage.setImageDrawable(iconAction);
    }

    private final void setBonusCoin(String bonusCoin) {
        this.binding.titleText.setText(String.valueOf(bonusCoin));
    }
}
