/*
 * Shows a web page, whose URL comes from the launching intent, in a WebView with an optional
 * up-arrow toolbar. onCreate binds the view and sets up the WebView. If the network is connected
 * and extras exist, it shows a loading dialog and starts the load. Otherwise it shows a no-network
 * snackbar. The page-finished callback hides the dialog, and onDestroy releases it.
 */
package com.dornevex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.dornevex.R;

import util.AppUtils;
import util.LoadingDialog;

import base.BaseActivity;

import network.NetworkUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Kept as a field so the page-finished callback and onDestroy can both reach the same dialog.
     */
    private LoadingDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the WebView settings below, since binding is what assigns mWebView.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebChromeClient(new WebChromeClient());


        // Without a connection nothing is loaded and the dialog is never shown, so the screen
        // stays blank apart from the snackbar.
        if (NetworkUtils.isConnected(this)) {
            if (getIntent().getExtras() != null) {
                String url = getIntent().getExtras().getString(AppUtils.EXTRA_URL);

                // The title is optional; without this extra the toolbar keeps its default title.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("DorneVex.intent.extra.name"));
                }

                progressDialog.show();

                mWebView.loadUrl(url);
            }
        } else {
            Snackbar.make(mWebView, getString(R.string.no_network), Snackbar.LENGTH_SHORT).show();
        }


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page load with redirects can call this more than once, so the isShowing check
                // skips dismissing a dialog that is already hidden.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each clicked link in this same WebView and returning true keeps
                // navigation inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            // Covers leaving before any page finishes, while the dialog may still be on screen.
            progressDialog.dismissSafely(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The event still goes on to the superclass after finish is requested.
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }
}
