package br.org.beldevo;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.view.MainActivity;
import br.org.beldevo.view.fragment.abas_home.NoticiasFragment;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home news tabs list the backend's news, page by page. */
@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void abaListaNoticiasPaginaAoRolarERecarrega() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.viewpager).findViewById(R.id.rvUltimas);
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);

        // Mais nova primeiro: título, data, visualizações com sufixo, tag e sua cor, cor da barra
        View linha = Apoio.linha(lista, 0);
        assertEquals("Festival gastronômico celebra a culinária paraense", Apoio.texto(linha, R.id.tvTituloNoticia));
        assertEquals("19/07/2026", Apoio.texto(linha, R.id.tvDataPublicacao));
        // Views show in thousands with one decimal and a " k" suffix.
        assertEquals("4.1 k", Apoio.texto(linha, R.id.tvVisualizacoes));
        assertEquals("Cultura", Apoio.texto(linha, R.id.tvTagNoticia));
        // The tag colour comes with the news. For Cultura here it is 0xFFC62828.
        assertEquals(0xFFC62828, ((ColorDrawable) linha.findViewById(R.id.llTagNoticia).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.corPrimaria), ((ColorDrawable) linha.findViewById(R.id.barraInferior).getBackground()).getColor());
        assertEquals(View.INVISIBLE, linha.findViewById(R.id.ivPlayIco).getVisibility());
        // Sem imagem, a área da imagem some; matéria corporativa com vídeo tem a outra cor e o ícone de play
        assertEquals(View.GONE, Apoio.linha(lista, 1).findViewById(R.id.rlImagemDestaque).getVisibility());
        View corporativaComVideo = Apoio.linha(lista, 13);
        // Corporate news use corSecundaria on the bottom bar, and the others use corPrimaria.
        assertEquals(activity.getResources().getColor(R.color.corSecundaria), ((ColorDrawable) corporativaComVideo.findViewById(R.id.barraInferior).getBackground()).getColor());
        assertEquals(View.VISIBLE, corporativaComVideo.findViewById(R.id.ivPlayIco).getVisibility());

        // A imagem vem do backend
        Apoio.dispor(lista);
        final ImageView imagem = (ImageView) lista.getChildAt(0).findViewById(R.id.ivDestaqueNoticia);
        // The drawable's class name shows the image arrived through Picasso, not from the layout.
        Apoio.esperar(() -> imagem.getDrawable() != null && imagem.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // Rolar até o fim traz a página 2
        lista.scrollToPosition(19);
        lista.scrollBy(0, 10);
        // Page 2 adds the remaining 10, for 30 in all.
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 30);

        // Puxar para atualizar volta à página 1
        for (Fragment aba : activity.getSupportFragmentManager().getFragments()) {
            // Finds the fragment that owns this list. Entries can be null or have no view.
            if (aba != null && aba.getView() != null && aba.getView().findViewById(R.id.rvUltimas) == lista) {
                ((NoticiasFragment) aba).onRefresh();
            }
        }
        // Refresh replaces the list with page 1 rather than appending to it.
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);
        // The spinner must be off once the reload is done.
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout_materias)).isRefreshing());
    }

    @Test
    public void sairAntesDaPrimeiraPaginaCancelaOsPedidosDasAbas() {
        // O backend demora e só falha depois que a tela sai (semRota libera ao fim dos passos)
        Apoio.semRota(new CountDownLatch(1),
                () -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());

        // As falhas não chegam às abas que saíram: a tela seguinte carrega sem aviso de erro
        Robolectric.buildActivity(MainActivity.class).setup();
        Apoio.esperar(() -> GlobalApplication.DAOsHome.get(0).size() == 20);
        // No toast at all, including from the destroyed screen's failures.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
