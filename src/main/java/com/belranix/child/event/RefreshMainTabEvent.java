/*
 * Event with an int source value; MyBabyFragment posts it with 1.
 */
package com.belranix.child.event;

/**
 * 刷新底部tab
 */
public class RefreshMainTabEvent {
    public int from;

    public RefreshMainTabEvent(int from) {
        this.from = from;
    }
}
