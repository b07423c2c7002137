/*
 * Shows a switch bound to the notifications preference, which reads as on when it was never saved.
 * Each change saves the choice, then starts or stops push registration through CorePushWoosh.
 */
package br.org.beldevo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.Switch;

import br.org.beldevo.R;
import br.org.beldevo.model.pushwoosh.CorePushWoosh;

/**
 * Turns push notifications on and off; MainActivity reads the same preference at start.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final SharedPreferences preferencias = getSharedPreferences(getString(R.string.preferences_usuario), Context.MODE_PRIVATE);
        Switch swNotificacoes = (Switch) findViewById(R.id.swNotificacoes);
        swNotificacoes.setChecked(preferencias.getBoolean(getString(R.string.ativar_notificacoes), true));

        // The listener is attached after setChecked, so showing the saved state does not fire it
        // and register again.
        swNotificacoes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ativar) {
                // apply writes in the background. The choice is saved before the push call, so it
                // stays even if that call throws.
                preferencias.edit().putBoolean(getString(R.string.ativar_notificacoes), ativar).apply();

                CorePushWoosh corePushWoosh = new CorePushWoosh(getBaseContext(), SettingsActivity.this);
                if (ativar) {
                    corePushWoosh.startAndRegisterPush();
                } else {
                    corePushWoosh.stopAndUnregisterForPush();
                }
            }
        });
    }
}
