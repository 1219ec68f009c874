// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves.
// A plain stand-in (a device SDK): it has only the members the app calls.
package com.baidu.location;

/** One location fix; 167 is the type of a failed fix. */
public class BDLocation {
    private int locType = 167;
    private double latitude;
    private double longitude;
    private String city;
    private String province;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
