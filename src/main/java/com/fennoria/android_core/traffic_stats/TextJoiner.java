/*
 * Concatenates prefix, middle and suffix, then the long in decimal, into a new StringBuilder
 * callers can extend.
 */
package com.fennoria.android_core.traffic_stats;

public final class TextJoiner {
   public static StringBuilder joinParts(long value, String prefix, String middle, String suffix) {
      StringBuilder sb = new StringBuilder(prefix);
      sb.append(middle);
      sb.append(suffix);
      sb.append(value);
      return sb;
   }
}
