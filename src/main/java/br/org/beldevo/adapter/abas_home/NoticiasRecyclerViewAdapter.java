/*
 * Fills a news list. The adapter takes one NoticiaDAO from GlobalApplication.DAOsHome by index,
 * reports its size as the row count, inflates list_materia_item for each row and hands the item at
 * the bound position to the row's holder. The holder keeps the bound NoticiaResult in materia so
 * its click handler acts on the same item later. RecyclerView reuses holders, so bind sets paired
 * visibilities and layout params in both branches of each condition; otherwise a row would keep
 * the previous item's state. Clicks either share the item's title and link or open a detail
 * screen, with a shared-element transition when the item has a highlight image.
 */
package br.org.beldevo.adapter.abas_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.RoundedTransformation;
import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.util.AnalyticsUtils;
import br.org.beldevo.model.util.DateUtils;
import br.org.beldevo.model.util.NumberUtils;
import br.org.beldevo.view.DetailActivity;
import br.org.beldevo.view.MenuItemDetailActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticiasRecyclerViewAdapter extends RecyclerView.Adapter<NoticiasRecyclerViewAdapter.ContentViewHolder> {

    /**
     * Final, so a given adapter always reads the same DAO; getItemCount and onBindViewHolder query
     * it on each call rather than copying its items.
     */
    private final NoticiaDAO dao;

    /**
     * vp_position is the key passed to GlobalApplication.DAOsHome.get; for example, 2 makes the
     * adapter show whatever DAO DAOsHome holds under 2.
     */
    public NoticiasRecyclerViewAdapter(int vp_position) {
        dao = GlobalApplication.DAOsHome.get(vp_position);
    }

    @Override
    public int getItemCount() {
        return dao.size();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_materia_item, parent, false);

        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // RecyclerView supplies the position; for example, position 4 binds dao.getItemAt(4) into
        // whichever holder is being reused.
        holder.bind(dao.getItemAt(position));
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvTituloNoticia)         TextView tvTituloNoticia;
        @Bind(R.id.tvDataPublicacao)        TextView tvDataPublicacao;
        @Bind(R.id.ivVisualizacoes)         ImageView ivVisualizacoes;
        @Bind(R.id.tvVisualizacoes)         TextView tvVisualizacoes;
        @Bind(R.id.ivCompartilhar)          ImageView ivCompartilhar;
        @Bind(R.id.rlImagemDestaque)        RelativeLayout rlImagemDestaque;
        @Bind(R.id.ivDestaqueNoticia)       ImageView ivDestaqueNoticia;
        @Bind(R.id.vBackgroundDarkVideo)    View vBackgroundDarkVideo;
        @Bind(R.id.ivPlayIco)               ImageView ivPlayIco;
        @Bind(R.id.llTagNoticia)            LinearLayout llTagNoticia;
        @Bind(R.id.tvTagNoticia)            TextView tvTagNoticia;
        @Bind(R.id.barraInferior)           View vBarraInferior;
        @Bind(R.id.ivBordaTopo)             ImageView ivBordaTopo;
        @Bind(R.id.ivVisualizada)           ImageView ivVisualizada;

        private final Context context;
        /**
         * Item last passed to bind. onClick reads it, so it refers to the item the row currently
         * shows.
         */
        private NoticiaResult materia;

        public ContentViewHolder(final View itemView) {
            super(itemView);

            // Must run before the share icon's listener is set, since ivCompartilhar stays null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

            // The row and the share icon share this listener; onClick tells them apart by view id.
            itemView.setOnClickListener(this);
            ivCompartilhar.setOnClickListener(this);
        }

        public void bind(NoticiaResult noticia) {
            materia = noticia;

            // The title is rendered as HTML, so markup and entities in it are interpreted rather
            // than shown literally.
            tvTituloNoticia.setText(Html.fromHtml(noticia.getTitulo()));

            // The view count arrives as text and is parsed to a Long; for example, "1500" becomes
            // 1500L before NumberUtils.withSuffix formats it. Without a count, the text and icon
            // are cleared so a reused row drops its old number.
            if(noticia.getVisualizacoes() != null) {
                tvVisualizacoes.setText(NumberUtils.withSuffix(Long.valueOf(noticia.getVisualizacoes())));
                ivVisualizacoes.setVisibility(View.VISIBLE);
            }
            else {
                tvVisualizacoes.setText("");
                ivVisualizacoes.setVisibility(View.INVISIBLE);
            }



                // With no highlight image (null or empty URL), the image block and bottom bar are
                // removed and the border is stretched to rlInferior's height while keeping the
                // image block's left and right edges. Otherwise the border is matched to the image
                // block on all four sides. Both branches set new layout params, so a recycled row
                // never keeps the other case's geometry.
                if (materia.getUrl_imagem_destaque() == null || materia.getUrl_imagem_destaque().equals("")) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlInferior);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlInferior);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImagemDestaque);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlImagemDestaque);
                    ivBordaTopo.setLayoutParams(params);

                    vBarraInferior.setVisibility(View.GONE);
                    rlImagemDestaque.setVisibility(View.GONE);
                } else {
                    // Loads asynchronously into ivDestaqueNoticia and shows the placeholder
                    // drawable if the load fails; fit defers the request until the view has been
                    // measured.
                    Picasso.with(context)
                            .load(noticia.getUrl_imagem_destaque())
                            .centerInside()
                            .transform(new RoundedTransformation(10, 0))
                            .fit()
                            .error(R.drawable.placeholder)
                            .into(ivDestaqueNoticia);


                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlImagemDestaque);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlImagemDestaque);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImagemDestaque);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlImagemDestaque);
                    ivBordaTopo.setLayoutParams(params);

                    vBarraInferior.setVisibility(View.VISIBLE);
                    rlImagemDestaque.setVisibility(View.VISIBLE);
                }



            // Expects "yyyy-MM-dd HH:mm:ss", e.g. "2015-03-01 14:05:00". A null or differently
            // formatted date leaves the date empty, not the recycled row's old text.
            try {
                String dataStringEntrada = noticia.getData_publicacao();

                SimpleDateFormat formatComHorario = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dataPublicacao = formatComHorario.parse(dataStringEntrada);

                tvDataPublicacao.setText(DateUtils.CriarString_HaQuantoTempo(dataPublicacao));
            } catch (Exception e) {
                tvDataPublicacao.setText("");
            }

            // Tags are shown only when the EXIBE_TAGS_NOTICIA resource is true. getColorTag must
            // then return a color string that Color.parseColor accepts, such as #RRGGBB.
            if(context.getResources().getBoolean(R.bool.EXIBE_TAGS_NOTICIA)) {
                llTagNoticia.setBackgroundColor(Color.parseColor(noticia.getColorTag()));
                tvTagNoticia.setText(Html.fromHtml(noticia.getTag()));
            }


            // The bottom bar color separates corporate items (corSecundaria) from the others
            // (corPrimaria).
            if (noticia.getIsCorporate()) {
                vBarraInferior.setBackgroundColor(context.getResources().getColor(R.color.corSecundaria));
            } else {
                vBarraInferior.setBackgroundColor(context.getResources().getColor(R.color.corPrimaria));
            }

            // The dark overlay and play icon appear only for videos; INVISIBLE rather than GONE
            // keeps their space in the layout.
            if(noticia.getIsVideo()) {
                vBackgroundDarkVideo.setVisibility(View.VISIBLE);
                ivPlayIco.setVisibility(View.VISIBLE);
            }
            else {
                vBackgroundDarkVideo.setVisibility(View.INVISIBLE);
                ivPlayIco.setVisibility(View.INVISIBLE);
            }

            // Set in both branches, so a reused row does not keep the previous item's viewed mark.
            if(noticia.foiVisualizada())
                ivVisualizada.setVisibility(View.VISIBLE);
            else
                ivVisualizada.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onClick(View view) {
            Intent intentDetalhes;
            Intent sendIntent;
            Intent it;
            ActivityOptionsCompat options;

            // The share icon has its own id; the only other view given this listener is the row
            // itself, which takes the default branch.
            switch (view.getId()) {
                case R.id.ivCompartilhar:

                    // The analytics event is sent before the chooser opens, using the same
                    // title-and-link text as its label, so it is recorded even when no app can
                    // take the share.
                    AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config, context.getString(R.string.tracker_category_ultimas), context.getString(R.string.tracker_action_compartilhar), materia.getTitulo() + " - " + materia.getUrlSite());

                    sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, materia.getTitulo() + " - " + materia.getUrlSite());
                    sendIntent.setType("text/plain");

                    it = Intent.createChooser(sendIntent, "Compartilhar com...");
                    // The check is made on sendIntent, not on the chooser; startActivity would
                    // throw if no activity could handle the share, so in that case the tap is
                    // ignored.
                    if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(it);
                    }

                    break;

                default:
                    // The same null-or-empty image test used in bind decides the target; an item
                    // with no image opens MenuItemDetailActivity without transition options.
                    if(materia.getUrl_imagem_destaque() == null || materia.getUrl_imagem_destaque().equals("")) {
                        intentDetalhes = new Intent(context, MenuItemDetailActivity.class);
                        intentDetalhes.putExtra("MATERIA", materia);
                        // context must be an Activity for this cast to hold; it is the context of
                        // the row view inflated from the RecyclerView.
                        ActivityCompat.startActivity((Activity) context, intentDetalhes, null);

                    }else{
                        intentDetalhes = new Intent(context, DetailActivity.class);

                        intentDetalhes.putExtra("MATERIA", materia);

                        // Shared-element pairs are matched by transition name to views in the
                        // opened screen. Videos also carry the dark overlay and play icon, so
                        // these animate along with the image and border.
                        if (!materia.getIsVideo()) {
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, Pair.create(ivDestaqueNoticia, "imagem"), Pair.create(ivBordaTopo, "borda"));
                        } else {
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, Pair.create(ivDestaqueNoticia, "imagem"), Pair.create(vBackgroundDarkVideo, "darkBackground"), Pair.create(ivPlayIco, "ico"), Pair.create(ivBordaTopo, "borda"));
                        }

                        ActivityCompat.startActivity((Activity) context, intentDetalhes, options.toBundle());

                    }
                    break;
            }
        }

    }

}
