// Stand-in for the Baidu location SDK's location fix, written from the app's callers: a plain
// value holding the city. A fix without a city (null or empty) means no fix, as MainActivity checks.
package com.baidu.location;

public class BDLocation {
    private String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
