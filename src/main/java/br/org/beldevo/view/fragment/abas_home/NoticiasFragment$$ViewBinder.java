/*
 * Copies the list and the refresh layout out of a fragment's view into its fields during
 * ButterKnife.bind. findRequiredView fails with the quoted field text if either id is missing from
 * the layout.
 */
package br.org.beldevo.view.fragment.abas_home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.org.beldevo.R;

import butterknife.ButterKnife;

public class NoticiasFragment$$ViewBinder<T extends NoticiasFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvUltimas, "field 'rvUltimas'");
    target.rvUltimas = finder.castView(view, R.id.rvUltimas, "field 'rvUltimas'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout_materias, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout_materias, "field 'swipeRefreshLayout'");
  }

  /**
   * Drops both view references so the fragment does not keep them after unbinding.
   */
  @Override public void unbind(T target) {
    target.rvUltimas = null;
    target.swipeRefreshLayout = null;
  }
}
