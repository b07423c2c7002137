package br.org.beldevo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.beldevo.R;

import butterknife.ButterKnife;

/**
 * Binds each annotated field of the holder to its view by id; findRequiredView fails when an id is
 * absent from the inflated layout.
 */
public class BuscaRecyclerViewAdapter$ContentViewHolder$$ViewBinder<T extends BuscaRecyclerViewAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTituloNoticia, "field 'tvTituloNoticia'");
    target.tvTituloNoticia = (TextView) finder.castView(view, R.id.tvTituloNoticia, "field 'tvTituloNoticia'");
    view = (View) finder.findRequiredView(source, R.id.tvDataPublicacao, "field 'tvDataPublicacao'");
    target.tvDataPublicacao = (TextView) finder.castView(view, R.id.tvDataPublicacao, "field 'tvDataPublicacao'");
    view = (View) finder.findRequiredView(source, R.id.ivVisualizacoes, "field 'ivVisualizacoes'");
    target.ivVisualizacoes = (ImageView) finder.castView(view, R.id.ivVisualizacoes, "field 'ivVisualizacoes'");
    view = (View) finder.findRequiredView(source, R.id.tvVisualizacoes, "field 'tvVisualizacoes'");
    target.tvVisualizacoes = (TextView) finder.castView(view, R.id.tvVisualizacoes, "field 'tvVisualizacoes'");
    view = (View) finder.findRequiredView(source, R.id.ivCompartilhar, "field 'ivCompartilhar'");
    target.ivCompartilhar = (ImageView) finder.castView(view, R.id.ivCompartilhar, "field 'ivCompartilhar'");
    view = (View) finder.findRequiredView(source, R.id.rlImagemDestaque, "field 'rlImagemDestaque'");
    target.rlImagemDestaque = (RelativeLayout) finder.castView(view, R.id.rlImagemDestaque, "field 'rlImagemDestaque'");
    view = (View) finder.findRequiredView(source, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    target.ivDestaqueNoticia = (ImageView) finder.castView(view, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    view = (View) finder.findRequiredView(source, R.id.vBackgroundDarkVideo, "field 'vBackgroundDarkVideo'");
    // Stored without castView because this field is declared as a plain View.
    target.vBackgroundDarkVideo = view;
    view = (View) finder.findRequiredView(source, R.id.ivPlayIco, "field 'ivPlayIco'");
    target.ivPlayIco = (ImageView) finder.castView(view, R.id.ivPlayIco, "field 'ivPlayIco'");
    view = (View) finder.findRequiredView(source, R.id.llTagNoticia, "field 'llTagNoticia'");
    target.llTagNoticia = (LinearLayout) finder.castView(view, R.id.llTagNoticia, "field 'llTagNoticia'");
    view = (View) finder.findRequiredView(source, R.id.tvTagNoticia, "field 'tvTagNoticia'");
    target.tvTagNoticia = (TextView) finder.castView(view, R.id.tvTagNoticia, "field 'tvTagNoticia'");
    view = (View) finder.findRequiredView(source, R.id.barraInferior, "field 'vBarraInferior'");
    target.vBarraInferior = view;
    view = (View) finder.findRequiredView(source, R.id.ivBordaTopo, "field 'ivBordaTopo'");
    target.ivBordaTopo = (ImageView) finder.castView(view, R.id.ivBordaTopo, "field 'ivBordaTopo'");
    view = (View) finder.findRequiredView(source, R.id.ivVisualizada, "field 'ivVisualizada'");
    target.ivVisualizada = (ImageView) finder.castView(view, R.id.ivVisualizada, "field 'ivVisualizada'");
  }

  /**
   * Nulls every bound field so the holder no longer points to its views; any use after unbind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.tvTituloNoticia = null;
    target.tvDataPublicacao = null;
    target.ivVisualizacoes = null;
    target.tvVisualizacoes = null;
    target.ivCompartilhar = null;
    target.rlImagemDestaque = null;
    target.ivDestaqueNoticia = null;
    target.vBackgroundDarkVideo = null;
    target.ivPlayIco = null;
    target.llTagNoticia = null;
    target.tvTagNoticia = null;
    target.vBarraInferior = null;
    target.ivBordaTopo = null;
    target.ivVisualizada = null;
  }
}
