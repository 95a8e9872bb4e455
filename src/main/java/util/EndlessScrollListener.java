/*
 * Turns scroll events of a linear list into page requests. On each scroll it compares the last
 * visible position plus a margin with the item count, and near the end it bumps a counter and
 * calls onLoadMore.
 */
package util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore each time a scroll brings the list's last rows into view. It may fire again
 * while a load is running, so each caller keeps its own flag, cleared before a request and set
 * again when more may be loaded (a full page, or a failed load to try again).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** How many rows may remain below the last visible one before more are asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // An emptied list waits for the reload that cleared it.
        if (totalItemCount > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            // This class never resets the counter, so it keeps rising across reloads of the same
            // list.
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /** page counts the asks so far (a refused page is asked for again), not the pages loaded. */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
