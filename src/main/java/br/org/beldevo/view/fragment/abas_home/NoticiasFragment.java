/*
 * Shows one news tab of a ViewPager. The tab index comes from the arguments and picks the endpoint
 * in GlobalApplication.urlsHome and the slot in GlobalApplication.DAOsHome that holds that tab's
 * items. On view creation and on pull-to-refresh the slot gets a new NoticiaDAO, and
 * exibirNoticias requests page 1 with Volley; the response fills the DAO and a new adapter is set.
 * Scrolling near the end calls customLoadMoreDataFromApi, which hands later loads to the DAO
 * behind a shared semaphore.
 */
package br.org.beldevo.view.fragment.abas_home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.adapter.EndlessRecyclerOnScrollListener;
import br.org.beldevo.adapter.abas_home.NoticiasRecyclerViewAdapter;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.json_results.NoticiaResult;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class NoticiasFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the tab's ViewPager index. onViewCreated reads it from getArguments, so the
     * fragment must be created with arguments that hold it.
     */
    public static String VIEWPAGER_POSITION = "vp_position";

    private NoticiasRecyclerViewAdapter adapter;
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Tab index that picks the URL, the DAO slot and the request tag, so tabs at different indexes
     * neither share items nor cancel each other's requests.
     */
    private int position;

    @Bind(R.id.rvUltimas)
    RecyclerView rvUltimas;

    //Swipe refresh layout
    @Bind(R.id.swipe_refresh_layout_materias)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noticias, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        //Posição da aba no ViewPager, passada nos argumentos
        position = getArguments().getInt(VIEWPAGER_POSITION);

        //Swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));

        //RecyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvUltimas.setLayoutManager(layoutManager);
        rvUltimas.setHasFixedSize(true);
        // Remove followed by add at the same index replaces only this tab's slot and keeps the
        // other tabs' slots where they are. The list must already hold an entry at this index.
        // This runs before the adapter is built and the first request is sent, so both start from
        // an empty DAO.
        GlobalApplication.DAOsHome.remove(position);
        GlobalApplication.DAOsHome.add(position, new NoticiaDAO());
        adapter = new NoticiasRecyclerViewAdapter(position);
        exibirNoticias();
        rvUltimas.setAdapter(adapter);

        // current_page is not passed on. loadMoreItems receives only the tab's URL, the adapter,
        // the activity and the refresh layout.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                customLoadMoreDataFromApi();
            }
        };

        rvUltimas.addOnScrollListener(endlessScrollListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so onViewCreated must already have created
        // the listener. After the reset the whole list is redrawn.
        endlessScrollListener.reset(0, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A resposta da primeira página não chega a uma aba que já saiu da tela
        GlobalApplication.getInstance().cancelPendingRequests("request_" + position);
    }

    /**
     * Pull-to-refresh drops the tab's items by giving its slot a new NoticiaDAO and then reloads
     * page 1. The current adapter stays until the response replaces it.
     */
    @Override
    public void onRefresh() {
        GlobalApplication.DAOsHome.remove(position);
        GlobalApplication.DAOsHome.add(position, new NoticiaDAO());
        exibirNoticias();
    }

    public void customLoadMoreDataFromApi() {
        try {
            // tryAcquire does not block. While the permit is taken, a scroll event loads nothing.
            // No permit is released here, so the next load can start only after something else
            // releases one.
            if(GlobalApplication.semaphoreListaUltimas.tryAcquire()) {
                GlobalApplication.DAOsHome.get(position).loadMoreItems(GlobalApplication.urlsHome.get(position), adapter, getActivity(), swipeRefreshLayout);
            }
        } catch(Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
        }
    }

    private void exibirNoticias() {
        // Global flag that stays set for the whole request and is cleared in both the response
        // listener and the error listener.
        GlobalApplication.atualizandoConteudo = true;

        // Posted rather than called directly, so the spinner is switched on from the view's
        // message queue after the current pass on the UI thread, even when this runs inside
        // onViewCreated.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // The same tag that onDestroyView cancels. Each position gets its own tag, e.g. position 2
        // gives request_2.
        String requestUltimasTag = "request_" + position;
        String endpoint = GlobalApplication.urlsHome.get(position);
        // Always asks for page "1", with the last two arguments null.
        String url = new NoticiasFetcher().montarURL(endpoint, "1", null, null);

        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<NoticiaResult> noticias = NoticiaResultsSerializer.deserialize(response, getActivity());

                GlobalApplication.DAOsHome.get(position).addResult(noticias);
                // A new adapter for the same position replaces the current one in the list. Later
                // load-more calls read the adapter field, so they use this one.
                adapter = new NoticiasRecyclerViewAdapter(position);
                rvUltimas.setAdapter(adapter);

                swipeRefreshLayout.setRefreshing(false);

                GlobalApplication.atualizandoConteudo = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The slot keeps the empty DAO installed before the request. As on success, the
                // spinner is stopped and the flag is cleared.
                Toast.makeText(getActivity(), getActivity().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);

                GlobalApplication.atualizandoConteudo = false;
            }
        });

        GlobalApplication.getInstance().addToRequestQueue(req, requestUltimasTag);
    }

}
