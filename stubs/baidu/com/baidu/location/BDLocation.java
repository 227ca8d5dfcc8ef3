// Stand-in for the Baidu location SDK, written for this project (not the library's code):
// one location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
