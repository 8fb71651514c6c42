package com.belranix.child.model;

/**
 * A comment on a photo, with the user who wrote it.
 */
public class Comments {
    public long commentid;
    public String content;
    public String createtime;
    public User userinfo;
}
