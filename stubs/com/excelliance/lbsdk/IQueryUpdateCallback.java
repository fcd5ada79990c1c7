// Stand-in for the update service SDK's query callback (the service can't be had).
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {

    void onUpdateResult(int result);
}
