package ca.jaltetix.onemotionmanager;

import com.estimote.sdk.Beacon;

import java.util.Comparator;

/**
 * Sorts strongest signal first, then breaks ties by UUID, major and minor so distinct beacons
 * never compare equal.
 */
public class CompareBeaconsByRssi implements Comparator<Beacon> {

  /**
   * Compare two beacons ordered by their RSSI.
   */
  @Override
  public int compare(Beacon b1, Beacon b2) {
    // If equal RSSI, compare uuid, otherwise compare RSSI.
    if (b1.getRssi() == b2.getRssi()) {
      // Throws if either beacon has a null proximity UUID.
      int uuidCompareResult = b1.getProximityUUID().compareTo(b2.getProximityUUID());
      if (uuidCompareResult == 0) {
        if (b1.getMajor() == b2.getMajor()) {
          if (b1.getMinor() == b2.getMinor()) {
            return 0;
          } else {
            // Subtraction cannot overflow here because major and minor values are small
            // non-negative numbers; for example minor 5 vs 3 gives 2.
            return b1.getMinor() - b2.getMinor();
          }
        } else {
          return b1.getMajor() - b2.getMajor();
        }
      } else {
        return uuidCompareResult;
      }
    } else {
      // Nearest beacon is the one with the highest RSSI (closer to 0).
      return b2.getRssi() - b1.getRssi();
    }
  }
}
