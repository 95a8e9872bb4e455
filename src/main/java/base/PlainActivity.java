/*
 * Fixes the layout to activity_plain_screen and makes its toolbar the action bar.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dornevex.R;

/**
 * A screen that shows only its title (the manifest's label) in the toolbar.
 */
public abstract class PlainActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, whose setContentView makes the toolbar findable.
        setSupportActionBar(getToolbar());
    }
}
