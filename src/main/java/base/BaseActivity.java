/*
 * Sets each screen's content view from the layout its subclass names, and offers toolbar lookup
 * and keyboard hiding to subclasses.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevex.R;

/** A screen whose content view is its layout; the layout's view R.id.toolbar, if any, is its toolbar. */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass's onCreate can find its views once it has
        // called super.
        setContentView(getLayoutResId());
    }

    protected boolean hasToolbar() {
        return getToolbar() != null;
    }

    protected Toolbar getToolbar() {
        // Null when the layout has no R.id.toolbar, or before the content view is set; hasToolbar
        // relies on this.
        return findViewById(R.id.toolbar);
    }

    /** Hides the soft keyboard from the focused view, if any. */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
