// Stand-in for the Baidu location SDK's BDLocationListener (the SDK can't be had): receives the fixes
// LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String hotSpotMessage, int state);
}
