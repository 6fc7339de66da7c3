/*
 * Linear interpolation helpers for float and double values.
 */
package com.ixvitor.widget.snappyrecyclerview;

public abstract class MathUtils {

  /**
   * Ratio 0 gives source and 1 gives target, e.g. lerp(10, 20, 0.25) = 12.5.
   */
  public static float lerp(float source, float target, float ratio) {
    return source - ratio * (source - target);
  }

  public static double lerp(double source, double target, double ratio) {
    return source - ratio * (source - target);
  }
}
