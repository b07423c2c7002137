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
        setContentView(R.layout.activity_web);

        NoticiaResult materia = (NoticiaResult) getIntent().getSerializableExtra(DetailActivity.MATERIA);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(materia.getTitulo());

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.wvDetalhes);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        Uri.Builder builder = Uri.parse(materia.getLink_texto()).buildUpon();
        for (AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario) {
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        webView.loadUrl(builder.build().toString());
    }
}
