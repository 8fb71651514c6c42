package com.belranix.child.event;

/**
 * 停止视频播放
 */
public class TimeMAchineCloseMediaPalyerEvent {
}
