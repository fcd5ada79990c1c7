// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase): a request sent to WeChat; it
// travels as Bundle extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq
{
	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle)
	{
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}

	public void fromBundle(Bundle bundle)
	{
		transaction = bundle.getString("_wxapi_basereq_transaction");
	}
}
