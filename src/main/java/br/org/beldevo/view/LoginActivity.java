/*
 * The button calls entrar, which checks both fields and posts them through the shared Volley queue
 * under the tag "login". A JSON answer goes to salvarChaves, which saves every key, reloads
 * GlobalApplication.chaves_usuario from the database and replaces the whole task with
 * MainActivity. A 401 or any other failure only shows a toast and leaves this screen open.
 */
package br.org.beldevo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends user and password to the backend, which answers the user's keys; they are stored and go
 * with every request from then on.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etUsuario;
    private EditText etSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etUsuario = (EditText) findViewById(R.id.etUsuario);
        etSenha = (EditText) findViewById(R.id.etSenha);

        findViewById(R.id.btEntrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrar();
            }
        });
    }

    private void entrar() {
        // Only the user name is trimmed; spaces in a password are sent as typed.
        final String usuario = etUsuario.getText().toString().trim();
        final String senha = etSenha.getText().toString();

        // Campos vazios não são enviados
        boolean preenchido = true;
        // Both fields are checked before returning, so both errors can show at once.
        if (usuario.isEmpty()) {
            etUsuario.setError(getString(R.string.campo_obrigatorio));
            preenchido = false;
        }
        if (senha.isEmpty()) {
            etSenha.setError(getString(R.string.campo_obrigatorio));
            preenchido = false;
        }
        if (!preenchido) {
            return;
        }

        // StringRequest sends what getParams returns as a form-encoded POST body, here usuario and
        // senha.
        StringRequest req = new StringRequest(Request.Method.POST, getString(R.string.URL_LOGIN),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            salvarChaves(new JSONObject(response));
                        } catch (JSONException e) {
                            // Any body that is not a JSON object, such as an HTML error page, ends
                            // here and nothing is saved.
                            Toast.makeText(LoginActivity.this, getString(R.string.erro_conectar_servidor), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no answer arrived, such as on a timeout or with no
                // connection. So only a real 401 reads as wrong credentials, and every other
                // failure shows the connection message.
                boolean recusado = error.networkResponse != null && error.networkResponse.statusCode == 401;
                Toast.makeText(LoginActivity.this, getString(recusado ? R.string.login_invalido : R.string.erro_conectar_servidor),
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usuario", usuario);
                params.put("senha", senha);
                return params;
            }
        };

        GlobalApplication.getInstance().addToRequestQueue(req, "login");
    }

    private void salvarChaves(JSONObject chaves) {
        ArrayList<AbstractMap.SimpleEntry<String, String>> chavesValores = new ArrayList<>();
        // Every top-level name becomes one entry. optString turns a non-string value into text, so
        // the number 42 becomes "42".
        Iterator<String> nomes = chaves.keys();
        while (nomes.hasNext()) {
            String nome = nomes.next();
            chavesValores.add(new AbstractMap.SimpleEntry<>(nome, chaves.optString(nome)));
        }

        ChavesCRUD chavesCRUD = new ChavesCRUD(this);
        chavesCRUD.insertValue(chavesValores);
        // The in-memory list is replaced by what the database returns, so later requests carry the
        // saved keys.
        GlobalApplication.chaves_usuario = chavesCRUD.getQueryStrings(true);

        Intent intentMain = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this screen and everything under it, so back
        // from MainActivity does not return to login.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentMain);
        finish();
    }
}
