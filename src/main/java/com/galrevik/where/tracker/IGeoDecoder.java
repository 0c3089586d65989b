/*
 * Contract for turning a latitude and longitude string pair into an address.
 */
package com.galrevik.where.tracker;

public interface IGeoDecoder {
    String getAddressFromGeoCode(String latitude, String longitude);
}
