package com.belranix.child.event;

/**
 * 刷新班级记录
 */
public class RefreshRecordEvent {
}
