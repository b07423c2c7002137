/*
 * Fills a list of YouTube videos from the YoutubeDAO instance, using the same list_materia_item
 * row layout as the news list. Each holder shows the title, thumbnail and publish day, always with
 * the video overlay, the play icon and a red bottom bar. It keeps the bound YoutubeVideoResult for
 * its click handler. Tapping the share icon shares a watch link with the title; tapping the row
 * opens the video in the YouTube standalone player, or shows the library's service-missing dialog
 * when no activity can play it.
 */
package br.org.beldevo.adapter.abas_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.beldevo.R;
import br.org.beldevo.model.dao.YoutubeDAO;
import br.org.beldevo.model.json_results.YoutubeVideoResult;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.ContentViewHolder> {

    /**
     * Taken from YoutubeDAO.getInstance when the adapter is created; size and items are read from
     * it on each call.
     */
    private final YoutubeDAO dao = YoutubeDAO.getInstance();

    @Override
    public int getItemCount() {
        return dao.size();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_materia_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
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
        @Bind(R.id.barraInferior)           View vBarraInferior;
        @Bind(R.id.ivBordaTopo)             ImageView ivBorda;

        private final Context context;
        private YoutubeVideoResult youtubeVideoResult;

        public ContentViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

            itemView.setOnClickListener(this);
            ivCompartilhar.setOnClickListener(this);
        }

        /**
         * The item is stored first so onClick acts on the video shown. bind reads no view count
         * from the video, so the count text and icon are always cleared and hidden.
         */
        public void bind(YoutubeVideoResult youtubeVideoResult) {
            this.youtubeVideoResult = youtubeVideoResult;

            tvTituloNoticia.setText(youtubeVideoResult.getTitle());

            tvVisualizacoes.setText("");
            ivVisualizacoes.setVisibility(View.INVISIBLE);

            // Unlike the news rows, the thumbnail gets no rounded transformation; a failed load
            // shows the placeholder drawable.
            Picasso.with(context)
                    .load(youtubeVideoResult.getThumbnailMediumUrl())
                    .centerInside()
                    .fit()
                    .error(R.drawable.placeholder)
                    .into(ivDestaqueNoticia);


            // Parses the API's ISO 8601 UTC time and shows only the day, e.g.
            // "2015-03-01T14:05:00.000Z" becomes "01/03/2015". A parse failure leaves the date
            // empty, not the recycled row's old text.
            try {
                String dataStringEntrada = youtubeVideoResult.getPublishedAt();

                // The pattern stops at seconds. DateFormat.parse(String) ignores unparsed trailing
                // text such as milliseconds and Z, and setting UTC makes the parsed instant
                // correct.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date newDate = format.parse(dataStringEntrada);

                // This formatter uses the device's default time zone, so the shown day can differ
                // from the UTC day; for example, 2015-03-01T02:00:00 UTC shows as 28/02/2015 at
                // UTC-3.
                SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");

                String newDateStr = postFormater.format(newDate);

                tvDataPublicacao.setText(newDateStr);
            } catch (Exception e) {
                tvDataPublicacao.setText("");
            }

            // Every video row gets the same red bar and visible overlay and play icon, so nothing
            // from a previous binding changes them.
            vBarraInferior.setBackgroundColor(Color.RED);

            vBackgroundDarkVideo.setVisibility(View.VISIBLE);
            ivPlayIco.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            Intent sendIntent;
            Intent it;

            switch (view.getId()) {
                case R.id.ivCompartilhar:
                    sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text puts the watch link built from getVideoId before the title;
                    // for example, video id abc gives a link ending in v=abc, followed by " - "
                    // and the title.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "http://www.youtube.com/watch?v=" + youtubeVideoResult.getVideoId() + " - " + youtubeVideoResult.getTitle());
                    sendIntent.setType("text/plain");

                    it = Intent.createChooser(sendIntent, "Compartilhar com...");
                    // The check is made on sendIntent; with no handler, the tap does nothing
                    // instead of throwing.
                    if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(it);
                    }

                    break;

                default:
                    // Any view other than the share icon, that is the row itself, opens the
                    // player.
                    abrirVideoApiYoutube(youtubeVideoResult.getVideoId());
                    break;
            }
        }

        /**
         * Builds a player intent that starts at 0 ms with autoplay on and lightbox off, using the
         * developer key from string resources. context must be an Activity, since both the player
         * and the error dialog are started from it.
         */
        private void abrirVideoApiYoutube(String idVideo) {
            String DEVELOPER_KEY = context.getString(R.string.DEVELOPER_KEY_YOUTUBE);
            Activity activityLista = (Activity) context;

            Intent intent = YouTubeStandalonePlayer.createVideoIntent(activityLista, DEVELOPER_KEY, idVideo, 0, true, false);
            // A null intent leads to no action.
            if (intent != null) {
                if (canResolveIntent(intent)) {
                    // Request code 1 identifies this launch when the result comes back to the
                    // activity.
                    activityLista.startActivityForResult(intent, 1);
                } else {
                    // Could not resolve the intent - must need to install or update the YouTube API service.
                    YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(activityLista, 2).show();
                }
            }
        }

        /**
         * Returns true when at least one activity matches the intent; flags 0 asks for no extra
         * filtering of the matches.
         */
        private boolean canResolveIntent(Intent intent) {
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            return resolveInfo != null && !resolveInfo.isEmpty();
        }
    }
}
