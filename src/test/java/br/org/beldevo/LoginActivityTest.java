/*
 * Drives LoginActivity through three attempts on the same screen: no password, a wrong password,
 * then the right one. All three steps share one activity and one ChavesCRUD, so their order
 * matters: the key store is checked empty after the failures, before the successful login writes
 * to it. The last step then checks that a URL built by NoticiasFetcher carries the stored keys.
 */
package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import br.org.beldevo.json_utils.NoticiasFetcher;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.view.LoginActivity;
import br.org.beldevo.view.MainActivity;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login against the stand-in's users; the keys then go with the requests. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // No Apoio.logar here, so the key store starts empty and the login screen is the one under
        // test.
        Apoio.prepararApp();
    }

    @Test
    public void loginExigeOsCamposRecusaSenhaErradaEGuardaAsChaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText usuario = (EditText) login.findViewById(R.id.etUsuario);
        EditText senha = (EditText) login.findViewById(R.id.etSenha);
        View entrar = login.findViewById(R.id.btEntrar);
        ChavesCRUD chaves = new ChavesCRUD(login);

        // Sem senha: erro no campo e nada enviado (o backend recusaria com um aviso)
        usuario.setText("maria");
        // With only the user field filled, the click sets the required-field error on the password
        // field alone.
        entrar.performClick();
        assertEquals(login.getString(R.string.campo_obrigatorio), String.valueOf(senha.getError()));
        assertNull(usuario.getError());
        // A fixed one-second wait gives any request time to come back; the toast still being null
        // afterwards is what shows none was sent.
        long fim = System.currentTimeMillis() + 1000;
        Apoio.esperar(() -> System.currentTimeMillis() > fim);
        assertNull(ShadowToast.getLatestToast());

        // Senha errada: continua no login, com o aviso
        senha.setText("errada");
        entrar.performClick();
        Apoio.esperar(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_invalido), ShadowToast.getTextOfLatestToast());
        // After a rejected login the activity must not be finishing, and no keys may have been
        // stored.
        assertFalse(login.isFinishing());
        assertTrue(chaves.getQueryStrings(false).isEmpty());

        // Senha certa: guarda as chaves e abre a MainActivity, cujas URLs as levam
        senha.setText("beldevo123");
        entrar.performClick();
        // isFinishing becomes true on the success path, which finishes the login after starting
        // MainActivity.
        Apoio.esperar(login::isFinishing);
        // The keys are compared as a set of entries, so the order getQueryStrings returns them in
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList(new SimpleEntry<>("token", "a1b2c3"), new SimpleEntry<>("usuario", "maria"))),
                new HashSet<>(chaves.getQueryStrings(false)));
        Intent proxima = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), proxima.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, proxima).setup().get();
        // montarURL is called for page "1" with null for the other two arguments; the URL itself
        // is passed as the failure message so a mismatch shows what was built.
        String url = new NoticiasFetcher().montarURL(main.getString(R.string.URL_ULTIMAS), "1", null, null);
        assertTrue(url, url.contains("token=a1b2c3") && url.contains("usuario=maria"));
    }
}
