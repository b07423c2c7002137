/*
 * Drives the notification switch of SettingsActivity after a login and checks what the switch acts
 * on. That covers the stored preference and the register or unregister request sent to Pushwoosh.
 * It also covers whether a MainActivity built afterwards registers push and its message receiver.
 */
package br.org.beldevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import br.org.beldevo.view.MainActivity;
import br.org.beldevo.view.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings switch turns push notifications off and on; MainActivity follows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
        Apoio.logar();
    }

    @Test
    public void interruptorDesligaELigaAsNotificacoes() {
        SettingsActivity ajustes = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch notificacoes = (Switch) ajustes.findViewById(R.id.swNotificacoes);
        SharedPreferences preferencias = ajustes.getSharedPreferences(ajustes.getString(R.string.preferences_usuario), Context.MODE_PRIVATE);
        String ativar = ajustes.getString(R.string.ativar_notificacoes);
        // The switch starts checked, so the first click turns notifications off and the second
        // turns them back on.
        assertTrue(notificacoes.isChecked());

        // Desligar guarda false e cancela o registro no Pushwoosh
        notificacoes.performClick();
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // only passes if the click wrote the preference.
        assertFalse(preferencias.getBoolean(ativar, true));
        assertTrue(Apoio.pedidoAoPush("com.pushwoosh.gcm.intent.UNREGISTER"));

        // A MainActivity então não registra o push nem seus receivers
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is built while the preference is false, so no register request and no
        // receiver for the push action may appear.
        assertFalse(Apoio.pedidoAoPush("com.pushwoosh.gcm.intent.REGISTER"));
        assertFalse(shadowOf(ajustes.getApplication()).hasReceiverForIntent(new Intent("br.org.beldevo.action.PUSH_MESSAGE_RECEIVE")));

        // Ligar guarda true e registra de novo
        notificacoes.performClick();
        assertTrue(preferencias.getBoolean(ativar, false));
        assertTrue(Apoio.pedidoAoPush("com.pushwoosh.gcm.intent.REGISTER"));
    }
}
