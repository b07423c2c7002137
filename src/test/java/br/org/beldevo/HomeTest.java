/*
 * Checks what MainActivity does beyond listing news: the error fragment when there is no network,
 * filtering the home tabs by tag, each kind of side-menu item, paging, playing and sharing in the
 * video tab, and which detail screen a news row opens. Every test builds MainActivity with setup()
 * after setUp has prepared the app and stored login keys. The assertions then read started
 * intents, shared text, toasts, dialogs and the GlobalApplication DAOs. Results arrive
 * asynchronously, so each check that depends on a load first passes its condition to
 * Apoio.esperar.
 */
package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.view.DetailActivity;
import br.org.beldevo.view.LoginActivity;
import br.org.beldevo.view.MainActivity;
import br.org.beldevo.view.MenuItemDetailActivity;
import br.org.beldevo.view.SettingsActivity;
import br.org.beldevo.view.fragment.NetworkErrorFragment;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the home screen does besides listing news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Root of the local backend; the URLs asserted below are built on it, so they only match while
     * the app talks to this address.
     */
    private static final String BASE = "http://127.0.0.1:8765";

    /**
     * Runs before every test and leaves the app logged in; without keys, MainActivity would go to
     * the login screen instead, as MainActivityTest shows.
     */
    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void semRedeMostraErroDeConexao() {
        // Clearing the active network info makes the device look offline; it has to happen before
        // setup() because the fragment is read right after the activity is built.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Only the type of the fragment in the container is asserted; no request or toast is
        // checked here.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NetworkErrorFragment);
    }

    @Test
    public void filtroPorTagRecarregaAsAbasETodasTiraOFiltro() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView lvTags = (ListView) activity.findViewById(R.id.lvTags);
        // Both conditions are needed: the tag adapter is set asynchronously, and the first tab
        // must hold a full page of 20 so the drop to 4 and the return to 20 are measured from a
        // loaded state.
        Apoio.esperar(() -> lvTags.getAdapter() != null && GlobalApplication.DAOsHome.get(0).size() == 20);
        // Six entries, with "Todas" at position 0 and "Esportes" at position 2, the one clicked
        // below.
        assertEquals(6, lvTags.getAdapter().getCount());
        assertEquals("Todas", textoDaTag(lvTags, 0));
        assertEquals("Esportes", textoDaTag(lvTags, 2));

        // O cabeçalho abre a lista
        activity.findViewById(R.id.rlFiltro).performClick();
        // Waiting for VISIBLE makes sure the list is shown before an item is clicked.
        Apoio.esperar(() -> lvTags.getVisibility() == View.VISIBLE);

        // Position and id 2 select "Esportes"; the list should hide again, the header should show
        // the tag and the tabs should reload filtered.
        lvTags.performItemClick(null, 2, 2);
        Apoio.esperar(() -> lvTags.getVisibility() == View.GONE);
        assertEquals("Esportes", ((TextView) activity.findViewById(R.id.tvFiltro)).getText().toString());
        // Four of the news carry that tag; the loop then checks each loaded item, so any item with
        // another tag fails the test.
        Apoio.esperar(() -> GlobalApplication.DAOsHome.get(0).size() == 4);
        NoticiaDAO ultimas = GlobalApplication.DAOsHome.get(0);
        for (int i = 0; i < ultimas.size(); i++) {
            assertEquals("Esportes", ultimas.getItemAt(i).getTag());
        }

        // "Todas" traz de volta todas as notícias
        lvTags.performItemClick(null, 0, 0);
        // Position 0, "Todas", drops the filter and the first tab goes back to a 20-item page.
        Apoio.esperar(() -> GlobalApplication.DAOsHome.get(0).size() == 20);
    }

    @Test
    public void menuLateralAbreCadaTipoDeItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        // The menu is filled asynchronously, so the test waits for all 6 items before checking
        // titles at positions 0, 4 and 5.
        Apoio.esperar(() -> menu.size() == 6);
        assertEquals("Quem somos", menu.getItem(0).getTitle().toString());
        assertEquals("Configurações", menu.getItem(4).getTitle().toString());
        assertEquals("Sair", menu.getItem(5).getTitle().toString());

        // Interno: detalhe dentro do app
        menu.performIdentifierAction(0, 0);
        // Item id 0 is an internal page: it starts MenuItemDetailActivity with a NoticiaResult
        // under "MATERIA" whose link is a BASE page, and that activity shows the title in its
        // action bar and loads the link with the stored keys appended as query parameters.
        Intent interno = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuItemDetailActivity.class.getName(), interno.getComponent().getClassName());
        NoticiaResult materia = (NoticiaResult) interno.getSerializableExtra("MATERIA");
        assertEquals("Quem somos", materia.getTitulo());
        assertEquals(BASE + "/pagina/quem-somos", materia.getLink_texto());
        MenuItemDetailActivity pagina = Robolectric.buildActivity(MenuItemDetailActivity.class, interno).setup().get();
        assertEquals("Quem somos", pagina.getSupportActionBar().getTitle());
        assertEquals(BASE + "/pagina/quem-somos?token=a1b2c3&usuario=maria",
                shadowOf((WebView) pagina.findViewById(R.id.wvDetalhes)).getLastLoadedUrl());

        // Externo: navegador
        menu.performIdentifierAction(2, 0);
        // Item id 2 is an external link: a plain ACTION_VIEW intent carrying the URL, for the
        // browser.
        Intent externo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, externo.getAction());
        assertEquals(BASE + "/site/transparencia", externo.getDataString());

        // Negative ids are the fixed items; -2 opens SettingsActivity.
        menu.performIdentifierAction(-2, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Id -3 logs out: LoginActivity is started and the stored keys are removed, so
        // getQueryStrings returns an empty list.
        menu.performIdentifierAction(-3, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new ChavesCRUD(activity).getQueryStrings(false).size());
    }

    @Test
    public void abaDeVideosPaginaAteOFimETocaOuCompartilha() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvYoutubePlaylist);
        // The first playlist page has 15 videos.
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 15);

        // Mais novo primeiro, com a data do vídeo
        View primeiro = Apoio.linha(lista, 0);
        assertEquals("Festival gastronômico paraense", Apoio.texto(primeiro, R.id.tvTituloNoticia));
        // The row shows the video's date in day/month/year form.
        assertEquals("20/07/2026", Apoio.texto(primeiro, R.id.tvDataPublicacao));

        // A última página não traz token: entra, e depois dela nada mais é pedido
        Apoio.dispor(lista);
        // Scrolling to the last loaded row and 10 pixels further asks for the next page; 15 plus a
        // last page of 5 gives 20.
        lista.scrollToPosition(14);
        lista.scrollBy(0, 10);
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);
        // A second scroll past the end: the last page had no next-page token, so nothing more
        // should be requested. The semaphore back at one permit marks the end of paging, and the
        // count still at 20 with no toast shows that nothing else was loaded and nothing failed.
        lista.scrollToPosition(19);
        lista.scrollBy(0, 10);
        Apoio.esperar(() -> GlobalApplication.semaphoreYoutubePlaylist.availablePermits() == 1);
        assertEquals(20, lista.getAdapter().getItemCount());
        assertEquals(0, ShadowToast.shownToastCount());

        // Sem app de vídeo: o aviso do serviço ausente
        Apoio.linha(lista, 0).performClick();
        // No activity handles the player's action yet, so the click shows the service-missing
        // dialog instead of starting playback.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Com um app que atende, o vídeo é aberto nele
        ComponentName player = new ComponentName(YouTubeStandalonePlayer.PLAYER_PACKAGE, "Player");
        // Adding an activity in the YouTube player package with an ACTION_PLAY filter makes the
        // player resolvable, so the same click now starts it for result with the video_id extra.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, new IntentFilter(YouTubeStandalonePlayer.ACTION_PLAY));
        Apoio.linha(lista, 0).performClick();
        assertEquals("Qo8Tk2wZx7G", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("video_id"));

        // For a video the shared text is the watch URL, then " - ", then the title, the reverse of
        // the order used for news.
        Apoio.registrarCompartilhamento();
        Apoio.linha(lista, 0).findViewById(R.id.ivCompartilhar).performClick();
        assertEquals("http://www.youtube.com/watch?v=Qo8Tk2wZx7G - Festival gastronômico paraense", Apoio.textoCompartilhado(activity));
    }

    @Test
    public void linhaAbreODetalheCertoECompartilha() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.viewpager).findViewById(R.id.rvUltimas);
        // The list is looked up inside the viewpager, and the test waits for a full first page
        // before clicking rows.
        Apoio.esperar(() -> lista.getAdapter().getItemCount() == 20);

        // Com imagem: DetailActivity; sem imagem: MenuItemDetailActivity
        Apoio.linha(lista, 0).performClick();
        // Row 0 (news 23) has an image and opens DetailActivity; row 1 (news 30) has none and
        // opens MenuItemDetailActivity; both carry the news under "MATERIA".
        Intent comImagem = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), comImagem.getComponent().getClassName());
        assertEquals("23", ((NoticiaResult) comImagem.getSerializableExtra("MATERIA")).getId());
        Apoio.linha(lista, 1).performClick();
        Intent semImagem = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuItemDetailActivity.class.getName(), semImagem.getComponent().getClassName());
        assertEquals("30", ((NoticiaResult) semImagem.getSerializableExtra("MATERIA")).getId());

        Apoio.registrarCompartilhamento();
        Apoio.linha(lista, 0).findViewById(R.id.ivCompartilhar).performClick();
        // For news the shared text is the title, " - ", then BASE + "/site/noticia/" + id, here
        // 23.
        assertEquals("Festival gastronômico celebra a culinária paraense - " + BASE + "/site/noticia/23", Apoio.textoCompartilhado(activity));
    }

    private static String textoDaTag(ListView lista, int posicao) {
        // The row is built straight from the adapter with no recycled view, so its text can be
        // read even when the ListView has not laid the row out.
        return ((TextView) lista.getAdapter().getView(posicao, null, lista)).getText().toString();
    }
}
