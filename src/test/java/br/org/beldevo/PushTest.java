/*
 * Checks that MainActivity registers for push and holds the PUSH receiver only while in front, and
 * that a notification leads through NotificationReceiver and AbrirAppActivity to the right screen.
 * abrirNotificacao builds a push bundle, broadcasts it to the receiver, runs the main looper,
 * builds the AbrirAppActivity the receiver started, and returns whatever that activity started
 * next. That lets one test cover the id, no-id and unknown-id cases.
 */
package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import br.org.beldevo.model.json_results.NoticiaResult;
import br.org.beldevo.model.pushwoosh.NotificationReceiver;
import br.org.beldevo.view.AbrirAppActivity;
import br.org.beldevo.view.DetailActivity;
import br.org.beldevo.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push registration, and opening a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Used only to ask whether a receiver is registered for this action; it is never broadcast.
     */
    private static final Intent PUSH = new Intent("br.org.beldevo.action.PUSH_MESSAGE_RECEIVE");

    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void mainRegistraOPushEANotificacaoAbreANoticia() {
        // Registra o push e mantém os receivers enquanto está à frente
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity must have sent a REGISTER request to the push service.
        assertTrue(Apoio.pedidoAoPush("com.pushwoosh.gcm.intent.REGISTER"));
        assertTrue(shadowOf(app).hasReceiverForIntent(PUSH));
        // Pausing unregisters the receiver, so it is only held while the activity is resumed.
        main.pause();
        assertFalse(shadowOf(app).hasReceiverForIntent(PUSH));

        // Notificação com id: AbrirAppActivity busca a notícia e abre o detalhe com ela
        Intent detalhe = abrirNotificacao("{\"id\":12}");
        // A known id opens DetailActivity with news 12, whose web view loads its page with the
        // stored keys as query parameters.
        assertEquals(DetailActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals("12", ((NoticiaResult) detalhe.getSerializableExtra(DetailActivity.MATERIA)).getId());
        WebView web = (WebView) Robolectric.buildActivity(DetailActivity.class, detalhe).setup().get().findViewById(R.id.wvDetalhes);
        assertEquals("http://127.0.0.1:8765/pagina/noticia/12?token=a1b2c3&usuario=maria", shadowOf(web).getLastLoadedUrl());

        // Sem id: abre a MainActivity
        assertEquals(MainActivity.class.getName(), abrirNotificacao("{}").getComponent().getClassName());
        // Id que o backend não conhece: também a MainActivity
        assertEquals(MainActivity.class.getName(), abrirNotificacao("{\"id\":999}").getComponent().getClassName());
    }

    /** Delivers the notification's broadcast as Pushwoosh builds it, then starts what the receiver started. */
    private static Intent abrirNotificacao(String dadosDoUsuario) {
        Application app = RuntimeEnvironment.getApplication();
        // The user data goes as JSON text under "u", and the whole bundle under "pushBundle" in an
        // explicit intent to NotificationReceiver.
        Bundle push = new Bundle();
        push.putString("title", "Beldevo");
        push.putString("u", dadosDoUsuario);
        push.putBoolean("local", true);
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("pushBundle", push));
        // Running the main looper delivers the broadcast, so the receiver's startActivity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent abrir = shadowOf(app).getNextStartedActivity();
        assertEquals(AbrirAppActivity.class.getName(), abrir.getComponent().getClassName());
        // setup() lets AbrirAppActivity handle the id; the next started activity is DetailActivity
        // for a known id, and MainActivity for "{}" or an unknown id.
        Robolectric.buildActivity(AbrirAppActivity.class, abrir).setup();
        return Apoio.proximaActivity();
    }
}
