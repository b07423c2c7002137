package br.org.beldevo.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.json_results.NoticiaResult;

import java.util.AbstractMap;

/**
 * Shows a side-menu page, or a news item without a highlight image, in a WebView under its title.
 */
public class MenuItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MATERIA extra is required; without it getTitulo throws.
        NoticiaResult materia = (NoticiaResult) getIntent().getSerializableExtra(DetailActivity.MATERIA);
        WebView webView = configurarTela(this, materia.getTitulo());

        Uri.Builder builder = Uri.parse(materia.getLink_texto()).buildUpon();
        // appendQueryParameter adds to the url and never replaces, so a name already in the link
        // appears twice. An empty key list leaves the link as it is.
        for (AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario) {
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        webView.loadUrl(builder.build().toString());
    }

    /**
     * Sets up the activity_web screen: the title in the toolbar and a WebView whose progress bar
     * goes away once the page has loaded.
     */
    static WebView configurarTela(AppCompatActivity activity, CharSequence titulo) {
        activity.setContentView(R.layout.activity_web);
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle(titulo);

        final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
        WebView webView = (WebView) activity.findViewById(R.id.wvDetalhes);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing shows the bar again, so later navigations in the same WebView have no
                // progress bar.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
