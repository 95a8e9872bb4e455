/*
 * Gives fragments two shared helpers: ButterKnife view binding and an overridable back-press hook.
 */
package base;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** The base of the app's fragments. */
public abstract class BaseFragment extends Fragment {

    /** Binds the fragment's @BindView fields and @OnClick methods to its inflated view. */
    protected void bindViews(View view) {
        // Call with the inflated root before touching any bound field.
        ButterKnife.bind(this, view);
    }

    /** Whether the fragment consumed a back press (its host then stays); none does by default. */
    public boolean handleBackPress() {
        return false;
    }
}
