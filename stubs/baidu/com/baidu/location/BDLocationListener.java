// Stand-in for the Baidu location SDK, written for this project (not the library's code):
// receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
