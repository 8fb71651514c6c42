/*
 * Sends a JSON string body through Volley's JsonRequest and hands the listener the raw reply text.
 * The bytes are decoded with the charset named in the reply headers.
 */
package com.belranix.child.tools;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * A request with a JSON body whose reply is read as a String.
 */
public class JsonStringRequest extends JsonRequest<String> {

    public JsonStringRequest(int method, String url, String requestBody, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // UTF-8 is used when the headers name no charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default instead of failing
            // the request.
            parsed = new String(response.data);
        }
        // The cache entry is built from the reply headers, so Volley's normal cache rules apply.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
