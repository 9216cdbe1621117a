package app.iterate;

import java.io.IOException;

public abstract class Repeater {
  /**
   * With i below 1, applies the function once and never calls the combiner. Otherwise it applies
   * at most i times, feeding each combined value back in. It stops early when the combiner returns
   * null. Returns the last function result, not the combined value.
   */
  public static Object iterate(int i, Object obj, ThrowingFunction function, Combiner combiner)
      throws IOException {
    if (i < 1) {
      return function.apply(obj);
    }
    Object apply;
    while (true) {
      apply = function.apply(obj);
      obj = combiner.combine(obj, apply);
      if (obj == null || (i = i - 1) < 1) {
        break;
      }
    }
    return apply;
  }
}
