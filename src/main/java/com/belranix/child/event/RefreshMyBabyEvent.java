/*
 * Event whose position picks the child entry when MyBabyFragment reloads its list.
 */
package com.belranix.child.event;

/**
 * 刷新宝贝界面
 */
public class RefreshMyBabyEvent {
    public int position;// 选中宝贝在列表中的位置

    public RefreshMyBabyEvent(int position) {
        this.position = position;
    }
}
