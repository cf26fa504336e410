package com.zaltefen.prepr.utills;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll listener: while scrolling forward, when the last items of the list come into view
 * and no page is loading and the last page has not been reached, it asks for the next page through
 * loadMoreItems.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /** How many items from the end the next page is requested. */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean forward = layoutManager.getOrientation() == RecyclerView.VERTICAL ? dy > 0 : dx > 0;
        if (!forward || isLoading() || isLastPage()) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition >= 0
                && visibleItemCount + firstVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            loadMoreItems();
        }
    }

    /** Starts loading the next page; the caller sets its loading flag here. */
    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
