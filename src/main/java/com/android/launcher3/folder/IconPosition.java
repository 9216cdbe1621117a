/*
 * Holds one folder-preview icon's x, y, scale (kept in posZ), alpha and icon, plus the
 * FolderPositionAnimator that is currently moving it.
 */
package com.android.launcher3.folder;

import android.graphics.drawable.Drawable;

class IconPosition {
    FolderPositionAnimator currentAnimation;

    float posX;
    float posY;
    float posAlpha;
    float posZ;
    public boolean isSelected;
    Drawable icon;

    IconPosition(float posX, float posY, float posScale, float posAlpha) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posScale;
        this.posAlpha = posAlpha;
    }

    public void setPosition(float posX, float posY, float posZ) {
        // A request for the exact target already being animated is ignored, so that animation
        // keeps running. Any other target cancels it, and its end listener clears currentAnimation
        // before the values jump straight to the new target.
        if (currentAnimation != null) {
            if (currentAnimation.endX == posX && currentAnimation.endY == posY && currentAnimation.endScale == posZ) {
                return;
            } else {
                currentAnimation.cancel();
            }
        }
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
    }

}
