package br.org.beldevo;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.view.ResultadosBuscaActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search results, page by page, also after a page that failed. */
@RunWith(RobolectricTestRunner.class)
public class BuscaTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void buscaListaSoAsQueCorrespondemEPaginaMesmoDepoisDeUmaPaginaFalhar() {
        // Numa primeira busca, a página 2 falha: o backend fica fora de alcance durante a rolagem
        RecyclerView lista = buscar("comunidade");
        // The wait sits inside the block so the toast comes while the backend is still
        // unreachable. After the block, page 2 could load instead.
        Apoio.semRota(new CountDownLatch(0), () -> {
            rolarAteOFim(lista);
            Apoio.esperar(() -> ShadowToast.getLatestToast() != null);
        });
        assertEquals(lista.getContext().getString(R.string.erro_conectar_servidor), ShadowToast.getTextOfLatestToast());
        // The failed page adds nothing, so the first 20 results stay as they were.
        assertEquals(20, lista.getAdapter().getItemCount());

        // Uma nova busca ainda pagina ao rolar (a falha devolveu semaphoreSearchResults)
        RecyclerView nova = buscar("comunidade");
        rolarAteOFim(nova);
        // 28 is the 30 news minus the two that don't match the term. The scroll brings the last 8
        // after the first 20.
        Apoio.esperar(() -> nova.getAdapter().getItemCount() == 28);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            ids.add(GlobalApplication.daoResultadoBusca.getItemAt(i).getId());
        }
        // Todas menos 10 e 16, as que não falam de "comunidade", da mais nova à mais antiga
        assertEquals(Arrays.asList("23", "30", "19", "25", "14", "27", "21", "6", "17", "2", "12", "4", "28", "9", "3",
                "22", "29", "13", "18", "5", "8", "20", "1", "11", "7", "15", "24", "26"), ids);
    }

    /**
     * Opens a fresh results screen for the term and returns its list once the first page of 20 is
     * in. It is ready to scroll.
     */
    private static RecyclerView buscar(String termo) {
        Intent busca = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, termo);
        ResultadosBuscaActivity activity = Robolectric.buildActivity(ResultadosBuscaActivity.class, busca).setup().get();
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvResultadosBusca);
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);
        Apoio.dispor(lista);
        return lista;
    }

    /**
     * Jumping to the last row and then nudging by 10 px sends a downward scroll. That scroll is
     * what asks for the next page.
     */
    private static void rolarAteOFim(RecyclerView lista) {
        lista.scrollToPosition(lista.getAdapter().getItemCount() - 1);
        lista.scrollBy(0, 10);
    }
}
