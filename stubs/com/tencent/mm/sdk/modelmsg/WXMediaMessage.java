// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): the message a WeChat share
// carries (a web page or an image, with title, description and thumbnail).
package com.tencent.mm.sdk.modelmsg;

/**
 * The real IMediaObject declares serialize, type and checkArgs methods.
 */
public class WXMediaMessage
{
	public interface IMediaObject
	{
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject)
	{
		this.mediaObject = mediaObject;
	}
}
