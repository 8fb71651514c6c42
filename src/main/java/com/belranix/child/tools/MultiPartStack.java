package com.belranix.child.tools;

import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack of QuackVolley's upload queue.
 */
public class MultiPartStack extends HurlStack {
}
