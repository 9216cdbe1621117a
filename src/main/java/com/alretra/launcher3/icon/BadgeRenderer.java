/*
 * Draws a notification count badge at the top of an icon onto a canvas. The package-level draw
 * call offsets the canvas by the target view's scroll and resolves the icon bounds. It then passes
 * to drawBadge, which skips zero, negative or force-hidden counts and hands the rest to a circle
 * painter (one digit) or a rounded-rectangle painter (two or more digits). Badge geometry scales
 * with mIconSize, which is refreshed whenever a different icon size arrives. Colours and
 * dimensions are read from resources once, in the constructor, into the two shared paints.
 */
package com.alretra.launcher3.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.elsanor.launcherios.pro.R;

class BadgeRenderer {

    private static final String TAG = "BadgeRenderer";
    /**
     * When non-null, this drawable is painted in place of the mBgPaint circle or rounded
     * rectangle.
     */
    private Drawable mThemeBadgeDrawable;
    private int mShadowColor;
    private int mRadius;
    private int mNumberTextSize;
    private int mNumberTextColor;
    private int mBgColor;
    private Paint mBgPaint;
    private float mDotSize;
    private Paint mNumberPaint;
    private int mIconSize;

    /**
     * setPaint must run after the colour and size fields are loaded, because it copies them into
     * the paints.
     */
    BadgeRenderer(Context context, int iconSize) {
        final Resources res = context.getResources();

        setIconSize(iconSize);

        mShadowColor = res.getColor(R.color.noti_badge_shadow_color);
        mRadius = res.getDimensionPixelSize(R.dimen.noti_badge_number_round_rect_radius);
        mNumberTextSize = res.getDimensionPixelSize(R.dimen.noti_badge_number_text_size);
        mNumberTextColor = res.getColor(R.color.noti_badge_number_color);
        mBgColor = res.getColor(R.color.noti_badge_bg_color);

        setPaint();
    }

    /**
     * Only BadgeDrawParams are drawn; any other params type yields nothing. Counts of zero or
     * below, and hidden badges, produce only a debug log line.
     */
    private void drawBadge(Canvas canvas, int iconSize, IconRenderer.DrawParams drawParams, boolean isSortMode) {
        if (drawParams instanceof IconRenderer.BadgeDrawParams) {
            final IconRenderer.BadgeDrawParams params = (IconRenderer.BadgeDrawParams) drawParams;
            if (params.badgeCount <= 0) {
                Log.d(TAG, "Invalid count : " + params.badgeCount);
            } else if (params.forceHidden) {
                Log.d(TAG, "return forceHidden");
            } else {
                // Keeps the size-derived geometry in step when one renderer serves icons of
                // several sizes.
                if (mIconSize != iconSize) {
                    setIconSize(iconSize);
                }
                drawBadgeWithNumber(canvas, params, isSortMode);
            }
        }

    }

    /**
     * The save here is paired with the restore below. drawThemeDrawable also restores and re-saves
     * in between, so the pairing still holds.
     */
    private void drawBadgeWithNumber(Canvas canvas, IconRenderer.BadgeDrawParams drawParams, boolean isSortMode) {
        canvas.save();
        // 1 to 9 gets a circle; 10 and above gets a rounded rectangle sized for two or three-plus
        // digits.
        if (drawParams.badgeCount < 10) {
            drawCircleBadgeWithNumber(canvas, drawParams, isSortMode);
        } else {
            drawRoundRectBadgeWithNumber(canvas, drawParams, isSortMode);
        }
        canvas.restore();
    }

    private void drawCircleBadgeWithNumber(Canvas canvas, IconRenderer.BadgeDrawParams drawParams,
                                           boolean isFocus) {

        final String badgeCountText = Integer.toString(drawParams.badgeCount);
        float centerX = (drawParams.bounds.right + drawParams.bounds.left) / 2f;
        float centerY = (drawParams.bounds.top);
        float circleOffsetX = (drawParams.bounds.right - centerX) * 0.95f;
        // Multiplying by 0f makes the vertical offset zero, so the circle centre starts on the top
        // edge of the bounds.
        float circleOffsetY = (drawParams.bounds.bottom - drawParams.bounds.top) / 2f * 0f;

        // The flag picks a 40% rather than 35% diameter; for a 100px icon the radius is 20 or
        // 17.5.
        float size = isFocus ? (mIconSize * 0.4f) / 2f : (mIconSize * 0.35f) / 2f;

        Rect bounds = new Rect();
        mNumberPaint.getTextBounds(badgeCountText, 0, badgeCountText.length(), bounds);

        float top = centerY + circleOffsetY;
        // Pushes the circle down so its top edge sits 5px below the canvas top. With radius 17.5
        // and bounds.top 10, the offset becomes 12.5 and the centre lands at 22.5.
        if (top < size) {
            circleOffsetY = circleOffsetY + (size - top + 5);
        }

        if (mThemeBadgeDrawable != null) {
            drawThemeDrawable(canvas, drawParams, size,
                    centerX + circleOffsetX - size,
                    centerY + circleOffsetY - size);
        }
        canvas.translate(centerX + circleOffsetX, centerY + circleOffsetY);

        // The pivot is (size/2, size/2) in the translated space, not the circle centre at the
        // origin.
        canvas.scale(drawParams.scale, drawParams.scale, size / 2, size / 2);

        if (mThemeBadgeDrawable == null) {
            canvas.drawCircle(0, 0, size, mBgPaint);
        }

        // With centre text alignment, x 0 centres the digit horizontally. The y value sets the
        // baseline so the measured glyph box straddles the centre line; the integer division can
        // shift it by half a pixel.
        canvas.drawText(badgeCountText,
                0,
                bounds.height() / 2 - bounds.bottom,
                mNumberPaint);
    }

    private void drawRoundRectBadgeWithNumber(Canvas canvas, IconRenderer.BadgeDrawParams drawParams, boolean isFocus) {
        final String badgeCountText = Integer.toString(drawParams.badgeCount);

        float widthScale = 0f;

        boolean isTwoDigit = drawParams.badgeCount <= 99;

        // For a 100px icon: 42 or 54px wide for up to 99, 52 or 70px wide above that. Height is 35
        // or 39px.
        if (isTwoDigit) {
            widthScale = isFocus ? 0.54f : 0.42f;
        } else {
            widthScale = isFocus ? 0.7f : 0.52f;
        }

        float roundRectWidth = mIconSize * widthScale;
        float roundRectHeight = isFocus ? mIconSize * 0.39f : mIconSize * 0.35f;

        Rect bounds = new Rect();
        mNumberPaint.getTextBounds(badgeCountText, 0, badgeCountText.length(), bounds);

        float textCenterX = (drawParams.bounds.right + drawParams.bounds.left) / 2f;
        float centerY = (drawParams.bounds.top);
        float centerOffsetX = (drawParams.bounds.right - textCenterX) * 0.6f;
        float centerOffsetY = (drawParams.bounds.bottom - drawParams.bounds.top) / 2f * 0.5f;
        if (!isTwoDigit) centerOffsetX = centerOffsetX / 2f;

        float top = centerY - (centerOffsetY / 2f);
        // When the badge would start above the canvas, the upward lift is replaced by a fixed 5px
        // downward shift.
        if (top < 0) {
            centerOffsetY = -5;
        }

        float left = textCenterX + centerOffsetX + roundRectWidth;
        // Shifts the badge left so its right edge ends 5px inside the target view's width.
        if (left > drawParams.target.getWidth()) {
            centerOffsetX = centerOffsetX - (left - drawParams.target.getWidth() + 5);
        }

        canvas.translate(textCenterX + centerOffsetX, centerY - (centerOffsetY / 2f));
        canvas.scale(drawParams.scale, drawParams.scale, roundRectWidth / 2f, roundRectHeight / 2f);

        if (mThemeBadgeDrawable != null) {
            mThemeBadgeDrawable.setBounds(0, 0, (int) roundRectWidth, (int) roundRectHeight);
            mThemeBadgeDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(0, 0, roundRectWidth, roundRectHeight, mRadius, mRadius, mBgPaint);
        }
        // Centres the text horizontally in the rectangle and places the baseline so the glyph
        // bounds are vertically centred within roundRectHeight.
        canvas.drawText(badgeCountText,
                roundRectWidth / 2f + 0.5f,
                (roundRectHeight) - (roundRectHeight - bounds.height()) / 2f - bounds.bottom,
                mNumberPaint);
    }

    /**
     * Draws the theme badge as a 2*size square whose top-left is at (cx, cy). The restore then
     * undoes this translate and scale, and the following save gives the caller's later restore a
     * matching save.
     */
    private void drawThemeDrawable(Canvas canvas, IconRenderer.BadgeDrawParams drawParams, float size, float cx, float cy) {
        canvas.translate(cx, cy);
        canvas.scale(drawParams.scale, drawParams.scale, size / 2, size / 2);

        mThemeBadgeDrawable.setBounds(0, 0, (int) size * 2, (int) size * 2);
        mThemeBadgeDrawable.draw(canvas);

        canvas.restore();
        canvas.save();
    }

    private void setIconSize(int iconSize) {
        mIconSize = iconSize;
        // mDotSize is half of 18% of the icon size, for example 9px for a 100px icon.
        mDotSize = iconSize * 0.18f / 2f;
    }

    private void setPaint() {
        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mNumberPaint.setColor(mNumberTextColor);
        mNumberPaint.setTextSize(mNumberTextSize);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A 1px blur with no offset draws a soft shadow ring around the badge background.
        mBgPaint.setShadowLayer(1.0f, 0.0f, 0.0f, mShadowColor);
        mBgPaint.setColor(mBgColor);
    }

    void draw(Canvas canvas, IconRenderer.DrawParams drawParams, int iconSize, boolean group) {
        // A non-positive scale means the badge is collapsed, so nothing is drawn.
        if (drawParams == null || drawParams.scale <= 0) {
            return;
        }
        // Runs before drawBadge, which reads drawParams.bounds. The group flag is also forwarded
        // as the enlarged-size switch.
        IconRendererUtils.getIconBounds(drawParams, iconSize, group);
        int translateX = drawParams.target.getScrollX();
        int translateY = drawParams.target.getScrollY();
        // Draws in the target's scrolled coordinates; the translate below undoes it so the
        // caller's canvas is unchanged.
        canvas.translate(translateX, translateY);
        drawBadge(canvas, iconSize, drawParams, group);
        canvas.translate(-translateX, -translateY);
    }
}
