/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.lbsyun:BaiduMapSDK_Location), which
 * needs a device: one location result, with the members the app calls.
 */
package com.baidu.location;

public class BDLocation {
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No position could be had (location off, no permission, nothing to go by). */
    public static final int TypeCriteriaException = 62;
    /** A position from the offline cache. */
    public static final int TypeOffLineLocation = 66;
    /** A network (Wi-Fi / cell) position. */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }
}
