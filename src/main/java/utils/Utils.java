package utils;

import java.util.List;

public class Utils
{
  /**
   * Rounds to four decimal places, e.g. 0.83333 gives 0.8333.
   */
  public static double round(double value)
  {
    return Math.round(value * 10000) / 10000.0;
  }

  public static String join(List<String> parts, String separator)
  {
    return String.join(separator, parts);
  }
}
