/*
 * Stand-in for the positioning server's session, which can't be had here: each server names
 * an access-point table file, one "mac,latitude,longitude,reliability,strength" a line, and
 * the session answers from those tables.
 */
package com.fenbetia.wps;

import com.fenbetia.BeaconReading;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocationSession
{
    LocationSession(WPSAuthentication authentication, List<String> servers, Config config)
    {
        this.authentication = authentication;
        this.servers = servers;
    }

    boolean isReady()
    {
        return authentication != null && !servers.isEmpty();
    }

    /**
     * Adds an AccessPointReading for each access point of the scan that a table lists.
     */
    void collectReadings(WifiScan scan, List<AccessPointReading> readings)
    {
        if (table == null)
        {
            table = readTables();
        }
        for (BeaconReading ap : scan.getAPs())
        {
            AccessPointReading reading = table.get(ap.getMac());
            if (reading != null)
            {
                readings.add(reading);
            }
        }
    }

    /**
     * Forgets the tables read so far.
     */
    void reset()
    {
        table = null;
    }

    void setAuthentication(WPSAuthentication authentication)
    {
        this.authentication = authentication;
    }

    void setConfig(Config config)
    {
    }

    void setServers(List<String> servers)
    {
        this.servers = servers;
        reset();
    }

    private Map<String, AccessPointReading> readTables()
    {
        Map<String, AccessPointReading> result = new HashMap<String, AccessPointReading>();
        for (String server : servers)
        {
            try (BufferedReader reader = new BufferedReader(new FileReader(server)))
            {
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    String[] fields = line.split(",");
                    if (fields.length == 5)
                    {
                        String mac = fields[0].trim();
                        result.put(mac, new AccessPointReading(mac,
                                Double.parseDouble(fields[1]), Double.parseDouble(fields[2]),
                                Double.parseDouble(fields[3]), Double.parseDouble(fields[4])));
                    }
                }
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }

    private WPSAuthentication authentication;
    private List<String> servers;
    private Map<String, AccessPointReading> table;
}
