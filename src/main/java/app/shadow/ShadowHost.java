package app.shadow;

import android.graphics.drawable.Drawable;

/**
 * Target that receives a shadow drawable and its bounds.
 */
public interface ShadowHost {
  boolean isReady();

  void setBackground(Drawable drawable);

  void setBounds(int i, int i2, int i3, int i4);
}
