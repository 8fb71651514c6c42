package com.belranix.child.model;

import java.util.ArrayList;

/**
 * Paged comment list of a photo under the "listinfo" key.
 */
public class CommentList extends DataList {
    public ArrayList<Comments> listinfo;
}
