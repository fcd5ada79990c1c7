// Stand-in for the ChuShou pay SDK's result callback (tv.chushou.paysdk), which can't be had.
package tv.chushou.paysdk.callback;

public interface CSPayResultCallback {

    void onPaySuccess();

    void onPayFailure(int errorCode, String errorDes);

    void onPayCancelled();
}
