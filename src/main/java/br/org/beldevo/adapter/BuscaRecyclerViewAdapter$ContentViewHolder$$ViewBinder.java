/*
 * Fills the view fields of a BuscaRecyclerViewAdapter.ContentViewHolder from an inflated list item
 * and clears them again. bind looks up each view by its resource id inside the given source and
 * stores it in the matching package-private field of the holder, casting it to the field's
 * declared type. unbind sets the same fields back to null. The holder's constructor calls
 * ButterKnife.bind, which reaches this class, so every id used here must exist in the item layout
 * the adapter inflates.
 */
package br.org.beldevo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.beldevo.R;

import butterknife.ButterKnife;

public class BuscaRecyclerViewAdapter$ContentViewHolder$$ViewBinder<T extends BuscaRecyclerViewAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids fails at
   * binding time with an error naming the field in the quoted string, rather than leaving a null
   * field. The string for barraInferior names vBarraInferior, the field it fills, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTituloNoticia, "field 'tvTituloNoticia'");
    target.tvTituloNoticia = finder.castView(view, R.id.tvTituloNoticia, "field 'tvTituloNoticia'");
    view = finder.findRequiredView(source, R.id.tvDataPublicacao, "field 'tvDataPublicacao'");
    target.tvDataPublicacao = finder.castView(view, R.id.tvDataPublicacao, "field 'tvDataPublicacao'");
    view = finder.findRequiredView(source, R.id.ivVisualizacoes, "field 'ivVisualizacoes'");
    target.ivVisualizacoes = finder.castView(view, R.id.ivVisualizacoes, "field 'ivVisualizacoes'");
    view = finder.findRequiredView(source, R.id.tvVisualizacoes, "field 'tvVisualizacoes'");
    target.tvVisualizacoes = finder.castView(view, R.id.tvVisualizacoes, "field 'tvVisualizacoes'");
    view = finder.findRequiredView(source, R.id.ivCompartilhar, "field 'ivCompartilhar'");
    target.ivCompartilhar = finder.castView(view, R.id.ivCompartilhar, "field 'ivCompartilhar'");
    view = finder.findRequiredView(source, R.id.rlImagemDestaque, "field 'rlImagemDestaque'");
    target.rlImagemDestaque = finder.castView(view, R.id.rlImagemDestaque, "field 'rlImagemDestaque'");
    view = finder.findRequiredView(source, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    target.ivDestaqueNoticia = finder.castView(view, R.id.ivDestaqueNoticia, "field 'ivDestaqueNoticia'");
    // The field is a plain View, so the found view is stored directly without a castView step. The
    // same applies to vBarraInferior below.
    view = finder.findRequiredView(source, R.id.vBackgroundDarkVideo, "field 'vBackgroundDarkVideo'");
    target.vBackgroundDarkVideo = view;
    view = finder.findRequiredView(source, R.id.ivPlayIco, "field 'ivPlayIco'");
    target.ivPlayIco = finder.castView(view, R.id.ivPlayIco, "field 'ivPlayIco'");
    view = finder.findRequiredView(source, R.id.llTagNoticia, "field 'llTagNoticia'");
    target.llTagNoticia = finder.castView(view, R.id.llTagNoticia, "field 'llTagNoticia'");
    view = finder.findRequiredView(source, R.id.tvTagNoticia, "field 'tvTagNoticia'");
    target.tvTagNoticia = finder.castView(view, R.id.tvTagNoticia, "field 'tvTagNoticia'");
    view = finder.findRequiredView(source, R.id.barraInferior, "field 'vBarraInferior'");
    target.vBarraInferior = view;
    view = finder.findRequiredView(source, R.id.ivBordaTopo, "field 'ivBordaTopo'");
    target.ivBordaTopo = finder.castView(view, R.id.ivBordaTopo, "field 'ivBordaTopo'");
    view = finder.findRequiredView(source, R.id.ivVisualizada, "field 'ivVisualizada'");
    target.ivVisualizada = finder.castView(view, R.id.ivVisualizada, "field 'ivVisualizada'");
  }

  /**
   * Clears the same set of fields that bind assigns, so the holder keeps no reference to the views
   * once it is unbound.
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
