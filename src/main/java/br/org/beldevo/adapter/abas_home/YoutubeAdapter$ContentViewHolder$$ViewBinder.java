/*
 * Binds eleven views of a YoutubeAdapter.ContentViewHolder from its row view into the holder's
 * fields, and nulls the same eleven fields on unbind. The holder's constructor triggers bind
 * through ButterKnife.bind before setting its click listeners. The row layout is the same one the
 * news list uses, but the tag views and the viewed marker are not bound here, so YoutubeAdapter
 * never changes them.
 */
package br.org.beldevo.adapter.abas_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.beldevo.R;

import butterknife.ButterKnife;

public class YoutubeAdapter$ContentViewHolder$$ViewBinder<T extends YoutubeAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, failing with the quoted field description when absent, and then cast
   * to the field's type. vBackgroundDarkVideo and vBarraInferior are plain Views, so they skip the
   * cast.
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
    view = finder.findRequiredView(source, R.id.vBackgroundDarkVideo, "field 'vBackgroundDarkVideo'");
    target.vBackgroundDarkVideo = view;
    view = finder.findRequiredView(source, R.id.ivPlayIco, "field 'ivPlayIco'");
    target.ivPlayIco = finder.castView(view, R.id.ivPlayIco, "field 'ivPlayIco'");
    view = finder.findRequiredView(source, R.id.barraInferior, "field 'vBarraInferior'");
    target.vBarraInferior = view;
    // The field ivBorda is bound to the ivBordaTopo id, so the description names the field rather
    // than the id.
    view = finder.findRequiredView(source, R.id.ivBordaTopo, "field 'ivBorda'");
    target.ivBorda = finder.castView(view, R.id.ivBordaTopo, "field 'ivBorda'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the row's views after
   * unbinding.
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
    target.vBarraInferior = null;
    target.ivBorda = null;
  }
}
