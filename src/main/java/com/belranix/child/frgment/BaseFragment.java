/*
 * Base class for the app's fragments. It supplies a Volley error listener that does nothing, so a
 * failed request leaves the screen as it was.
 */
package com.belranix.child.frgment;

import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BaseFragment extends Fragment {

    public Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
    }
}
