/*
 * Event carrying one child id as a long, set by its constructor.
 */
package com.belranix.child.event;

public class RefreshChildCollectionEvent {
    public long childid;

    public RefreshChildCollectionEvent(long childid) {
        this.childid = childid;
    }
}
