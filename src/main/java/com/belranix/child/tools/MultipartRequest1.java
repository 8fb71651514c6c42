/*
 * A Volley string request that sends a multipart body. The caller fills the entity from
 * getMultiPartEntity before queuing the request, and Volley later takes the content type and body
 * from that same entity.
 */
package com.belranix.child.tools;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * An upload whose body is its MultipartEntity; the reply is read as a String.
 */
public class MultipartRequest1 extends StringRequest {

    private final MultipartEntity entity = new MultipartEntity();

    public MultipartRequest1(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public MultipartEntity getMultiPartEntity() {
        return entity;
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType();
    }

    /**
     * Replaces the default body built from getParams, so form parameters are not sent with this
     * request.
     */
    @Override
    public byte[] getBody() {
        return entity.getBody();
    }
}
