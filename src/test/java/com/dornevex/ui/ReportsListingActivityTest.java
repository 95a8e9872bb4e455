/*
 * Tests ReportsListingActivity, where each entry opens a GetReportsDialog listing reports for that
 * entry. pick signs in as the admin, opens the screen, clicks an entry and returns the dialog once
 * the fragment manager holds it. One test opens a listed report's PDF with an ACTION_VIEW intent
 * and fetches the file over HTTP. The other checks the dialog's message for an empty answer and
 * for no network.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.dialog.GetReportsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ReportsListingActivityTest extends ServerTestBase {

    private GetReportsDialog pick(int entry) {
        signIn("admin", "admin123");
        ReportsListingActivity activity = Robolectric.buildActivity(ReportsListingActivity.class).setup().get();
        activity.findViewById(entry).performClick();
        // The dialog is added through a fragment transaction, so the fragment list is awaited
        // before index 0 is taken.
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        return (GetReportsDialog) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String message(GetReportsDialog dialog) {
        return ((TextView) dialog.requireView().findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void aReportPickedInTheDialogOpensItsFile() throws Exception {
        GetReportsDialog dialog = pick(R.id.txtScheduleWiseFeePaymentDate);
        ListView list = dialog.requireView().findViewById(R.id.listReports);
        // The adapter is set only once the list of reports has arrived, so its count is read after
        // it exists.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("VII-B (Dec 01 2026)", list.getAdapter().getItem(1));

        // Position 1 is the VII-B report checked above. The URL it opens joins the server address
        // with the report's ReportPDF path.
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = server.url() + "ReportPDF/SPC/ClassFeePayment_VII_B.pdf";
        assertEquals(url, view.getDataString());
        // The dialog removes itself after starting the viewer.
        await(() -> !dialog.isAdded());

        // Fetching the URL directly shows that the link leads to a real PDF: the first four bytes
        // are the %PDF header.
        HttpURLConnection file = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, file.getResponseCode());
        try (InputStream in = file.getInputStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }

    @Test
    public void anEmptyAnswerOrNoNetworkShowsInTheDialog() {
        // The class-wise fee status entry asks for a report without a name: the server has none.
        GetReportsDialog dialog = pick(R.id.txtClassWiseFeeStatus);
        await(() -> message(dialog).equals(context.getString(R.string.no_reports)));

        // With no active network, the no_network message is read right after pick returns, with no
        // await.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.no_network), message(pick(R.id.txtDefaulterListClassWise)));
    }
}
