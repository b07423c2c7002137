/*
 * Runs one search per launch. onCreate reads the query from the search intent, gives
 * GlobalApplication a fresh results DAO that the adapter reads, wires up the list and calls buscar
 * for page one. Later pages come from the scroll listener through the DAO's loadMoreItems, guarded
 * by semaphoreSearchResults. Both paths use the swipe layout only as a loading indicator.
 */
package br.org.beldevo.view;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.adapter.BuscaRecyclerViewAdapter;
import br.org.beldevo.adapter.EndlessRecyclerOnScrollListener;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ResultadosBuscaDAO;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * Searchable activity: lists the news that match the query, one page at a time.
 */
public class ResultadosBuscaActivity extends AppCompatActivity {
    private String query;
    private BuscaRecyclerViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultados_busca);

        query = getIntent().getStringExtra(SearchManager.QUERY);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(query);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_busca);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        // Pull-to-refresh is turned off; the layout is driven only from code through
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);

        // Cada busca começa uma lista nova, que o adapter lê do GlobalApplication
        GlobalApplication.daoResultadoBusca = new ResultadosBuscaDAO();
        adapter = new BuscaRecyclerViewAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView rvResultados = (RecyclerView) findViewById(R.id.rvResultadosBusca);
        rvResultados.setLayoutManager(layoutManager);
        rvResultados.setAdapter(adapter);
        rvResultados.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // tryAcquire returns at once. If the single permit is taken, the call is dropped
                // rather than queued, so two later-page loads never run together from here. The
                // listener has still set loading, so it will not ask again until the list grows.
                if (GlobalApplication.semaphoreSearchResults.tryAcquire()) {
                    GlobalApplication.daoResultadoBusca.loadMoreItems(adapter, query, ResultadosBuscaActivity.this, swipeRefreshLayout);
                }
            }
        });

        buscar();
    }

    // Primeira página dos resultados
    private void buscar() {
        // Posted so it runs once the layout is attached; a spinner turned on directly in onCreate
        // may not show.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // The first page is always "1"; later pages come only through the DAO.
        String url = new NoticiasFetcher().montarURL(getString(R.string.URL_BUSCA), "1", null, query);
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The deserialized page is added to the shared DAO, and the adapter redraws from
                // it. The spinner stops on success and on error alike.
                GlobalApplication.daoResultadoBusca.addResult(NoticiaResultsSerializer.deserialize(response, ResultadosBuscaActivity.this));
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ResultadosBuscaActivity.this, getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The tag lets GlobalApplication.cancelPendingRequests("searchresult") drop this request,
        // matching by text.
        GlobalApplication.getInstance().addToRequestQueue(req, "searchresult");
    }
}
