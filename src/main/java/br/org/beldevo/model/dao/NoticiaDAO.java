/*
 * Holds the news list shown in a RecyclerView and fetches further pages of it. loadMoreItems
 * advances the page counter, shows the refresh spinner, logs an analytics event and queues a
 * Volley request. The response drops an item that overlaps the end of the list, appends the rest,
 * refreshes the adapter and hides the spinner. Both the success and the error path release
 * GlobalApplication.semaphoreListaUltimas, so the permit comes back however the request ends.
 */
package br.org.beldevo.model.dao;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.adapter.abas_home.NoticiasRecyclerViewAdapter;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.util.AnalyticsUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class NoticiaDAO {

    private static final String LOGTAG = NoticiaDAO.class.getName();

    /**
     * Number of the last page requested. It starts at 1 and is incremented before each request, so
     * the first loadMoreItems call asks for page 2.
     */
    private int nextPageNumber = 1;


    private ArrayList<NoticiaResult> noticias = new ArrayList<>();

    /**
     * A null argument clears the list; a non-null one is appended.
     */
    public void addResult(ArrayList<NoticiaResult> noticiaResults) {
        if(noticiaResults == null) {
            noticias = new ArrayList<>();
        }
        if (noticiaResults != null)
            noticias.addAll(noticiaResults);
    }

    public int size() {
        return noticias.size();
    }

    public NoticiaResult getItemAt(int pos){
        return noticias.get(pos);
    }

    /**
     * Marks only the first item with a matching id; if none match, nothing changes.
     */
    public void definirMateriaVisualizada(String idMateria){
        for(NoticiaResult materia :noticias) {
            if (materia.getId().equals(idMateria)) {
                materia.setFoiVisualizada(true);
                break;
            }
        }
    }


    public void loadMoreItems(String urlEndpoint, final NoticiasRecyclerViewAdapter adapter, final Context context, final SwipeRefreshLayout swipeRefreshLayout) {
        // Advanced before the request is sent, so a failed request still moves the next call on to
        // the following page.
        nextPageNumber++;


        // Posted to the view's message queue rather than called directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config,
                context.getString(R.string.tracker_category_ultimas),
                context.getString(R.string.tracker_action_paginacao), "Página "+nextPageNumber);

        final String ultimasRequest = "noticias_Request" ;

        NoticiasFetcher urlFactory = new NoticiasFetcher();
        // Asks for 20 items per page with no search query.
        String url = urlFactory.montarURL(urlEndpoint, String.valueOf(nextPageNumber), "20", null);
        JsonArrayRequest req = new JsonArrayRequest(
                url,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<NoticiaResult> noticiasResult =  NoticiaResultsSerializer.deserialize(response, context);

                        // An empty page adds nothing and skips the adapter update, but the
                        // semaphore and spinner below are still handled.
                        if (noticiasResult.size() > 0) {
                            // descarta o primeiro item quando repete o último já carregado
                            if (noticias.size() > 0 && noticias.get(noticias.size() - 1)
                                    .getId()
                                    .equals(noticiasResult.get(0).getId())) {
                                // Only the first new item is compared with the last stored one.
                                // For example, a list ending in id A and a response A, B, C leads
                                // to B and C being appended.
                                noticiasResult.remove(0);
                            }

                            addResult(noticiasResult);
                            adapter.notifyDataSetChanged();
                        }
                        GlobalApplication.semaphoreListaUltimas.release();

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
                        // The list and adapter are left untouched; the user only sees a short
                        // connection-error message.
                        Toast.makeText(context, context.getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                        GlobalApplication.semaphoreListaUltimas.release();


                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });

                    }
                }
        );
        // Queued with a fixed tag shared by every page request from this class.
        GlobalApplication.getInstance().addToRequestQueue(req, ultimasRequest);
    }
}
