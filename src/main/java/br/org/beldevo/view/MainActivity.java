/*
 * Runs the app's main screen. When login is required and no user keys are stored, it sends the
 * user to LoginActivity and stops. Otherwise it binds the views, sets up the toolbar, and loads
 * the side menu over Volley, with the user keys added as query parameters. When online, it also
 * builds the tab pager from resource arrays, loads the tag filter list in an AsyncTask and starts
 * Pushwoosh notifications. When offline, it shows NetworkErrorFragment instead. State is shared
 * through static GlobalApplication fields: choosing a tag stores its id in tagFiltroEmUso, and the
 * tabs are then rebuilt so their fragments reload.
 */
package br.org.beldevo.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import br.org.beldevo.R;
import br.org.beldevo.adapter.abas_home.TagsAdapter;
import br.org.beldevo.json_utils.JSONFetcher;
import br.org.beldevo.json_utils.MenuLateralSerializer;
import br.org.beldevo.json_utils.TagsSerializer;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.model.dao.MenuLateralDAO;
import br.org.beldevo.model.dao.NoticiaDAO;
import br.org.beldevo.model.json_results.MenuLateralResult;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.json_results.TagResult;
import br.org.beldevo.model.pushwoosh.CorePushWoosh;
import br.org.beldevo.model.util.AnalyticsUtils;
import br.org.beldevo.model.util.NetworkUtils;
import br.org.beldevo.view.fragment.NetworkErrorFragment;
import br.org.beldevo.view.fragment.abas_home.NoticiasFragment;
import br.org.beldevo.view.fragment.abas_home.YoutubePlaylist;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {
    private static final String LOGTAG = MainActivity.class.getSimpleName();

    /**
     * Set only in configurarPushWoosh, which runs only when the device was online in onCreate.
     * Otherwise it stays false, and onResume, onPause and onNewIntent skip all push work.
     */
    private boolean ativarNotificacoes;
    /**
     * Created lazily by whichever lifecycle hook needs it first, so it may be built outside
     * configurarPushWoosh.
     */
    private CorePushWoosh corePushWoosh;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.navigationView)
    NavigationView navigationView;
    @Bind(R.id.tlAbasHome)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.lvTags)
    ListView lvTags;
    @Bind(R.id.tvFiltro)
    TextView tvFiltro;
    @Bind(R.id.ivSetaTags)
    ImageView ivSetaTags;

    /**
     * Created in configurarMenuLateral. onPostCreate and onOptionsItemSelected use it without a
     * null check.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the options menu exists; this is
     * why onBackPressed checks it for null.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Faz redirecionamento automaticamente se tem necessidade de login e ainda não o fez
        if (getResources().getBoolean(R.bool.EXIGE_LOGIN)) {
            // These keys also become query parameters on the side menu and tag URLs, so they must
            // be loaded before configurarMenuLateral and listarTags run.
            GlobalApplication.chaves_usuario = new ChavesCRUD(this).getQueryStrings(true);
            // An empty key list means the user has not logged in yet.
            if (GlobalApplication.chaves_usuario.size() == 0) {
                // Usuário deve se logar primeiro
                Intent intentLogin = new Intent(this, LoginActivity.class);
                // Clearing the task removes this activity, so pressing back on the login screen
                // cannot return here.
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogin);
                // Returning before setContentView means no views are bound and no setup runs for
                // this instance.
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);

        // Configurar transições para a activity
        setupWindowAnimations();

        // Configura o layout principal do app
        configurarToolbar();
        // The side menu is set up and its request queued whether or not the device is online.
        configurarMenuLateral();

        // Define layout a ser exibido caso exista conexão de internet ou não
        if (NetworkUtils.isNetworkConnected(this)) {
            configurarAbasNavegacao();
            listarTags();
            configurarPushWoosh();
        }
        else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, new NetworkErrorFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Obtém o SearchView e define o objeto para fazer buscas
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Links the search view to this activity's searchable configuration from the
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Configura o SearchView para iniciar apenas com o ícone e deixar visível o botão de buscar
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(true);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Brings the drawer indicator in line with whether the drawer is currently open, including
        // after a restore.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; any other item
        // falls through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Controle para voltar ao estado anterior na navegação
        boolean alterado = false;

        // Fechar drawers
        if ((drawerLayout != null) && (drawerLayout.isDrawerOpen(navigationView))) {
            drawerLayout.closeDrawer(navigationView);
            alterado = true;
        }

        // Fechar search view
        if ((searchView != null) && (!searchView.isIconified())) {
            searchView.setIconified(true);
            alterado = true;
        }

        // Fechar filtro de tags
        if (lvTags.getVisibility() == View.VISIBLE) {
            collapseTags(lvTags);
            alterado = true;
        }

        // O usuário se mantém dentro do aplicativo
        if (!alterado) {
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume registers the receivers and onPause unregisters them, so the two calls always
        // come in pairs over the activity's lifetime.
        if (ativarNotificacoes) {
            if (corePushWoosh == null) {
                corePushWoosh = new CorePushWoosh(this.getBaseContext(), this);
            }

            corePushWoosh.registerReceivers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (ativarNotificacoes) {
            if (corePushWoosh == null) {
                corePushWoosh = new CorePushWoosh(this.getBaseContext(), this);
            }

            corePushWoosh.unregisterReceivers();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later calls to getIntent return it instead of the one that
        // launched the activity.
        setIntent(intent);

        if (ativarNotificacoes) {
            if (corePushWoosh == null) {
                corePushWoosh = new CorePushWoosh(this.getBaseContext(), this);
            }

            corePushWoosh.checkMessage(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Esvazia o filtro de tags
        GlobalApplication.getInstance().tagFiltroEmUso = "";
    }

    // Método para lidar com a interação com o botão para exibir/ocultar as tags para filtro
    @OnClick(R.id.rlFiltro)
    void exibirFiltros() {
        // While GlobalApplication.atualizandoConteudo is true, taps on the filter bar do nothing.
        if (!GlobalApplication.atualizandoConteudo) {
            // Any visibility other than GONE, including the list mid-collapse, makes the tap
            // collapse the list.
            if (lvTags.getVisibility() == View.GONE) {
                expandTags(lvTags);
            } else {
                collapseTags(lvTags);
            }
        }
    }

    // Configura a toolbar principal
    private void configurarToolbar() {
        setSupportActionBar(toolbar);
        // With home-as-up enabled, the toolbar shows the drawer toggle's indicator in the home
        // position.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // Configura o menu lateral da aplicação
    private void configurarMenuLateral() {
        // Passing 0 for both strings gives the toggle no accessibility descriptions for opening
        // and closing.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
        drawerLayout.setDrawerListener(drawerToggle);

        final Menu menu = navigationView.getMenu();
        String url = getString(R.string.URL_MENU_LATERAL);
        Uri.Builder builder = Uri.parse(url).buildUpon();

        // Adiciona as chaves de usuário à url
        for (AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario) {
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        JsonArrayRequest req = new JsonArrayRequest(builder.build().toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<MenuLateralResult> itensMenu = MenuLateralSerializer.deserialize(response);

                        // Replaces the stored menu list with this one. A menu item's id is its
                        // index here, which the click listener relies on.
                        MenuLateralDAO.resetInstance().addResult(itensMenu);
                        for (int iItem = 0; iItem < itensMenu.size(); iItem++) {
                            // Id and order both equal the index: the first entry gets id 0 and
                            // order 0, the second id 1 and order 1.
                            menu.add(Menu.NONE, iItem, iItem, itensMenu.get(iItem).getTitulo());
                        }

                        // Adiciona item de configurações
                        menu.add(Menu.FIRST, -2, itensMenu.size(), "Configurações");

                        // Não exibe a opção Sair se não houver necessidade de login
                        if (getResources().getBoolean(R.bool.EXIGE_LOGIN)) {
                            menu.add(Menu.FIRST, -3, itensMenu.size(), "Sair");
                        }

                        // Força a atualização do menu
                        MenuItem mi = menu.getItem(menu.size() - 1);
                        mi.setTitle(mi.getTitle());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the menu keeps no server items and nothing is retried.
                Log.e(this.getClass().getSimpleName(), error.toString());
            }
        });

        // Volley delivers the response on the main thread, so onResponse can change the menu
        // directly.
        GlobalApplication.getInstance().addToRequestQueue(req, "menu_obj");
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);

                // Controle do menu lateral
                if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
                    // Items with id -1 skip all actions; the drawer still closes.
                    if (menuItem.getItemId() != -1) {
                        // Configurações
                        if (menuItem.getItemId() == -2) {
                            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                            startActivity(intent);
                        }
                        // Logout
                        else if (menuItem.getItemId() == -3) {
                            ChavesCRUD chavesCRUD = new ChavesCRUD(MainActivity.this);
                            // The in-memory keys are cleared together with the stored ones, so
                            // later URL building in this process adds no parameters.
                            GlobalApplication.chaves_usuario = new ArrayList<>();

                            // Remover as chaves do usuário e redirecionar para login
                            chavesCRUD.deleteQueryStrings();

                            Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                            // CLEAR_TASK removes this activity from the task, so no explicit
                            // finish is needed.
                            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentLogin);
                        }
                        // Itens do menu
                        else {
                            // The id equals the item's index in the list stored in onResponse;
                            // getInstance returns that same stored list.
                            MenuLateralResult itemMenu = MenuLateralDAO.getInstance().getItemAt(
                                    menuItem.getItemId());

                            // Link externo abre no navegador; caso contrário, abre o detalhe dentro do app
                            if (itemMenu.getExterno()) {
                                Intent intent = new Intent().setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(itemMenu.getUrl()));
                                startActivity(intent);
                            } else {
                                // The menu entry is wrapped in a NoticiaResult, with its URL
                                // stored as link_texto, so the detail screen receives the data
                                // under the "MATERIA" extra.
                                NoticiaResult materia = new NoticiaResult();
                                materia.setTitulo(itemMenu.getTitulo());
                                materia.setLink_texto(itemMenu.getUrl());

                                Intent i = new Intent(MainActivity.this, MenuItemDetailActivity.class);
                                i.putExtra("MATERIA", materia);

                                startActivity(i);
                            }
                        }
                    }

                    // Fecha o menu após um pequeno intervalo
                    Handler handler = new Handler();
                    // Closing is posted 300 ms later rather than done at once, after the new
                    // activity has been started.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawers();
                        }
                    }, 300);
                }
                return true;
            }
        });
    }

    // Configura as abas de navegação da aplicação
    private void configurarAbasNavegacao() {
        CharSequence titles[];

        // New lists are made on every call, and this method runs again after each tag choice, so
        // the previous NoticiaDAO objects are dropped. Each URL gets one DAO at the same index.
        GlobalApplication.urlsHome = new ArrayList<>();
        GlobalApplication.DAOsHome = new ArrayList<>();

        titles = getResources().getStringArray(R.array.nomes_abas);
        // getCount uses titles.length while getItem indexes urlsHome, so urls_conteudo must have
        // at least as many entries as nomes_abas.
        String[] urls = getResources().getStringArray(R.array.urls_conteudo);

        Collections.addAll(GlobalApplication.urlsHome, urls);

        for (int i = 0; i < urls.length; i++)
        {
            GlobalApplication.DAOsHome.add(new NoticiaDAO());
        }

        // Preparar ViewPager para manter fragments em memória
        viewPager.offsetLeftAndRight(3);
        // Keeps up to three pages on each side of the current one alive; with four tabs or fewer,
        // no fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);

        // Adicionar listener para enviar eventos do GA toda vez que um fragment
        // seja selecionado; os da configuração anterior saem (setupWithViewPager repõe o das abas)
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selected tab is reported as a screen view named after its title; for
                // example, selecting position 1 sends titles[1].
                AnalyticsUtils.enviarTrackerScreenView(MainActivity.this,
                        R.xml.analytics_global_config,
                        titles[position].toString());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Adiciona a listagem de fragmentos
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A tab whose URL equals URL_YOUTUBE gets a YoutubePlaylist fragment; every other
                // tab gets a NoticiasFragment.
                if (GlobalApplication.urlsHome.get(position).equals(getString(R.string.URL_YOUTUBE))) {
                    return YoutubePlaylist.newInstance();
                }

                // Define os argumentos para o fragmento
                Bundle bundle = new Bundle();
                // The position is the same index the tab has in urlsHome and DAOsHome.
                bundle.putInt(NoticiasFragment.VIEWPAGER_POSITION, position);

                NoticiasFragment noticiasFragment = new NoticiasFragment();
                noticiasFragment.setArguments(bundle);

                return noticiasFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        // Inicializa o ViewPager com o TabLayout
        tabLayout.setupWithViewPager(viewPager);
    }

    private void configurarPushWoosh() {
        // When the preference has never been saved, notifications default to on.
        ativarNotificacoes = getSharedPreferences(getString(R.string.preferences_usuario), Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.ativar_notificacoes), true);

        // Configuração das notificações da aplicação
        if (ativarNotificacoes) {
            corePushWoosh = new CorePushWoosh(this.getBaseContext(), this);
            corePushWoosh.startAndRegisterPush();
            // Handles the launch intent the same way onNewIntent handles the intents that arrive
            // later.
            corePushWoosh.checkMessage(getIntent());
        }
    }

    private void listarTags() {
        String urlTags = getString(R.string.URL_TAGS);
        Uri.Builder builder = Uri.parse(urlTags).buildUpon();

        // Adiciona as chaves de usuário à url
        for (AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario) {
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        // The fetch runs off the main thread; the result comes back through onPostExecute.
        new LoadTagsAsync().execute(builder.build().toString());
    }

    private void configurarFiltroTags(final ArrayList<TagResult> tags) {
        ListAdapter listAdapter = new TagsAdapter(MainActivity.this, tags);
        lvTags.setAdapter(listAdapter);
        // Single choice mode keeps at most one tag marked as selected.
        lvTags.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Fecha a lista
                collapseTags(lvTags);

                // Atualiza variáveis internas
                tvFiltro.setText(tags.get(position).getTitle());
                // Index 0 is the "all" entry: it stores no filter.
                GlobalApplication.getInstance().tagFiltroEmUso = position > 0 ? String.valueOf(tags.get(position).getId()) : "";

                // Envia evento de tracker para Google Analytics
                AnalyticsUtils.enviarTrackerEvento(MainActivity.this.getBaseContext(),
                        R.xml.analytics_global_config,
                        getString(R.string.tracker_category_listagem),
                        getString(R.string.tracker_action_filtro_tag),
                        tags.get(position).getTitle());

                // Dá tempo para atualizar o valor antes de executar a configuração dos fragmentos
                Handler handler = new Handler();
                // Example: tapping position 3 with id 42 stores "42", and 500 ms later the tabs
                // are rebuilt and the pager moves to index 1. Tapping position 0 stores "" and
                // stays on the current tab.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        configurarAbasNavegacao();

                        // Vai para página de filtragem, desde que não seja a primeira posição
                        // (todas tags)
                        if (position > 0) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }, 500);
            }
        });
    }

    private void setupWindowAnimations() {
        // Window transitions exist only from Lollipop on, so older devices get the default
        // animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade(Fade.IN);
            getWindow().setReenterTransition(fade);

            Fade fadeOut = new Fade(Fade.OUT);
            // The fade-out starts 300 ms after the exit transition begins.
            fadeOut.setStartDelay(300);
            getWindow().setExitTransition(fadeOut);
        }
    }

    private void expandTags(final View view) {
        // Heights are given in units scaled by scaledDensity; with a scaledDensity of 2.0, the
        // list grows from 0 to 600 px over the animator's default 300 ms.
        ValueAnimator mAnimator = slideAnimator(view, 0, 300);
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The list is made visible as soon as the animation starts, so its height can be
                // seen growing from 0.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mAnimator.start();
        // The arrow rotates to 180 degrees while the list opens; collapseTags turns it back to 0.
        ivSetaTags.animate().rotation(180).setDuration(200);
    }

    private void collapseTags(final View view) {
        ValueAnimator mAnimator = slideAnimator(view, 300, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // The list is set to GONE only after the height reaches 0, so the shrinking can be
                // seen. Until then it still counts as visible in exibirFiltros and onBackPressed.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mAnimator.start();
        ivSetaTags.animate().rotation(0).setDuration(200);
    }

    private ValueAnimator slideAnimator(final View view, int start, int end) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // scaledDensity includes the user's font scale, so the list height also grows with larger
        // system text.
        ValueAnimator animator = ValueAnimator.ofInt(Math.round(start * dm.scaledDensity), Math.round(end * dm.scaledDensity));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Setting the layout params again on every frame makes the list lay itself out at
                // the new height.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    private class LoadTagsAsync extends AsyncTask<String, Void, ArrayList<TagResult>> {
        @Override
        protected ArrayList<TagResult> doInBackground(String... params) {
            try {
                // Carrega os dados do JSON remoto
                String jsonTags = JSONFetcher.fetch(params[0]);

                // Desserializa para ArrayList<TagResult>
                return new TagsSerializer().deserialize(jsonTags);
            } catch (IOException e) {
                Log.e(LOGTAG, "JSON Tags load failed", e);
            } catch (JSONException e) {
                Log.e(LOGTAG, "Failed to parse JSON", e);
            }

            // On a failed fetch or parse, an empty list is returned, so the filter offers only the
            // "all" entry.
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<TagResult> tags) {
            // Adiciona o item all no início da lista de filtro
            tags.add(0, new TagResult(0, getString(R.string.all_tags)));

            // onPostExecute runs on the main thread, so the list view can be changed here
            // directly.
            configurarFiltroTags(tags);
        }
    }
}
