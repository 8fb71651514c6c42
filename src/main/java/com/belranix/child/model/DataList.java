/*
 * Holds the paging fields shared by list responses. Fields the JSON does not set stay at count 0,
 * page 1 and 20 per page.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

public class DataList {
    public int count = 0;
    @SerializedName("pageindex")
    public int pageIndex = 1;
    @SerializedName("pagesize")
    public int pageSize = 20;
}
