/*
 * Shows one image full screen, loaded with Glide from the URL passed under the
 * AppUtils.ATTACHMENT_URL extra, below a toolbar whose up button closes the activity.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dornevex.R;

import util.AppUtils;

public class ImageFullViewActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        // The toolbar setup is skipped when the layout has no toolbar_actionbar view.
        if (toolbar != null) {

            setSupportActionBar(toolbar);         // Setting toolbar as the ActionBar with setSupportActionBar() call
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            getSupportActionBar().setTitle("Image");
            toolbar.setNavigationIcon(AppUtils.getDrawable(ImageFullViewActivity.this, R.drawable.ic_up));
        }
        ImageView imgFullView = findViewById(R.id.imgFullView);

        // Without extras, nothing is loaded and the image view stays empty.
        if (getIntent().getExtras() != null) {
            Glide.with(ImageFullViewActivity.this).load(getIntent().getExtras().getString(AppUtils.ATTACHMENT_URL)).into(imgFullView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Returning true lets the menu show even though no items are added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish closes the viewer; control then falls through to the superclass, whose
                // result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
