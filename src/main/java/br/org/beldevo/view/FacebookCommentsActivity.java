/*
 * Loads the comments page for the address passed in the intent into a WebView built by
 * MenuItemDetailActivity.configurarTela. When the intent marks Main as its parent, back goes to
 * MainActivity.
 */
package br.org.beldevo.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import br.org.beldevo.R;

/**
 * Shows the comments of the page given in "url_pagina_comentario".
 */
public class FacebookCommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = MenuItemDetailActivity.configurarTela(this, getString(R.string.titulo_comentarios));

        String urlPagina = getIntent().getStringExtra("url_pagina_comentario");
        // Uri.encode escapes the page address so it can sit inside the comments URL, turning ':'
        // and '/' into %3A and %2F.
        webView.loadUrl(String.format(getString(R.string.URL_COMENTARIOS), Uri.encode(urlPagina)));
    }

    @Override
    public void onBackPressed() {
        String parentActivity = getIntent().getStringExtra(DetailActivity.PARENT);
        // A parent of "Main" starts MainActivity and closes this screen. Any other or missing
        // parent takes the normal back path.
        if (parentActivity != null && parentActivity.equals("Main")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
