/*
 * Drives the fee-details screen as an admin against the stub server, starting it with or without
 * an admission code in the intent. The main test reads the paid list, opens a receipt, then
 * switches term and tab to read what is still due. The list is forced through layout each time a
 * row is read. The other tests cover an empty code, a code the server does not know, and no
 * network.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeDetailsActivityTest extends ServerTestBase {

    /**
     * Signs in first so the activity's requests carry an admin session. A null code leaves the
     * extra out entirely, which the empty-code test depends on, and setup() takes the activity
     * through create, start and resume.
     */
    private FeeDetailsActivity open(String admissionCode) {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, FeeDetailsActivity.class);
        // The key must match the one the activity reads character for character, including the
        // space.
        if (admissionCode != null) intent.putExtra("DorneVex.intent.extra.Student Admission Code", admissionCode);
        return Robolectric.buildActivity(FeeDetailsActivity.class, intent).setup().get();
    }

    /**
     * RecyclerView binds no rows until it is measured and laid out, so this runs it at a fixed
     * 1080 by 1920 size. Call it again after each data change, or findViewHolderForAdapterPosition
     * can return null for a row that now exists.
     */
    private static RecyclerView laidOut(FeeDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsPaymentsAndDuesBySchedule_andOpensTheReceiptPdf() {
        FeeDetailsActivity activity = open("A101");
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        Spinner spinner = activity.findViewById(R.id.spin1);
        // Waits until both the payment list (two rows) and the term spinner (three entries) are
        // filled, since they can arrive separately.
        await(() -> list.getAdapter().getItemCount() == 2 && spinner.getCount() == 3);
        // With the code supplied by the intent, the code field is expected to be read-only.
        assertFalse(activity.findViewById(R.id.edtNo).isEnabled());

        // The receipt of a payment received opens as a PDF from the server.
        ComponentName viewer = new ComponentName("org.pdf", "org.pdf.Viewer");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = IntentFilter.create(Intent.ACTION_VIEW, "application/pdf");
        pdf.addDataScheme("http");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        // Lays the list out before reading the first row, then clicks that row's info view.
        laidOut(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info).performClick();
        // Robolectric records the started intent instead of launching it, and this call takes it
        // off that queue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The expected link is the server's base URL with the receipt path appended directly, so
        // it assumes the base URL ends in a slash.
        assertEquals(server.url() + "FeeReceipts/SPC/1024.pdf", opened.getData().toString());

        // "Term 2", then PAYMENTS DUE: its partly paid tuition and the unpaid transport.
        spinner.setSelection(2);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Spinner position 2 together with the second tab should give two rows, the tuition and
        // the transport.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list is laid out again because its contents changed since the last layout.
        TextView name = laidOut(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtFeeName);
        assertEquals("Term 2 Transport", name.getText().toString());

        // "Term 1" is paid in full: nothing due.
        spinner.setSelection(1);
        // Here the term change is followed by a click on done, and the wait needs both an empty
        // adapter and the visible no-record panel.
        activity.findViewById(R.id.done).performClick();
        await(() -> list.getAdapter().getItemCount() == 0
                && activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Fee details not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void refusesAnEmptyAdmissionCode() {
        // With no code extra, done is clicked while the code is empty.
        FeeDetailsActivity activity = open(null);
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncing is static
        assertEquals("Please enter admission code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersMessageForAnUnknownStudent() {
        FeeDetailsActivity activity = open("Z999");
        // The toast shows the server's own message, with the code in it, so the wait compares the
        // whole string.
        await(() -> "No student with admission code Z999.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void saysSoWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail. The toast is asserted with no
        // wait, so it must already be shown by the time setup() returns.
        shadowOf(manager).setActiveNetworkInfo(null);
        open("A101");
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
