package base;

import android.os.Bundle;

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
        setContentView(getLayoutResId());
    }

    protected boolean hasToolbar() {
        return getToolbar() != null;
    }

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }
}
