/*
 * Static helpers over Wi-Fi scan snapshots: they pick the first measured result, or test whether
 * any BSSID contains one of the given substrings.
 */
package com.alvotia.core;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CollectionHelper {

  /**
   * Returns null when no result is measured, which includes an empty collection.
   */
  public static IdentifierPair findFirstResult(final Collection<WifiScanSnapshot> results) {
    for (final WifiScanSnapshot result : results) {
      if (result.isMeasured()) {
        return new IdentifierPair(result.getSsid(), result.getBssid());
      }
    }
    return null;
  }

  public static WifiScanSnapshot findFirst(final Collection<WifiScanSnapshot> results) {
    for (final WifiScanSnapshot result : results) {
      if (result.isMeasured()) {
        return result;
      }
    }
    return null;
  }

  /**
   * Results with a null BSSID are skipped. For example, the criterion "AA:BB" matches the BSSID
   * "aa:bb:cc:dd:ee:ff", because both sides are lower-cased before comparing.
   */
  public static boolean containsAny(final Collection<WifiScanSnapshot> results, final List<String> criteria) {
    for (final WifiScanSnapshot result : results) {
      final String bssid = result.getBssid();
      if (bssid != null && containsAny(bssid, criteria)) {
        return true;
      }
    }
    return false;
  }

  private static boolean containsAny(final String value, final List<String> criteria) {
    for (final String criterion : criteria) {
      // Both sides are lower-cased with the default locale, so the case rules follow the device's
      // language setting.
      if (value.toLowerCase(Locale.getDefault()).contains(criterion.toLowerCase(Locale.getDefault()))) {
        return true;
      }
    }
    return false;
  }
}
