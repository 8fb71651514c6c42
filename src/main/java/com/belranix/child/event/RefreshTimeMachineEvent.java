/*
 * Event carrying a child id as text; the one-argument constructor sets from to empty, the
 * no-argument one leaves both null.
 */
package com.belranix.child.event;

/**
 * 刷新时光机
 */
public class RefreshTimeMachineEvent {
    public String childId;
    public String from;

    public RefreshTimeMachineEvent(String childId) {
        this.childId = childId;
        from = "";
    }

    public RefreshTimeMachineEvent() {

    }
}
