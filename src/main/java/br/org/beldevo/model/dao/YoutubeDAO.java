/*
 * Keeps the loaded video list and the paging token for a playlist in one process-wide instance.
 * loadMoreItems requests the page named by nextPageToken, drops a first video that repeats the
 * last stored one and appends the rest through addResult, which also stores the next token. It
 * then notifies the adapter. A null token marks the end of the list, after which loadMoreItems
 * only releases GlobalApplication.semaphoreYoutubePlaylist; the request paths release it once the
 * request ends.
 */
package br.org.beldevo.model.dao;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.adapter.abas_home.YoutubeAdapter;
import br.org.beldevo.json_utils.YoutubeFetcher;
import br.org.beldevo.json_utils.YoutubeSerializer;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.json_results.YoutubeResult;
import br.org.beldevo.model.json_results.YoutubeVideoResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class YoutubeDAO {

    private static final String LOGTAG = YoutubeDAO.class.getName();

    private static YoutubeDAO dao;

    private String idPrimeiroVideo = "";

    /**
     * Token of the next page to fetch. init sets it to a non-null empty string so a fresh instance
     * can load, and addResult overwrites it with whatever the last response carried, null
     * included.
     */
    private String nextPageToken;

    private ArrayList<YoutubeVideoResult> videos;

    /**
     * Creates and initializes the instance on the first call and returns the same one afterwards.
     */
    public static YoutubeDAO getInstance(){
        if(YoutubeDAO.dao==null){
            YoutubeDAO.dao = new YoutubeDAO();
            dao.init();
        }
        return YoutubeDAO.dao;
    }


    /**
     * Replaces the shared instance with an empty one, discarding the videos and token. A request
     * already in flight then delivers into the new instance, because the callback writes to
     * YoutubeDAO.dao rather than to the object that sent it.
     */
    public static YoutubeDAO resetInstance(){
        YoutubeDAO.dao = new YoutubeDAO();
        dao.init();
        return YoutubeDAO.dao;
    }

    private void init(){
        videos = new ArrayList<>();
        nextPageToken = "";
        idPrimeiroVideo = "";
    }

    private YoutubeDAO(){}

    /**
     * Null results are ignored and leave the token unchanged.
     */
    public void addResult(YoutubeResult youtubeResult) {
        if(youtubeResult != null) {
            this.videos.addAll(youtubeResult.getYoutubeVideoResults());
            this.nextPageToken=youtubeResult.getNextPageToken();
        }
    }

    public int size() {
        return this.videos.size();
    }

    public YoutubeVideoResult getItemAt(int pos){
        return this.videos.get(pos);
    }


    public void loadMoreItems(final YoutubeAdapter youtubeAdapter, final Context context, final SwipeRefreshLayout swipeRefreshLayout){
        // A page without a token was the last one
        if (nextPageToken == null) {
            GlobalApplication.semaphoreYoutubePlaylist.release();
            return;
        }

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        final String ultimasRequest = "ultimasRequest" ;

        YoutubeFetcher urlFactory = new YoutubeFetcher();
        // The second argument is null, so only the stored token selects the page.
        String url = urlFactory.montarURL(nextPageToken, null);
        JsonObjectRequest req = new JsonObjectRequest(
                url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        YoutubeResult youtubeResult = YoutubeSerializer.deserialize(response);

                        // descarta o primeiro vídeo quando repete o último já carregado
                        if(YoutubeDAO.dao.size() > 0 && youtubeResult.getYoutubeVideoResults().size() > 0
                                && YoutubeDAO.dao.getItemAt(YoutubeDAO.dao.size() - 1)
                                .getVideoId()
                                .equals(youtubeResult.getYoutubeVideoResults().get(0).getVideoId())){
                            // Only the first new video is checked. For example, stored videos
                            // ending in X and a response X, Y lead to only Y being appended.
                            youtubeResult.getYoutubeVideoResults().remove(0);
                        }

                        YoutubeDAO.dao.addResult(youtubeResult);
                        youtubeAdapter.notifyDataSetChanged();

                        GlobalApplication.semaphoreYoutubePlaylist.release();

                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, context.getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                        GlobalApplication.semaphoreYoutubePlaylist.release();

                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }
        );
        // Sent with a fixed tag that is the same for every page.
        GlobalApplication.getInstance().addToRequestQueue(req, ultimasRequest);
    }
}
