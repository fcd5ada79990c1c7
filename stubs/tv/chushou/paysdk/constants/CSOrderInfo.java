// Stand-in for the ChuShou pay SDK's order (tv.chushou.paysdk), which can't be had.
package tv.chushou.paysdk.constants;

public class CSOrderInfo {
    public String mCpOrderId;
    public String mProductAmount;
    public String mProductId;
    public String mProductDesc;
    public String mProductName;
}
