package br.org.beldevo.model;

import android.app.Application;

import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.dao.ResultadosBuscaDAO;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * Estado compartilhado por todas as telas: chaves do usuário, listas das abas da home, resultados
 * da busca, os semáforos da paginação e a fila única de requisições do Volley.
 */
public class GlobalApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static GlobalApplication instance;

    /**
     * MenuItemDetailActivity appends each pair to page URLs, and a login replaces the whole list.
     */
    public static ArrayList<AbstractMap.SimpleEntry<String, String>> chaves_usuario = new ArrayList<>();
    public static ArrayList<String> urlsHome = new ArrayList<>();
    public static ArrayList<NoticiaDAO> DAOsHome = new ArrayList<>();
    public static ResultadosBuscaDAO daoResultadoBusca = new ResultadosBuscaDAO();
    public static boolean atualizandoConteudo;

    /**
     * One permit each: a holder that never releases stops every later tryAcquire, and with it
     * further pages.
     */
    public static Semaphore semaphoreListaUltimas = new Semaphore(1);
    public static Semaphore semaphoreSearchResults = new Semaphore(1);
    public static Semaphore semaphoreYoutubePlaylist = new Semaphore(1);

    public String tagFiltroEmUso = "";

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A fila é criada no primeiro uso
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // This replaces any tag already on the request. cancelPendingRequests matches on the text
        // of this tag.
        req.setTag(tag);
        requestQueue.add(req);
    }

    public void cancelPendingRequests(final String tag) {
        // Before the first request there is no queue, so there is nothing to cancel.
        if (requestQueue != null) {
            // Pelo texto da tag: cancelAll(tag) compara a referência, e as tags são montadas a cada pedido
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }
}
