package app.iterate;

import java.io.IOException;

public abstract class Repeater {
  /**
   * With maxTimes below 1, applies the function once and never calls the combiner. Otherwise it applies
   * at most maxTimes times, feeding each combined value back in. It stops early when the combiner returns
   * null. Returns the last function result, not the combined value.
   */
  public static Object iterate(int maxTimes, Object value, ThrowingFunction function, Combiner combiner)
      throws IOException {
    if (maxTimes < 1) {
      return function.apply(value);
    }
    Object result;
    while (true) {
      result = function.apply(value);
      value = combiner.combine(value, result);
      if (value == null || (maxTimes = maxTimes - 1) < 1) {
        break;
      }
    }
    return result;
  }
}
