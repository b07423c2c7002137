/*
 * Shows the YouTube playlist tab. A YoutubeDAO obtained from YoutubeDAO.resetInstance holds the
 * items. exibirNoticias fetches one JSON object with Volley, adds its deserialized result to that
 * DAO and sets a new YoutubeAdapter on the list. Pull-to-refresh resets the DAO and fetches again,
 * and scrolling near the end calls customLoadMoreDataFromApi, which asks the DAO for more behind a
 * semaphore. One fixed request tag ties the first request to its cancellation in onDestroyView.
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
import br.org.beldevo.adapter.abas_home.YoutubeAdapter;
import br.org.beldevo.json_utils.YoutubeFetcher;
import br.org.beldevo.json_utils.YoutubeSerializer;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.YoutubeDAO;
import br.org.beldevo.model.json_results.YoutubeResult;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class YoutubePlaylist extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private YoutubeAdapter adapter;
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Current DAO, replaced through resetInstance on creation and on refresh. Every load-more call
     * goes to whichever DAO the field holds at that moment.
     */
    private YoutubeDAO dao;

    @Bind(R.id.rvYoutubePlaylist)
    RecyclerView rvYoutubePlaylist;

    //Swipe refresh layout
    @Bind(R.id.swipe_refresh_layout_youtube_playlist)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Needs no arguments, because the URL built in exibirNoticias does not depend on a tab
     * position.
     */
    public static YoutubePlaylist newInstance() {
        YoutubePlaylist fragment = new YoutubePlaylist();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youtube, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvYoutubePlaylist.setLayoutManager(layoutManager);
        rvYoutubePlaylist.setHasFixedSize(true);

        //Swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));

        // The DAO is reset before the adapter is created and the first request is sent.
        // YoutubeAdapter itself takes no DAO argument.
        dao = YoutubeDAO.resetInstance();
        adapter = new YoutubeAdapter();
        exibirNoticias();
        rvYoutubePlaylist.setAdapter(adapter);

        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                customLoadMoreDataFromApi();
            }
        };

        rvYoutubePlaylist.addOnScrollListener(endlessScrollListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. Unlike the news tab, the adapter is not
        // notified here.
        endlessScrollListener.reset(0, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A resposta da primeira página não chega a uma lista que já saiu da tela
        GlobalApplication.getInstance().cancelPendingRequests("requestYoutubePlaylist");
    }

    @Override
    public void onRefresh() {
        // Replaces the field with a reset DAO before fetching again. The current adapter stays
        // until the response sets a new one.
        dao = YoutubeDAO.resetInstance();
        exibirNoticias();
    }

    public void customLoadMoreDataFromApi() {

        try {
            // tryAcquire does not block. While the playlist permit is taken, a scroll event loads
            // nothing, and no permit is released in this method.
            if(GlobalApplication.semaphoreYoutubePlaylist.tryAcquire()) {
                dao.loadMoreItems(adapter, getActivity(), swipeRefreshLayout);
            }
        } catch(Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
        }

    }

    private void exibirNoticias() {
        GlobalApplication.atualizandoConteudo = true;

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Fixed tag that matches the cancel in onDestroyView.
        String requestUltimasTag = "requestYoutubePlaylist";
        // Built with both arguments null. Later items are requested through the DAO's
        // loadMoreItems, not here.
        String url = new YoutubeFetcher().montarURL(null, null);

        JsonObjectRequest req = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response becomes one YoutubeResult. It is added to the DAO the field
                // holds when the response arrives, which after a refresh is the newly reset one.
                YoutubeResult youtubeResult = YoutubeSerializer.deserialize(response);

                dao.addResult(youtubeResult);

                // A new adapter replaces the current one instead of notifying it. Later load-more
                // calls read the field, so they pass this one.
                adapter = new YoutubeAdapter();
                rvYoutubePlaylist.setAdapter(adapter);

                swipeRefreshLayout.setRefreshing(false);

                GlobalApplication.atualizandoConteudo = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the DAO stays as it was after the reset. Only the spinner and the
                // global flag are cleared.
                Toast.makeText(getActivity(), getActivity().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);

                GlobalApplication.atualizandoConteudo = false;
            }
        });

        GlobalApplication.getInstance().addToRequestQueue(req, requestUltimasTag);
    }

}
