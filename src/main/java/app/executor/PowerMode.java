/*
 * The two power modes passed to ExecutorFactory.newExecutor.
 */
package app.executor;

public enum PowerMode {
  LOW_POWER,
  HIGH_SPEED
}
