package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.view.AbrirAppActivity;
import br.org.beldevo.view.DetailActivity;
import br.org.beldevo.view.FacebookCommentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** beldevo:// links open a news or its comments. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
    }

    @Test
    public void linksAbremANoticiaEOsComentarios() {
        // AbrirAppActivity termina no onCreate, então o Android não passa do create
        // Uma notícia que o backend não conhece não abre nada; a seguinte abre o detalhe
        Robolectric.buildActivity(AbrirAppActivity.class, abrir("beldevo://noticias/?id=999")).create();
        Robolectric.buildActivity(AbrirAppActivity.class, abrir("beldevo://noticias/?id=12")).create();
        Intent detalhe = Apoio.proximaActivity();
        assertEquals(DetailActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals("12", ((NoticiaResult) detalhe.getSerializableExtra(DetailActivity.MATERIA)).getId());

        // The url parameter is a bare URL inside the link. The comments page must get it
        // percent-encoded, as checked below.
        Robolectric.buildActivity(AbrirAppActivity.class, abrir("beldevo://comentarios/?url=http://127.0.0.1:8765/site/noticia/12")).create();
        Intent comentarios = Apoio.proximaActivity();
        assertEquals(FacebookCommentsActivity.class.getName(), comentarios.getComponent().getClassName());
        FacebookCommentsActivity activity = Robolectric.buildActivity(FacebookCommentsActivity.class, comentarios).setup().get();
        assertEquals("http://127.0.0.1:8765/comentarios?url=http%3A%2F%2F127.0.0.1%3A8765%2Fsite%2Fnoticia%2F12",
                shadowOf((WebView) activity.findViewById(R.id.wvDetalhes)).getLastLoadedUrl());
    }

    /** The intent that Android hands the activity for a link of the app's scheme. */
    private static Intent abrir(String link) {
        // VIEW plus BROWSABLE is the intent a browser sends for a tapped link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
