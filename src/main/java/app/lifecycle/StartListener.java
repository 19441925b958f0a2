/*
 * Lets an object be called back when a start event happens.
 */
package app.lifecycle;

/**
 * Told by StartGate when the start happens.
 */
public interface StartListener {
  /**
   * Called once the start happens; it takes no arguments.
   */
  void onStart();
}
