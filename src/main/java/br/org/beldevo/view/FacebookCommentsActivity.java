package br.org.beldevo.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.org.beldevo.R;

/**
 * Shows the comments of the page given in "url_pagina_comentario".
 */
public class FacebookCommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.titulo_comentarios);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.wvDetalhes);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        String urlPagina = getIntent().getStringExtra("url_pagina_comentario");
        webView.loadUrl(String.format(getString(R.string.URL_COMENTARIOS), Uri.encode(urlPagina)));
    }

    @Override
    public void onBackPressed() {
        String parentActivity = getIntent().getStringExtra(DetailActivity.PARENT);
        if (parentActivity != null && parentActivity.equals("Main")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
