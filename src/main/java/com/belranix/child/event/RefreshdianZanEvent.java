/*
 * Event pairing a like count with a list position, both set by the constructor.
 */
package com.belranix.child.event;

/**
 * 点赞后刷新
 */
public class RefreshdianZanEvent {
    public int likeCount;// 返回点赞后点赞数
    public int position;

    public RefreshdianZanEvent(int likeCount, int position) {
        this.likeCount = likeCount;
        this.position = position;
    }
}
