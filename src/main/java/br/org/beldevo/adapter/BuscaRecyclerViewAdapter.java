/*
 * Shows search results in a RecyclerView, one card per NoticiaResult read from the shared
 * ResultadosBuscaDAO. The adapter keeps no list of its own, so size and items come from that DAO
 * on every call. Each ContentViewHolder inflates list_materia_item and rewrites every part of the
 * card in bind, because RecyclerView reuses holders. The same holder answers clicks on the card
 * and on its share icon. A share click sends an analytics event and opens a text chooser. Any
 * other click opens DetailActivity with a shared-element transition when the story has a highlight
 * image, or MenuItemDetailActivity without one.
 */
package br.org.beldevo.adapter;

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
import br.org.beldevo.model.dao.ResultadosBuscaDAO;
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

public class BuscaRecyclerViewAdapter extends RecyclerView.Adapter<BuscaRecyclerViewAdapter.ContentViewHolder> {
    /**
     * Read once from GlobalApplication when the adapter is built, so daoResultadoBusca must
     * already be set by then. Later changes to that DAO's contents show up once the adapter is
     * notified.
     */
    private final ResultadosBuscaDAO dao;

    public BuscaRecyclerViewAdapter() {
        super();
        dao = GlobalApplication.daoResultadoBusca;
    }

    @Override
    public int getItemCount() {
        return dao.size();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned item view to itself; parent
        // is still passed so the layout's own layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_materia_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        holder.bind(dao.getItemAt(position));
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @Bind(R.id.tvTituloNoticia) TextView tvTituloNoticia;
        @Bind(R.id.tvDataPublicacao) TextView tvDataPublicacao;
        @Bind(R.id.ivVisualizacoes) ImageView ivVisualizacoes;
        @Bind(R.id.tvVisualizacoes) TextView tvVisualizacoes;
        @Bind(R.id.ivCompartilhar) ImageView ivCompartilhar;
        @Bind(R.id.rlImagemDestaque) RelativeLayout rlImagemDestaque;
        @Bind(R.id.ivDestaqueNoticia) ImageView ivDestaqueNoticia;
        @Bind(R.id.vBackgroundDarkVideo) View vBackgroundDarkVideo;
        @Bind(R.id.ivPlayIco) ImageView ivPlayIco;
        @Bind(R.id.llTagNoticia) LinearLayout llTagNoticia;
        @Bind(R.id.tvTagNoticia) TextView tvTagNoticia;
        @Bind(R.id.barraInferior) View vBarraInferior;
        @Bind(R.id.ivBordaTopo) ImageView ivBordaTopo;
        @Bind(R.id.ivVisualizada) ImageView ivVisualizada;

        private final Context context;
        /**
         * The story last passed to bind. onClick reads it, so a click always acts on the story the
         * card currently shows.
         */
        private NoticiaResult materia;

        /**
         * One listener serves both the whole card and the share icon. onClick tells them apart by
         * view id.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            this.itemView.setOnClickListener(this);
            ivCompartilhar.setOnClickListener(this);
        }

        /**
         * Every branch below sets both the shown and the hidden state of its views. Otherwise a
         * recycled card would keep the image, icons or colours of the story it showed before.
         */
        public void bind(NoticiaResult noticia){
            this.materia = noticia;

            tvTituloNoticia.setText(Html.fromHtml(noticia.getTitulo()));
            // With no view count, the icon is made INVISIBLE rather than GONE, so it keeps its
            // space and the layout of the row does not shift.
            if (noticia.getVisualizacoesVideo() != null){
                tvVisualizacoes.setText(NumberUtils.withSuffix(Long.valueOf(noticia.getVisualizacoesVideo())));
                ivVisualizacoes.setVisibility(View.VISIBLE);
            } else {
                tvVisualizacoes.setText("");
                ivVisualizacoes.setVisibility(View.INVISIBLE);
            }

            // Verifica se a notícia tem uma thumbnail para ser setada. Caso tenha, ela é preenchida.
            // Caso não tenha, o layout é modificado de acordo.
            if(materia.getUrl_imagem_destaque() != null && !materia.getUrl_imagem_destaque().equals("")) {

                Picasso.with(context)
                        .load(noticia.getUrl_imagem_destaque())
                        .centerInside().fit()
                        .error(R.drawable.placeholder)
                        .into(ivDestaqueNoticia);

                // With an image, the top border view is stretched over all four edges of the image
                // container, so it lies on top of the picture.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.rlImagemDestaque);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlImagemDestaque);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImagemDestaque);
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlImagemDestaque);
                ivBordaTopo.setLayoutParams(lp);
                vBarraInferior.setVisibility(View.VISIBLE);
                rlImagemDestaque.setVisibility(View.VISIBLE);
            } else {
                // Without an image, the border takes its top and bottom from rlInferior while its
                // sides still refer to rlImagemDestaque. The image area and the bottom bar are
                // then removed from the layout with GONE.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.rlInferior);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlInferior);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImagemDestaque);
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlImagemDestaque);
                ivBordaTopo.setLayoutParams(lp);
                vBarraInferior.setVisibility(View.GONE);
                rlImagemDestaque.setVisibility(View.GONE);
            }
            // A missing or malformed date leaves the date empty, not the recycled view's old text.
            try {
                // The date must carry both date and time, as in year-month-day followed by
                // hours:minutes:seconds. A value holding only the year-month-day part fails to
                // parse and ends in the catch below.
                SimpleDateFormat formatComHorario = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date data = formatComHorario.parse(noticia.getData_publicacao());
                tvDataPublicacao.setText(DateUtils.CriarString_HaQuantoTempo(data));
            }catch (Exception e){
                tvDataPublicacao.setText("");
            }

            // Tag colour and text are set only when the resource flag EXIBE_TAGS_NOTICIA is true.
            // getColorTag must then hold a string that Color.parseColor accepts, such as a
            // "#RRGGBB" value.
            if(context.getResources().getBoolean(R.bool.EXIBE_TAGS_NOTICIA)){
                llTagNoticia.setBackgroundColor(Color.parseColor(noticia.getColorTag()));
                tvTagNoticia.setText(noticia.getTag());
            }
            // Corporate stories get the secondary colour on the bottom bar, and all others get the
            // primary colour.
            if(noticia.getIsCorporate()){
                vBarraInferior.setBackgroundColor(context.getResources().getColor(R.color.corSecundaria));
            } else {
                vBarraInferior.setBackgroundColor(context.getResources().getColor(R.color.corPrimaria));
            }
            // The dark overlay and play icon mark video stories, and both use INVISIBLE rather
            // than GONE.
            if(noticia.getIsVideo()){
                vBackgroundDarkVideo.setVisibility(View.VISIBLE);
                ivPlayIco.setVisibility(View.VISIBLE);
            } else {
                vBackgroundDarkVideo.setVisibility(View.INVISIBLE);
                ivPlayIco.setVisibility(View.INVISIBLE);
            }
            if(noticia.foiVisualizada()){
                ivVisualizada.setVisibility(View.VISIBLE);
            } else {
                ivVisualizada.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The share icon has its own case. Every other id, which in practice is the item view
            // itself, falls to default.
            switch (v.getId()) {
                case R.id.ivCompartilhar:
                    AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config,
                            context.getString(R.string.tracker_category_ultimas),
                            context.getString(R.string.tracker_action_compartilhar),
                            materia.getTitulo() + " - " + materia.getUrlSite());

                    // resolveActivity is checked on the plain send intent, not on the chooser. The
                    // chooser is started only when at least one app can receive text, otherwise
                    // the click does nothing.
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, materia.getTitulo() + " - " + materia.getUrlSite());
                    intent.setType("text/plain");
                    Intent chooserIntent = Intent.createChooser(intent, "Compartilhar com...");
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(chooserIntent);
                    }
                    break;
                default:
                    // Se a matéria que foi clicada tiver uma imagem de destaque, abre para a activity de detalhe
                    if(materia.getUrl_imagem_destaque() != null && !materia.getUrl_imagem_destaque().equals("")) {
                        // The context is cast to Activity here and below, so the RecyclerView must
                        // be inflated from an Activity context. NoticiaResult must be Serializable
                        // or Parcelable to be passed as the MATERIA extra.
                        Intent intentDetalhes = new Intent(context, DetailActivity.class);
                        intentDetalhes.putExtra("MATERIA", materia);
                        ActivityOptionsCompat options;
                        // Each Pair links a view on this card to a transition name. The launched
                        // screen uses these names to animate the matching views. Video stories
                        // also pass the dark overlay and the play icon.
                        if(!materia.getIsVideo()){
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation
                                    ((Activity) context, Pair.create(ivDestaqueNoticia, "imagem"),
                                            Pair.create(ivBordaTopo, "borda"));
                        }else{
                            options = ActivityOptionsCompat.makeSceneTransitionAnimation
                                    ((Activity) context, Pair.create(ivDestaqueNoticia, "imagem"),
                                            Pair.create(vBackgroundDarkVideo, "darkBackground"),
                                            Pair.create(ivPlayIco, "ico"),
                                            Pair.create(ivBordaTopo, "borda"));
                        }
                        ActivityCompat.startActivity((Activity) context, intentDetalhes, options.toBundle());
                    // Caso não tenha imagem de destaque, abre direto para o MenuItemDetailActivity
                    }else{
                        // Without a highlight image there is no shared element to animate, so the
                        // activity starts with null options.
                        Intent intentDetalhes = new Intent(context, MenuItemDetailActivity.class);
                        intentDetalhes.putExtra("MATERIA", materia);
                        ActivityCompat.startActivity((Activity) context, intentDetalhes, null);
                    }
                    break;
            }
        }

    }

}
