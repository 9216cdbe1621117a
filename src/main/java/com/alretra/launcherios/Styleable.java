/*
 * Holds arrays of attribute ids that custom views pass to obtainStyledAttributes and then read by
 * position. Adding an attribute means placing it at its sorted spot in the array and shifting the
 * documented indices after it. PasscodeView and STEP_VIEW both hold dotTheme at index 0.
 */
package com.alretra.launcherios;

import com.elsanor.launcherios.pro.R;

/**
 * Attribute sets the legacy custom views read by index. Each set lists its attributes in the order
 * of those indices, which is also their ascending id order (obtainStyledAttributes needs that).
 */
public final class Styleable {

    /** 0 dot colour theme (1 = white), 1 passcode length, 2 dot spacing. */
    public static final int[] PasscodeView = {R.attr.dotTheme, R.attr.passcodeLength, R.attr.passcodeSpacing};

    /** 0 digit, 1 letters, 2 animated, 3 text colour (1 = white), 4 digit font, 5 letters font. */
    public static final int[] TEXT_VIEW_NUMBER = {R.attr.numberDigit, R.attr.numberLetters, R.attr.numberPlain,
            R.attr.numberTextColor, R.attr.numberTypeface, R.attr.numberTypefaceLetters};

    /** 0 checked, 1 colour when off, 2 colour when on. */
    public static final int[] SwitchView = {R.attr.switchChecked, R.attr.switchOffColor, R.attr.switchOnColor};

    /** 0 unused, 1 step count, 2 dot spacing. */
    public static final int[] STEP_VIEW = {R.attr.dotTheme, R.attr.stepCount, R.attr.stepSpacing};

    /** 0 font code (0 regular, 1 light, 2 ultralight, 6 semibold, any other medium). */
    public static final int[] FontAttributes = {R.attr.fontType};

    private Styleable() {
    }
}
