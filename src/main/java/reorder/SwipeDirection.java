/*
 * Classifies a gesture's direction. Only LEFT and RIGHT count as horizontal, and NONE means no
 * direction has been chosen yet.
 */
package reorder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeDirection {
  UP,
  DOWN,
  LEFT,
  RIGHT,
  NONE,
  TOUCHING_OUT;

  public final boolean isHorizontal() {
    return this == LEFT || this == RIGHT;
  }

  private static final EnumEntries<SwipeDirection> ENTRIES = EnumEntriesKt.enumEntries(values());

}
