/*
 * Stand-in for the device's Wi-Fi radio: a scan is read from the file that the system
 * property com.fenbetia.wps.scan names, one "mac,rssi" a line, each reading stamped with the
 * current time. It reports no cells.
 */
package com.fenbetia.wps;

import com.fenbetia.BeaconReading;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

final class WifiScanner
{
    private WifiScanner()
    {
    }

    static WifiScan scan() throws IOException
    {
        ArrayList<BeaconReading> aps = new ArrayList<BeaconReading>();
        long now = System.currentTimeMillis();
        try (BufferedReader reader = new BufferedReader(
                new FileReader(System.getProperty("com.fenbetia.wps.scan"))))
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                String[] fields = line.split(",");
                if (fields.length == 2)
                {
                    aps.add(new BeaconReading(fields[0].trim(),
                            Integer.parseInt(fields[1].trim()), now, null));
                }
            }
        }
        return new WifiScan(aps, new ArrayList<BeaconReading>());
    }
}
