package com.belranix.child.tools;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * An upload whose body is its MultipartEntity; the reply is read as a String.
 */
public class MultipartRequest1 extends Request<String> {

    private final MultipartEntity entity = new MultipartEntity();

    private final Response.Listener<String> listener;

    public MultipartRequest1(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public MultipartEntity getMultiPartEntity() {
        return entity;
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType();
    }

    @Override
    public byte[] getBody() {
        return entity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
