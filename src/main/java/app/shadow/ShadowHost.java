/*
 * Target that reports readiness and accepts a background drawable and bounds.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowHost {
  boolean isReady();

  void setBackground(Drawable drawable);

  void setBounds(int left, int top, int right, int bottom);
}
