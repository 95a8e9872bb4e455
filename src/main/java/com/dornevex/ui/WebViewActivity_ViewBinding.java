/*
 * Connects WebViewActivity's WebView field to a given root view by id, and clears it again on
 * unbind. The lookup throws if the view is absent or of the wrong type, and unbind may run only
 * once.
 */
package com.dornevex.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity activity;

    public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
        this.activity = activity;

        activity.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", WebView.class);
    }


    @Override
    public void unbind() {
        WebViewActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means a second unbind call reaches the exception above.
        this.activity = null;

        activity.mWebView = null;
    }
}
