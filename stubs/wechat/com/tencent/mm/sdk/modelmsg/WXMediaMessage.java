package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's message: its content and description.
 */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public String description;
}
