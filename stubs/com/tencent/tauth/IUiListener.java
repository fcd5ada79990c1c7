// Stand-in for the QQ open SDK (com.tencent.tauth): the listener a QQ login, share or user-info
// request answers through.
package com.tencent.tauth;

public interface IUiListener
{
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
