package com.belranix.child.event;

/**
 * 添加班级记录
 */
public class AddClassRecordEvent {
}
