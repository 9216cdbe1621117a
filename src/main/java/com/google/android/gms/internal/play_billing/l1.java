package com.google.android.gms.internal.play_billing;

abstract class l1 {
  /**
   * Continues scanning from the given state; b always starts from zero.
   */
  abstract int a(int state, byte[] bytes, int start, int end);

  // A zero result means the range ends in a complete state.
  final boolean b(byte[] bytes, int start, int end) {
    return a(0, bytes, start, end) == 0;
  }
}
