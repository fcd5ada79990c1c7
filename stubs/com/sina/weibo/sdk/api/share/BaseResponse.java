// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): Weibo's answer to a share
// (errCode 0 success, 1 cancel, 2 failure).
package com.sina.weibo.sdk.api.share;

public class BaseResponse
{
	public int errCode;
	public String errMsg;
	public String transaction;
}
