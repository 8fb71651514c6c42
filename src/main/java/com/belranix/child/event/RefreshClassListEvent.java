package com.belranix.child.event;

/**
 * 刷新班级列表
 */
public class RefreshClassListEvent {
}
