package br.org.beldevo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when the list is scrolled near its end, and again only after the list has
 * grown since that call.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // Itens restantes abaixo dos visíveis que disparam a próxima página
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager linearLayoutManager;

    private int previousTotal = 0;
    /**
     * Starts as if a load were pending, so nothing is requested while the list is empty; the first
     * non-empty count only records previousTotal and clears this flag.
     */
    private boolean loading = true;
    /**
     * The first onLoadMore gets page 2, because page 1 is assumed to be loaded by the caller.
     */
    private int current_page = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        // A lista encolheu: foi recarregada desde a primeira página
        if (totalItemCount < previousTotal) {
            previousTotal = 0;
            current_page = 1;
            loading = true;
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Fires when at most VISIBLE_THRESHOLD items lie below the visible ones. Example: 20
        // items, 6 visible, first at 10: 20 - 6 = 14 <= 15, so it loads.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    /**
     * The page count goes back to 1, so the next onLoadMore asks for page 2.
     */
    public void reset(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.current_page = 1;
    }

    public abstract void onLoadMore(int current_page);
}
