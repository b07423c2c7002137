/*
 * Opens the right screen when the app is launched from a link or from a push notification. For a
 * VIEW intent, the data string is split into a function name and a value. "comentarios" opens
 * FacebookCommentsActivity with the value as the page URL. "noticias" fetches the news with that
 * id and opens DetailActivity. Any other launch is treated as a notification: the news id is read
 * from nested JSON in the extras and fetched the same way, and MainActivity opens if anything
 * fails. In every handled case the activity finishes itself, so it never stays on screen.
 */
package br.org.beldevo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.json_utils.NoticiaResultsSerializer;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.util.AnalyticsUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbrirAppActivity extends Activity {
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        verificarFuncionalidade();
    }

    /**
     * Reads the launching intent once and chooses one of three flows. Two of them end in a network
     * request whose listeners run after this activity has already been finished.
     */
    private void verificarFuncionalidade() {
        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            String uri = intent.getDataString().substring(intent.getDataString().indexOf("/") +2);
            // A função vai até a barra, ou até a consulta quando não há barra
            String funcao = uri.split("[/?]")[0];
            // The value is everything after the first "=", so an "=" inside the value is kept.
            // With no "=", indexOf returns -1 and the whole uri becomes the value.
            // "noticias?id=42" gives "42".
            String valor = uri.substring(uri.indexOf("=") + 1);

            // An unknown function name matches no case, so nothing is started and the activity is
            // not finished.
            switch (funcao){
                case "comentarios":
                    Intent i = new Intent(getBaseContext(), FacebookCommentsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    final Bundle arguments = new Bundle();
                    arguments.putSerializable("url_pagina_comentario", valor);
                    arguments.putString(DetailActivity.PARENT, "Main");
                    i.putExtras(arguments);
                    startActivity(i);
                    finish();
                    break;

                case "noticias":
                    // URL_NOTIFICACOES is a format string that takes the id as its argument. The
                    // notification path uses the same resource.
                    String urlNotificacoes = String.format(getString(R.string.URL_NOTIFICACOES), valor);
                    String requestWeb = "requestWeb";

                    JsonArrayRequest req = new JsonArrayRequest(urlNotificacoes,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    // The response array can hold several items. Only the first
                                    // one is opened.
                                    ArrayList<NoticiaResult> noticias = NoticiaResultsSerializer.deserialize(response, AbrirAppActivity.this);
                                    // Id que o backend não conhece: não há notícia a abrir
                                    if (noticias.isEmpty())
                                        return;

                                    Bundle arguments = new Bundle();
                                    arguments.putSerializable("MATERIA", noticias.get(0));
                                    Intent i = new Intent(getBaseContext(), DetailActivity.class);
                                    i.putExtras(arguments);
                                    startActivity(i);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The request is queued under a tag on the application-wide queue. finish() on
                    // the next line runs before the response arrives.
                    GlobalApplication.getInstance().addToRequestQueue(req, requestWeb);
                    finish();
                    break;
            }
        } else {

            //Evento de notificação
            Bundle pushBundle = getIntent().getExtras();
            // The notification title is used only as the label of the analytics event.
            String conteudo = pushBundle.getString("title");
            AnalyticsUtils.enviarTrackerEvento(this, R.xml.analytics_global_config, getString(R.string.tracker_category_notificacao), getString(R.string.tracker_action_abrir_notificacao), conteudo);

            // The extra holds JSON whose "u" field is itself a JSON string carrying "id", for
            // example {"u":"{\"id\":\"42\"}"}. That is why two parses are needed.
            String custom_data = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
            try {
                JSONObject customJSON = new JSONObject(custom_data);
                String user_data = customJSON.getString("u");

                JSONObject userJSON = new JSONObject(user_data);
                String idNotificacao = userJSON.getString("id");

                if (idNotificacao == null)
                    throw new Exception("id não informado");


                // Same lookup as the "noticias" link path. On success, this branch also marks the
                // detail screen with PARENT "Main".
                String urlNotificacao = String.format(getString(R.string.URL_NOTIFICACOES), idNotificacao);
                String requestNotificacao = "requestNotificacao";

                JsonArrayRequest req = new JsonArrayRequest(urlNotificacao,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                ArrayList<NoticiaResult> materias = NoticiaResultsSerializer.deserialize(response, AbrirAppActivity.this);
                                // Id que o backend não conhece: abre a MainActivity, como sem id
                                if (materias.isEmpty()) {
                                    AbrirAppActivity.this.startActivity(new Intent(AbrirAppActivity.this, MainActivity.class));
                                    return;
                                }

                                Bundle arguments = new Bundle();
                                NoticiaResult noticiaResult = materias.get(0);
                                arguments.putSerializable("MATERIA", noticiaResult);
                                // With PARENT set to "Main", DetailActivity's back action opens
                                // MainActivity instead of doing the default back. The "noticias"
                                // link path does not set it.
                                arguments.putString(DetailActivity.PARENT, "Main");
                                Intent i = new Intent(getBaseContext(), DetailActivity.class);
                                i.putExtras(arguments);
                                AbrirAppActivity.this.startActivity(i);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();

                    }
                });

                GlobalApplication.getInstance().addToRequestQueue(req, requestNotificacao);

            } catch (Exception e) {
                Intent intentMainActivity = new Intent(this, MainActivity.class);
                startActivity(intentMainActivity);
            }
            // Runs after the request is queued and also after the fallback. Either way, the
            // response listeners act after this activity has finished.
            finish();
        }
    }
}
