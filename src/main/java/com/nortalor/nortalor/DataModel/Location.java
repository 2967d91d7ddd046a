/*
 * Gson target for one entry of the getLocations reply: a location and its zone.
 */
package com.nortalor.nortalor.DataModel;

public class Location {
    private String location;
    private String zone;

    public String getLocation() {
        return location;
    }

    public String getZone() {
        return zone;
    }
}
