/*
 * Exercises, under Robolectric, the helpers and the paging path behind the news lists. It covers
 * relative-date and count formatting, the JSON deserializers for news and tags, and the query
 * string NoticiasFetcher builds. It also checks how NoticiaDAO and YoutubeDAO merge the next page
 * fetched from the local server on port 8765. The URL and paging tests write static state on
 * GlobalApplication: the DAO list, the filter tag, the user keys and the semaphores. Each load in
 * the paging test takes a semaphore permit first and waits for it to come back before checking
 * sizes.
 */
package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;

import br.org.beldevo.adapter.abas_home.NoticiasRecyclerViewAdapter;
import br.org.beldevo.adapter.abas_home.YoutubeAdapter;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.json_utils.TagsSerializer;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.dao.YoutubeDAO;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.util.DateUtils;
import br.org.beldevo.model.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the news rows: dates, counts, parsing, URLs and paging. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
    }

    @Test
    public void datasRelativasEContagensComSufixo() throws Exception {
        // Both minute offsets come from one clock reading. One minute back falls in the "Agora"
        // band, and thirty minutes back is reported in minutes.
        long agora = System.currentTimeMillis();
        assertEquals("Agora", DateUtils.CriarString_HaQuantoTempo(new Date(agora - TimeUnit.MINUTES.toMillis(1))));
        assertEquals("Há 30 minutos", DateUtils.CriarString_HaQuantoTempo(new Date(agora - TimeUnit.MINUTES.toMillis(30))));
        // Yesterday is pinned at 10:05, so the expected text does not depend on when the test
        // runs. Moving one more day back switches the output to a day count.
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        ontem.set(Calendar.HOUR_OF_DAY, 10);
        ontem.set(Calendar.MINUTE, 5);
        assertEquals("Ontem às 10:05", DateUtils.CriarString_HaQuantoTempo(ontem.getTime()));
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("Há 2 dias", DateUtils.CriarString_HaQuantoTempo(ontem.getTime()));
        // An old date falls back to a plain dd/MM/yyyy date, and a null date gives an empty string
        // instead of throwing.
        assertEquals("01/03/2015", DateUtils.CriarString_HaQuantoTempo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-03-01 14:05:00")));
        assertEquals("", DateUtils.CriarString_HaQuantoTempo(null));

        // Below a thousand the number is printed as is. Above that it gets one decimal and a
        // suffix: 1500 gives 1.5 k, and 1250000, which is 1.25 million, is printed as 1.3 M.
        assertEquals("999", NumberUtils.withSuffix(999));
        assertEquals("1.5 k", NumberUtils.withSuffix(1500));
        assertEquals("1.3 M", NumberUtils.withSuffix(1250000));
    }

    @Test
    public void serializadoresGuardamOQueLeramEIgnoramOQueFalta() throws Exception {
        // The first %s is the id and the second appends optional fields, so items 1 and 4 carry
        // only the required ones.
        String item = "{\"id\":\"%s\",\"title\":\"T\",\"subtitle\":\"S\",\"pubdate\":\"2015-03-01 14:05:00\",\"views\":\"3\","
                + "\"image\":\"\",\"type\":\"noticia\",\"url\":\"u\",\"texturl\":\"t\"%s}";
        // Item 2 adds the corporate flag and a nested video, and item 3 has only an id. Item 4 is
        // complete, so it shows that nothing after the bad item is read.
        JSONArray noticias = new JSONArray("[" + String.format(item, "1", "") + ","
                + String.format(item, "2", ",\"corporate\":\"TRUE\",\"video\":{\"id\":\"v\",\"views\":\"9\",\"url\":\"w\"}") + ","
                + "{\"id\":\"3\"}," + String.format(item, "4", "") + "]");
        ArrayList<NoticiaResult> lidas = NoticiaResultsSerializer.deserialize(noticias, RuntimeEnvironment.getApplication());
        // Um item sem campo obrigatório encerra a leitura; os anteriores ficam
        assertEquals(2, lidas.size());
        // Item 1 has no colorTag, corporate or video field, so it gets the transparent default
        // colour and both flags false.
        assertEquals("#00000000", lidas.get(0).getColorTag());
        assertFalse(lidas.get(0).getIsCorporate());
        assertFalse(lidas.get(0).getIsVideo());
        // The corporate flag arrives as the upper-case string "TRUE" and still reads as true. The
        // nested video object supplies the video id.
        assertEquals(true, lidas.get(1).getIsCorporate());
        assertEquals("v", lidas.get(1).getIdVideo());

        // Tag incompleta é ignorada; JSON inválido vai para quem chamou
        assertEquals(1, new TagsSerializer().deserialize("[{\"id\":1,\"title\":\"a\",\"type\":\"c\"},{\"id\":2}]").size());
        // An HTML page in place of JSON must throw JSONException out of deserialize instead of
        // returning an empty list.
        try {
            new TagsSerializer().deserialize("<html>");
            fail();
        } catch (JSONException esperada) {
            // LoadTagsAsync mostra então só "Todas"
        }
    }

    @Test
    public void urlLevaPaginaFiltroBuscaEChavesDoUsuario() {
        // The stored user key must come back as the token query parameter of the built URL.
        GlobalApplication.chaves_usuario.add(new SimpleEntry<>("token", "a1b2c3"));
        NoticiasFetcher fetcher = new NoticiasFetcher();
        GlobalApplication.getInstance().tagFiltroEmUso = "2";
        // The arguments are page 3, null and the search text. The limit of 20 is supplied by the
        // fetcher, and the category comes from tagFiltroEmUso.
        Uri url = Uri.parse(fetcher.montarURL("http://127.0.0.1:8765/busca", "3", null, "festival"));
        assertEquals("3", url.getQueryParameter("page"));
        assertEquals("20", url.getQueryParameter("limit"));
        assertEquals("2", url.getQueryParameter("category"));
        assertEquals("festival", url.getQueryParameter("s"));
        assertEquals("a1b2c3", url.getQueryParameter("token"));

        // O rótulo "Todas" também é sem filtro; página e busca anteriores continuam
        GlobalApplication.getInstance().tagFiltroEmUso = "Todas";
        // Both URLs come from the same fetcher instance, which is what carries page 3 and the
        // search text over to this call.
        url = Uri.parse(fetcher.montarURL("http://127.0.0.1:8765/busca", null, null, null));
        assertEquals("", url.getQueryParameter("category"));
        assertEquals("3", url.getQueryParameter("page"));
        assertEquals("festival", url.getQueryParameter("s"));
    }

    @Test
    public void proximaPaginaDescartaOPrimeiroItemQuandoRepeteOUltimoEEntraInteiraNaListaVazia() {
        GlobalApplication.DAOsHome = new ArrayList<>();
        final NoticiaDAO dao = new NoticiaDAO();
        GlobalApplication.DAOsHome.add(dao);
        // O último item já carregado é o primeiro da página 2 (5, 8, 20, 1, ... 26)
        NoticiaResult ultima = new NoticiaResult();
        // Seeding item 5 makes it the last loaded item. The next page starts with 5, so the merge
        // must drop that duplicate.
        ultima.setId("5");
        ArrayList<NoticiaResult> carregadas = new ArrayList<>();
        carregadas.add(ultima);
        dao.addResult(carregadas);

        // Taking the permit first leaves zero available. The load releases it once the page is
        // merged, and that release is what the wait looks for.
        GlobalApplication.semaphoreListaUltimas.tryAcquire();
        dao.loadMoreItems("http://127.0.0.1:8765/noticias", new NoticiasRecyclerViewAdapter(0), RuntimeEnvironment.getApplication(),
                new SwipeRefreshLayout(RuntimeEnvironment.getApplication()));
        Apoio.esperar(() -> GlobalApplication.semaphoreListaUltimas.availablePermits() == 1);

        // The seeded item plus the ten-item page minus the repeated 5 gives 1 + 10 - 1 = 10, with
        // 8 right after 5.
        assertEquals(10, dao.size());
        assertEquals("8", dao.getItemAt(1).getId());

        // Lista vazia (nada carregado, ou vídeos recomeçados): a página entra inteira e o semáforo volta
        final NoticiaDAO vazia = new NoticiaDAO();
        // This DAO is empty and is not in DAOsHome, so there is no last item to compare and the
        // whole page of ten is kept.
        GlobalApplication.semaphoreListaUltimas.tryAcquire();
        vazia.loadMoreItems("http://127.0.0.1:8765/noticias", new NoticiasRecyclerViewAdapter(0), RuntimeEnvironment.getApplication(),
                new SwipeRefreshLayout(RuntimeEnvironment.getApplication()));
        Apoio.esperar(() -> GlobalApplication.semaphoreListaUltimas.availablePermits() == 1);
        assertEquals(10, vazia.size());

        // resetInstance gives an empty video list, so the whole-page rule applies again, and
        // fifteen videos must be there once the playlist permit is back.
        final YoutubeDAO videos = YoutubeDAO.resetInstance();
        GlobalApplication.semaphoreYoutubePlaylist.tryAcquire();
        videos.loadMoreItems(new YoutubeAdapter(), RuntimeEnvironment.getApplication(), new SwipeRefreshLayout(RuntimeEnvironment.getApplication()));
        Apoio.esperar(() -> GlobalApplication.semaphoreYoutubePlaylist.availablePermits() == 1);
        assertEquals(15, videos.size());
    }
}
