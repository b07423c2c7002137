/*
 * Shows one news item: a header image or video thumbnail, plus the article body loaded in a
 * WebView. The NoticiaResult arrives as the MATERIA extra. The layout colours depend on the
 * night-mode flag stored through ChavesCRUD and on whether the item is corporate. The enter
 * transition is postponed until the header image finishes loading or the activity resumes. When
 * the page finishes, the item is recorded as viewed in the database and in the shared home and
 * search DAOs. Links tapped in the page go either to the YouTube player or to an external app.
 */
package br.org.beldevo.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.model.dao.NoticiasCRUD;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.util.AnalyticsUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.AbstractMap;
import java.util.List;

/**
 * Fields are filled by ButterKnife.bind in onCreate. Any of them used before that point is still
 * null.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Intent extra key for the Serializable NoticiaResult this screen shows.
     */
    public static final String MATERIA = "MATERIA";
    /**
     * Intent extra key. The value "Main" makes back navigation open MainActivity.
     */
    public static final String PARENT = "PARENT";
    @Bind(R.id.wvDetalhes)
    WebView webViewDetalhes;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.layoutSumir)
    View layoutSumir;
    @Bind(R.id.ivModoNoturno)
    ImageView ivModoNoturno;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ivDestaqueNoticia)
    ImageView ivDestaqueNoticia;
    @Bind(R.id.vBackgroundDarkVideo)
    View vBackgroundDarkVideo;
    @Bind(R.id.ivPlayIco)
    ImageView ivPlayIco;
    @Bind(R.id.ivBordaTopo)
    ImageView ivBorda;
    @Bind(R.id.fabCompartilhar)
    FloatingActionButton fabCompartilhar;
    @Bind(R.id.main_content)
    CoordinatorLayout main_content;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Read from the intent in onCreate and reused by the night-mode toggle, share and page
     * callbacks.
     */
    private NoticiaResult materia;
    /**
     * Holds this activity so that anonymous callbacks and the YouTube helper can reach it as a
     * Context or Activity.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        context = this;

        // When night mode is not allowed, the toggle icon is hidden and the backgrounds keep their
        // layout defaults.
        if (getResources().getBoolean(R.bool.LIBERAR_MODO_NOTURNO)) {
            if (new ChavesCRUD(context).isModoNoturnoAtivado()) {
                main_content.setBackgroundColor(Color.BLACK);
                webViewDetalhes.setBackgroundColor(Color.BLACK);
                layoutSumir.setBackgroundColor(Color.BLACK);
            } else {
                main_content.setBackgroundColor(Color.WHITE);
                webViewDetalhes.setBackgroundColor(Color.WHITE);
                layoutSumir.setBackgroundColor(Color.WHITE);
            }
        } else {
            ivModoNoturno.setVisibility(View.GONE);
        }

        // The top border image is used only on Lollipop and later, where esconderBordaImagem fades
        // it instead of hiding it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            ivBorda.setVisibility(View.GONE);

        setupWindowAnimations();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar.setTitle(getString(R.string.app_name));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.corTituloInterna));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        // Callers must supply MATERIA, because it is read on the next line. Both paths in
        // AbrirAppActivity pass the first deserialized result.
        materia = (NoticiaResult) getIntent().getSerializableExtra(MATERIA);

        // Corporate items use the secondary colour for both scrims and the share button. Other
        // items keep the default button tint.
        if (materia.getIsCorporate()) {
            collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.corSecundaria));

            collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.corSecundaria));

            fabCompartilhar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.corSecundaria)));
        } else {
            collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.corPrimaria));

            collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.corPrimariaEscura));
        }
        // Held until supportStartPostponedEnterTransition runs, either in onResume or in a Picasso
        // callback, whichever comes first.
        supportPostponeEnterTransition();
        carregarConteudo(materia);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Blanks the page before leaving, which stops any media playing in it.
        webViewDetalhes.loadUrl("about:blank");
        ivBorda.animate().alpha(1).setDuration(500);

        String parentActivity = getIntent().getStringExtra(PARENT);
        // Opening MainActivity and finishing replaces this screen, since there may be no
        // MainActivity underneath when it was opened from a link or notification.
        if (parentActivity != null && parentActivity.equals("Main")) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Flips the stored night-mode flag, repaints the root background, rebuilds the shared
     * query-string pairs and reloads the article. The reloaded URL then carries the new mode.
     */
    @OnClick(R.id.ivModoNoturno)
    public void modoNoturno(View v) {
        ChavesCRUD crud = new ChavesCRUD(this);

        if (crud.isModoNoturnoAtivado()) {
            crud.deleteModoNoturno();
            main_content.setBackgroundColor(Color.WHITE);
        }
        else {
            crud.ativarModoNoturno();
            main_content.setBackgroundColor(Color.BLACK);
        }

        // GlobalApplication.chaves_usuario is the list of pairs that carregarConteudo appends to
        // the article URL. It must be refreshed before the reload.
        GlobalApplication.chaves_usuario = crud.getQueryStrings(true);
        carregarConteudo(materia);
    }

    @OnClick(R.id.fabCompartilhar)
    public void compartilhar(View v) {
        // The same "title - site URL" text is both the analytics label and the shared text.
        AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config, context.getString(R.string.tracker_category_detalhe), context.getString(R.string.tracker_action_compartilhar), materia.getTitulo() + " - " + materia.getUrlSite());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, materia.getTitulo() + " - " + materia.getUrlSite());
        intent.setType("text/plain");

        Intent chooser = Intent.createChooser(intent, "Compartilhar com...");

        // Checks the plain SEND intent rather than the chooser. When no app can take text/plain,
        // nothing is started.
        if(intent.resolveActivity(getBaseContext().getPackageManager()) != null){
            startActivity(chooser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Releases the postponed transition even if the header image has not finished loading, so
        // the screen never waits on the network.
        supportStartPostponedEnterTransition();
    }

    private void setupWindowAnimations() {
        // Transitions exist only from Lollipop on. Older versions skip this without any animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade(Fade.IN);
            fade.setDuration(1000);
            // The toolbar and the status bar background are left out so they stay fixed while the
            // content fades in over 1000 ms.
            fade.excludeTarget(toolbar, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(fade);

            Fade returnFade = new Fade(Fade.OUT);
            returnFade.setDuration(200);
            getWindow().setReturnTransition(returnFade);
        }
    }

    /**
     * Loads the header and then the article body. It is called again by the night-mode toggle,
     * which replaces both WebView clients and reloads the page.
     */
    private void carregarConteudo(final NoticiaResult materia) {
        // getIsVideo can be null, so the check guards against that before unboxing. Null counts as
        // not a video.
        if (materia.getIsVideo() != null && materia.getIsVideo()) {
            configurarYoutube(materia);
        } else {
            // Without an image URL, no Picasso callback runs, and the transition is released only
            // by onResume.
            if (materia.getUrl_imagem_destaque() != null) {
                Picasso.with(this)
                        .load(materia.getUrl_imagem_destaque())
                        .centerInside()
                        .fit()
                        .error(R.drawable.placeholder)
                        .into(ivDestaqueNoticia, new Callback() {
                            @Override
                            public void onSuccess() {
                                esconderBordaImagem();
                                supportStartPostponedEnterTransition();
                            }

                            @Override
                            public void onError() {
                                esconderBordaImagem();
                                supportStartPostponedEnterTransition();
                            }
                        });
            }
        }

        // While loading is below 50 percent, the cover layout and the spinner are kept above the
        // WebView, so a partly drawn page stays hidden.
        webViewDetalhes.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress < 50) {
                    layoutSumir.bringToFront();
                    progressBar.bringToFront();
                }
            }
        });

        webViewDetalhes.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);

                // The cover is hidden 500 ms after the page finishes, giving the WebView time to
                // draw first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutSumir.setVisibility(View.INVISIBLE);
                    }
                }, 500);

                // Database work runs off the main thread. The item is stored as viewed once, then
                // marked viewed in every home DAO and in the search DAO.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NoticiasCRUD noticiasCRUD = new NoticiasCRUD(context);
                        if (!noticiasCRUD.foiVisualizada(materia.getId())) {
                            noticiasCRUD.insertValue(materia.getId());
                        }
                        for (int i = 0; i < GlobalApplication.DAOsHome.size(); i++) {
                            GlobalApplication.DAOsHome.get(i).definirMateriaVisualizada(materia.getId());
                        }
                        GlobalApplication.daoResultadoBusca.definirMateriaVisualizada(materia.getId());
                    }
                });
                t.start();
            }

            // Always returns true, so the WebView itself never follows a link. Every tapped link
            // is handled by this code.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //Video youtube
                if (url.startsWith("vnd.youtube")) {
                    // For "vnd.youtube:abc123", the split gives ["vnd.youtube", "abc123"], and
                    // index 1 is the video id.
                    String[] sUrl = url.split(":");
                    abrirVideoApiYoutube(sUrl[1]);

                    AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config, context.getString(R.string.tracker_category_detalhe), context.getString(R.string.tracker_action_play), materia.getTitulo() + " - " + materia.getIdVideo());
                } else {
                    // External links go to whatever app handles ACTION_VIEW for the URL.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // Nenhum app abre esse link: a página fica como está
                    }
                }

                return true;
            }
        });

        // JavaScript is switched on before loadUrl, so the page's scripts run on the first load.
        webViewDetalhes.getSettings().setJavaScriptEnabled(true);

        Uri.Builder builder = Uri.parse(materia.getLink_texto()).buildUpon();
        for (AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario) {
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        webViewDetalhes.loadUrl(builder.build().toString());
    }

    /**
     * The video header shows a dark overlay and a play icon over the thumbnail. Tapping the
     * thumbnail opens the player and logs a play-from-top event.
     */
    private void configurarYoutube(final NoticiaResult materia) {
        vBackgroundDarkVideo.setVisibility(View.VISIBLE);
        ivPlayIco.setVisibility(View.VISIBLE);
        Picasso.with(this)
                .load(materia.getUrl_imagem_destaque())
                .centerInside()
                .fit()
                .error(R.drawable.placeholder)
                .into(ivDestaqueNoticia, new Callback() {
                    @Override
                    public void onSuccess() {
                        esconderBordaImagem();
                        supportStartPostponedEnterTransition();
                    }

                    @Override
                    public void onError() {
                        esconderBordaImagem();
                        supportStartPostponedEnterTransition();
                    }
                });

        ivDestaqueNoticia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirVideoApiYoutube(materia.getIdVideo());

                AnalyticsUtils.enviarTrackerEvento(context, R.xml.analytics_global_config, context.getString(R.string.tracker_category_detalhe), context.getString(R.string.tracker_action_play_topo), materia.getTitulo() + " - " + materia.getIdVideo());
            }
        });
    }

    private void abrirVideoApiYoutube(String idVideo) {
        // The YouTube API key comes from a string resource.
        final String DEVELOPER_KEY = context.getString(R.string.DEVELOPER_KEY_YOUTUBE);
        Activity activityLista = (Activity) context;

        // Arguments are: start at 0 ms, autoplay on, full-screen rather than lightbox.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activityLista, DEVELOPER_KEY, idVideo, 0, true, false);
        if (intent != null) {
            // When nothing can handle the player intent, the standard YouTube "service missing"
            // dialog is shown with request code 2. Otherwise the player starts with request code
            // 1.
            if (canResolveIntent(intent)) {
                activityLista.startActivityForResult(intent, 1);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog(activityLista, 2).show();
            }
        }
    }

    /**
     * True only when at least one activity is installed that can handle the intent.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Called from both Picasso callbacks, so the border goes away whether or not the image loaded.
     * Lollipop and later fade it over 300 ms.
     */
    private void esconderBordaImagem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ivBorda.animate().alpha(0).setDuration(300);
        else
            ivBorda.setVisibility(View.GONE);
    }
}
