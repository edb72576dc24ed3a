package com.bralelio.puffin.mobileticketingui.analytics;

/***
 * Allows percentage values to be converted to float values
 */
public final class PercentConverter {

  /***
   * Converts a percent to a fraction that can be used in calculating values
   *
   * @param percent Any value
   * @return The percentage as a fraction value
   */
  public static float toFraction(int percent) {
    // Float division: 25 becomes 0.25 and 150 becomes 1.5; no clamping.
    return percent / 100.0F;
  }
}
