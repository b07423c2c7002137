/*
 * Holds search results and fetches further pages for a given query. loadMoreItems advances the
 * page counter, shows the refresh spinner and queues a Volley request to the search endpoint. On
 * success the results are appended to the instance stored in GlobalApplication.daoResultadoBusca
 * and the adapter is notified. On either outcome, GlobalApplication.semaphoreSearchResults is
 * released and the spinner hidden.
 */
package br.org.beldevo.model.dao;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.adapter.BuscaRecyclerViewAdapter;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.json_results.NoticiaResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class ResultadosBuscaDAO {

    private static final String LOGTAG = ResultadosBuscaDAO.class.getName();

    /**
     * Number of the last page requested. It starts at 1 and is incremented before each request, so
     * the first call fetches page 2.
     */
    private int nextPageNumber = 1;


    private final ArrayList<NoticiaResult> noticias;

    public ResultadosBuscaDAO() {
        noticias = new ArrayList<>();
    }

    /**
     * Null is ignored; unlike NoticiaDAO, this never clears the list.
     */
    public void addResult(ArrayList<NoticiaResult> noticiaResults) {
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
     * Marks only the first item whose id matches; no match leaves the list unchanged.
     */
    public void definirMateriaVisualizada(String idMateria){
        for(NoticiaResult materia :noticias) {
            if (materia.getId().equals(idMateria)) {
                materia.setFoiVisualizada(true);
                break;
            }
        }
    }

    public void loadMoreItems(final BuscaRecyclerViewAdapter adapter, final String query, final Context context, final SwipeRefreshLayout swipeRefreshLayout){
        nextPageNumber++;

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        final String searchResultRequestTag = "searchresult" ;

        NoticiasFetcher urlFactory = new NoticiasFetcher();
        // Passes the search query and null for the page size.
        String urlBusca = urlFactory.montarURL(context.getString(R.string.URL_BUSCA), String.valueOf(nextPageNumber), null, query);

        JsonArrayRequest req = new JsonArrayRequest(
                urlBusca,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<NoticiaResult> noticias =  NoticiaResultsSerializer.deserialize(response, context);


                        // Appends to the instance held in GlobalApplication, which is not this
                        // object unless the two are the same. No overlap check against the last
                        // stored item is made.
                        GlobalApplication.daoResultadoBusca.addResult(noticias);
                        adapter.notifyDataSetChanged();

                        GlobalApplication.semaphoreSearchResults.release();
                        // Called directly here, whereas the spinner was switched on above through
                        // post.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, context.getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                        GlobalApplication.semaphoreSearchResults.release();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
        GlobalApplication.getInstance().addToRequestQueue(req, searchResultRequestTag);
    }
}
