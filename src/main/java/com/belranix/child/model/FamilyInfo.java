package com.belranix.child.model;

import java.util.ArrayList;

/**
 * A family with its members and children.
 */
public class FamilyInfo {
    public int familyid;
    public String familyname;
    public boolean ismyfamily;
    public ArrayList<MemberInfo> members = new ArrayList<>();
    public ArrayList<ChildInfo> childs;
}
