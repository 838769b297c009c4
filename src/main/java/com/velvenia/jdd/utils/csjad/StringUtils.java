/*
 * Formats a byte count as a string with at most two decimals and a binary unit suffix from B up to
 * TB.
 */
package com.velvenia.jdd.utils.csjad;

import java.text.DecimalFormat;

public class StringUtils {
  /**
   * 将字节转换为人类可读（human readable）
   */
  public static String bytesToHuman(long size) {
    // Shift amounts are paired by index with the unit names and ordered largest first, so the
    // first threshold the size reaches picks the unit.
    byte sizes[] = {40, 30, 20, 10, 0};
    String appendeds[] = {
        "TB",
        "GB",
        "MB",
        "KB", "B"
    };
    // Zero and negative sizes produce "0 B".
    if (size < 1L)
      return (new StringBuilder())
          .append("0")
          .append(" ")
          .append(appendeds[sizes.length - 1])
          .toString();
    String result = null;
    // For example, 1536 is below 1 << 20 but at least 1 << 10, so it becomes 1536 / 1024 = "1.5
    // KB". The last entry (1 << 0 = 1) catches every positive size under 1024, so a positive size
    // always gets a result.
    for (int i = 0; i < sizes.length; i++)
      if (size >= (1L << sizes[i])) {
        result = formatSize(size, 1L << sizes[i], appendeds[i]);
        break;
      }

    return result;
  }

  private static String formatSize(long digits, long divisor, String appended) {
    // A divisor of 1 skips the division.
    double result = divisor <= 1L ? (double) digits : (double) digits / (double) divisor;
    DecimalFormat decimalformat = new DecimalFormat("#.##");
    return (new StringBuilder())
        .append(decimalformat.format(result))
        .append(" ")
        .append(appended)
        .toString();
  }
}
