/*
 * Drives PreviewActivity, which shows a title, a description and one thumbnail for each image URI
 * in its intent. One test waits for a real file to load, taps its thumbnail, checks the
 * ImageFullViewActivity intent and then waits for the full view to load. The other test points at
 * a file that does not exist and waits for the failure toast.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest extends ServerTestBase {

    /**
     * Builds the intent with the Work caller, a title, a description that holds HTML markup and a
     * one-element image list, then takes the activity through setup.
     */
    private PreviewActivity open(Uri image) {
        ArrayList<Uri> images = new ArrayList<>();
        images.add(image);
        Intent intent = new Intent(context, PreviewActivity.class)
                .putExtra("DorneVex.intent.extra.CALL_FROM", "Work")
                .putExtra(AppUtils.EXTRA_TITLE, "Science fair")
                .putExtra("DorneVex.intent.extra.DESCRIPTION", "Bring your <b>model</b>")
                .putParcelableArrayListExtra("DorneVex.intent.extra.IMAGES", images);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void tappingTheImageOpensItFullSize() {
        // A file URI needs an absolute path, so the relative path is first resolved against the
        // working directory.
        Uri image = Uri.fromFile(new File("stubs/server/files/Pics/placeholder.png").getAbsoluteFile());
        PreviewActivity activity = open(image);
        assertEquals("Science fair", ((TextView) activity.findViewById(R.id.txtTitleDetail)).getText().toString());
        // The preview numbers its thumbnails' ids from 0.
        ImageView thumbnail = ((LinearLayout) activity.findViewById(R.id.llImage)).getChildAt(0).findViewById(0);
        // The image loads asynchronously. Clicking before a BitmapDrawable is in place would tap
        // the thumbnail while it is still empty.
        await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        thumbnail.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), started.getComponent().getClassName());
        // The full-size screen receives the same URI, as a string under ATTACHMENT_URL.
        assertEquals(image.toString(), started.getStringExtra(AppUtils.ATTACHMENT_URL));

        // The started intent is reused to build the full view, so its title and image come only
        // from what the preview put in that intent.
        ImageFullViewActivity full = Robolectric.buildActivity(ImageFullViewActivity.class, started).setup().get();
        assertEquals("Image", full.getSupportActionBar().getTitle());
        ImageView fullView = full.findViewById(R.id.imgFullView);
        await(() -> fullView.getDrawable() != null);
    }

    @Test
    public void anImageThatCannotBeReadIsReported() {
        // No await comes before this point, because nothing in the screen is read until the toast
        // reports the failed load.
        open(Uri.fromFile(new File("stubs/server/files/Pics/missing.png").getAbsoluteFile()));
        await(() -> "Failed to load image".equals(ShadowToast.getTextOfLatestToast()));
    }
}
