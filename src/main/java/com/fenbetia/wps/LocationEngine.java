/*
 * Computes a Wi-Fi position from one scan by having a LocationSession gather per-access-point
 * readings and a LocationCalculator turn them into a result. determineLocation first checks that
 * the session is ready, then fills a reading list from the scan and passes the list, the scan's
 * access points, an optional coarse location and the current time to the calculator. The remaining
 * methods forward reset, authentication, server and config changes to the session.
 */
package com.fenbetia.wps;

import com.fenbetia.Flags;
import com.fenbetia.Result;

import java.util.ArrayList;
import java.util.List;

final class LocationEngine {
    /**
     * Set once in the static block below and used as the message for every log call in this class.
     */
    private static final String tag;
    private final Flags log = Flags.forClass(LocationEngine.class);

    private final LocationSession session;
    private final LocationCalculator calculator = LocationCalculator.newInstance();

    // XOR-decodes the log tag
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char c = buffer[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 4;
                            break;
                        case 1:
                            key = 67;
                            break;
                        case 2:
                            key = 58;
                            break;
                        case 3:
                            key = 6;
                            break;
                        default:
                            key = 3;
                            break;
                    }
                    // The key cycles through five values by character index modulo 5, so
                    // characters 0 and 5 share a key.
                    buffer[index] = (char) (key ^ c);
                    index = position + 1;
                    // Inside the outer loop length is always positive, so this breaks after each
                    // character and the do-while handles the advance to the next one.
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        tag = new String(chars).intern();
    }

    LocationEngine(WPSAuthentication authentication, List<String> servers, Config config) {
        session = new LocationSession(authentication, servers, config);
    }

    Result<WPSReturnCode, WPSLocation> determineLocation(Location lowAccuracyLocation,
            WifiScan wifiScan) {

        // If the session is not ready, no readings are gathered and a failed Result with a null
        // location comes back instead of an exception.
        if (!session.isReady()) {
            log.warn(tag);
            return new Result<WPSReturnCode, WPSLocation>(
                    WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, null);
        }

        ArrayList<AccessPointReading> readings;

        // Presized to the scan's access-point count, since readings are collected from those
        // access points.
        readings = new ArrayList<AccessPointReading>(wifiScan.getAPs().size());

        // The session receives the empty list and the same list is then handed to the calculator,
        // so the calculator works on whatever the session left in it.
        session.collectReadings(wifiScan, readings);

        // The wall-clock time is read here, per call, so each calculation is stamped with the
        // moment it ran.
        return calculator.calculateLocation(lowAccuracyLocation, wifiScan.getAPs(), readings,
                System.currentTimeMillis());
    }

    void reset() {
        session.reset();
    }

    void setAuthentication(WPSAuthentication authentication) {
        session.setAuthentication(authentication);
    }

    void setConfig(Config config) {
        session.setConfig(config);
    }

    void setServers(List<String> servers) {
        session.setServers(servers);
    }

    boolean isReady() {
        return session.isReady();
    }
}
