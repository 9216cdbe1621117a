/*
 * Merges a current value and a result; Repeater stops on null.
 */
package app.iterate;

public interface Combiner {
  Object combine(Object current, Object result);
}
