/*
 * Builds FrameLayout layout parameters that fill the parent in width and height, through one
 * public method that calls a private factory.
 */
package app.layout;

import android.widget.FrameLayout;

public final class LayoutParamsUtil {

    public static final FrameLayout.LayoutParams matchParentParams() {
        return createMatchParentParams();
    }

    private static final FrameLayout.LayoutParams createMatchParentParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
    }
}
