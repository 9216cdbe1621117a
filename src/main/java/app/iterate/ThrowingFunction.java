/*
 * One-argument function that may throw IOException, applied by Repeater.iterate.
 */
package app.iterate;

import java.io.IOException;

public interface ThrowingFunction {
  Object apply(Object value) throws IOException;
}
