/*
 * Connects DetailActivity's view fields and click handlers to its inflated layout. bind finds each
 * view by id, casts it to the field's type and assigns it. It also installs click listeners on the
 * night-mode icon and the share button that call the target's modoNoturno and compartilhar. unbind
 * clears the same twelve fields so the target no longer holds the views.
 */
package br.org.beldevo.view;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.org.beldevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Picked up by ButterKnife.bind(this) in DetailActivity.onCreate, which must come after
 * setContentView so the ids can be found.
 */
public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description in its message, when the id is missing
    // from the source. A layout without any one of these ids therefore fails at bind time.
    view = finder.findRequiredView(source, R.id.main_content, "field 'main_content'");
    target.main_content = finder.castView(view, R.id.main_content, "field 'main_content'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    target.ivDestaqueNoticia = finder.castView(view, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    view = finder.findRequiredView(source, R.id.vBackgroundDarkVideo, "field 'vBackgroundDarkVideo'");
    // vBackgroundDarkVideo and layoutSumir are plain View fields, so no cast is needed here.
    target.vBackgroundDarkVideo = view;
    view = finder.findRequiredView(source, R.id.ivPlayIco, "field 'ivPlayIco'");
    target.ivPlayIco = finder.castView(view, R.id.ivPlayIco, "field 'ivPlayIco'");
    view = finder.findRequiredView(source, R.id.ivBordaTopo, "field 'ivBorda'");
    target.ivBorda = finder.castView(view, R.id.ivBordaTopo, "field 'ivBorda'");
    view = finder.findRequiredView(source, R.id.wvDetalhes, "field 'webViewDetalhes'");
    target.webViewDetalhes = finder.castView(view, R.id.wvDetalhes, "field 'webViewDetalhes'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.layoutSumir, "field 'layoutSumir'");
    target.layoutSumir = view;
    // The description names both the field and the method because this one view feeds a field and
    // also receives a click listener.
    view = finder.findRequiredView(source, R.id.ivModoNoturno, "field 'ivModoNoturno' and method 'modoNoturno'");
    target.ivModoNoturno = finder.castView(view, R.id.ivModoNoturno, "field 'ivModoNoturno'");
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // modoNoturno with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modoNoturno(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fabCompartilhar, "field 'fabCompartilhar' and method 'compartilhar'");
    target.fabCompartilhar = finder.castView(view, R.id.fabCompartilhar, "field 'fabCompartilhar'");
    // Same pattern for the share button, forwarding to compartilhar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.compartilhar(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.main_content = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.ivDestaqueNoticia = null;
    target.vBackgroundDarkVideo = null;
    target.ivPlayIco = null;
    target.ivBorda = null;
    target.webViewDetalhes = null;
    target.progressBar = null;
    target.layoutSumir = null;
    target.ivModoNoturno = null;
    target.fabCompartilhar = null;
  }
}
