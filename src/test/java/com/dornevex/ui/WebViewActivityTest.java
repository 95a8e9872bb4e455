/*
 * Opens WebViewActivity with the server's URL and a display name as extras and checks it through
 * Robolectric shadows. Online, the URL reaches the WebView, the name becomes the action bar title,
 * and the dialog shown meanwhile closes when the WebViewClient reports the page finished. Offline,
 * nothing loads and the no-network snackbar appears.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ServerTestBase {

    /**
     * Builds the activity through setup(), so onCreate, onStart and onResume have all run, and any
     * load has begun, before a test looks.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(AppUtils.EXTRA_URL, server.url())
                .putExtra("DorneVex.intent.extra.name", "School website");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageAndClosesTheDialogWhenItFinishes() {
        WebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);

        assertEquals(server.url(), shadowOf(webView).getLastLoadedUrl());
        assertEquals("School website", activity.getSupportActionBar().getTitle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Robolectric's WebView never loads pages, so the test calls the client's callback itself
        // to play the page finishing.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.url());
        assertFalse(dialog.isShowing());
        // A followed link stays in this WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url() + "Pics/"));
        // The true result only says the client handled the link; the last loaded URL shows the
        // client loaded it into this same WebView itself.
        assertEquals(server.url() + "Pics/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheSnackbarAndLoadsNothing() {
        // Set before open(), since the network check runs during setup; a null active network
        // reads as no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity activity = open();

        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(context.getString(R.string.no_network), snackbar.getText().toString());
    }
}
