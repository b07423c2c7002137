package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.model.dao.NoticiasCRUD;
import br.org.beldevo.view.DetailActivity;
import br.org.beldevo.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The news detail opened from a home row. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void detalheCarregaMarcaVistaAlternaModoNoturnoCompartilhaEAvisaSemPlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = main.findViewById(R.id.viewpager).findViewById(R.id.rvUltimas);
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);

        // A página da notícia 23 (a primeira linha) com as chaves do usuário
        Apoio.linha(lista, 0).performClick();
        // Building the detail from the intent the click started runs it as the app would.
        DetailActivity detalhe = Robolectric.buildActivity(DetailActivity.class, Apoio.proximaActivity()).setup().get();
        WebView web = (WebView) detalhe.findViewById(R.id.wvDetalhes);
        String pagina = "http://127.0.0.1:8765/pagina/noticia/23?token=a1b2c3&usuario=maria";
        assertEquals(pagina, shadowOf(web).getLastLoadedUrl());
        // Drains pending main-thread work from setup before the viewed state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Ao terminar de carregar fica marcada como vista, no banco e na lista da home
        NoticiasCRUD vistas = new NoticiasCRUD(detalhe);
        assertFalse(vistas.foiVisualizada("23"));
        // Robolectric's WebView never finishes a load by itself, so the finish callback is called
        // by hand with the loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, pagina);
        // The home list updates too. Its row 0 is news 23, the one opened.
        Apoio.esperar(() -> GlobalApplication.DAOsHome.get(0).getItemAt(0).foiVisualizada());
        assertTrue(vistas.foiVisualizada("23"));

        // Modo noturno liga e desliga, recarregando a página
        ChavesCRUD chaves = new ChavesCRUD(detalhe);
        detalhe.findViewById(R.id.ivModoNoturno).performClick();
        assertTrue(chaves.isModoNoturnoAtivado());
        // Night mode adds nightview=true to the same URL. Turning it off reloads the plain one.
        assertEquals(pagina + "&nightview=true", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after a frame
        detalhe.findViewById(R.id.ivModoNoturno).performClick();
        assertFalse(chaves.isModoNoturnoAtivado());
        assertEquals(pagina, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();

        // Compartilhar, com um app que recebe texto instalado
        Apoio.registrarCompartilhamento();
        detalhe.findViewById(R.id.fabCompartilhar).performClick();
        assertEquals("Festival gastronômico celebra a culinária paraense - http://127.0.0.1:8765/site/noticia/23",
                Apoio.textoCompartilhado(detalhe));

        // Notícia com vídeo (28) sem app de YouTube: o aviso SERVICE_MISSING
        Apoio.linha(lista, 13).performClick();
        DetailActivity video = Robolectric.buildActivity(DetailActivity.class, Apoio.proximaActivity()).setup().get();
        // Tapping the highlight image plays the video. With no player installed, it shows a dialog
        // instead of starting an activity.
        video.findViewById(R.id.ivDestaqueNoticia).performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(aviso.isShowing());
        assertEquals("O app do YouTube não está instalado neste aparelho.", shadowOf(aviso).getMessage().toString());
    }
}
