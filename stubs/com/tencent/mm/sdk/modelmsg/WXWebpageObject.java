// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): a web page link shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

/**
 * The real class also has a URL constructor.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject
{
	public String webpageUrl;
}
