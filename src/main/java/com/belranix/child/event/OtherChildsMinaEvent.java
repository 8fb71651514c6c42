/*
 * Event carrying the other-children list, posted when the loaded child list has no own children.
 */
package com.belranix.child.event;

import com.belranix.child.model.Childs;

import java.util.ArrayList;

/**
 * 其他宝宝信息
 */
public class OtherChildsMinaEvent {
    public ArrayList<Childs> otherchilds;

    public OtherChildsMinaEvent(ArrayList<Childs> otherchilds) {
        this.otherchilds = otherchilds;
    }
}
