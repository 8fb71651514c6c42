package com.belranix.child.model;

import com.belranix.child.Config;

public class BaseUserInfo {
    public String headphotourl;
    public String name;

    /**
     * Values containing "http" are returned unchanged. Anything else gets the upload base
     * prepended; a missing value gets only the base.
     */
    public String getHeadphotourl() {
       return headphotourl != null && headphotourl.contains("http") ? headphotourl : Config.IMG_URL + (headphotourl == null ? "" : headphotourl);
    }
}
