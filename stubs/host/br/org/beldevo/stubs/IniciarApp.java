/*
 * Stand-in for the device that hosts the app: under Robolectric it starts the backend stand-in,
 * launches the launcher activity, then each activity that the one in front starts, and prints the
 * visible texts of the screen in front. Run by `mvn -B -q test-compile exec:exec@iniciar`.
 */
package br.org.beldevo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    public static void main(String[] args) {
        Result resultado = new JUnitCore().run(IniciarApp.class);
        for (Failure falha : resultado.getFailures()) {
            System.err.println(falha.getTrace());
        }
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void iniciar() throws Exception {
        BackendStub.iniciar();
        String pacote = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pacote);

        Activity frente = null;
        // Unlike a device, an intent for another package ends the walk.
        while (intent != null && intent.getComponent() != null && pacote.equals(intent.getComponent().getPackageName())) {
            Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + classe.getSimpleName());
            // Como o Android, não segue adiante com uma activity que terminou no onCreate
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(classe, intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
                frente = controller.get();
            }
            // Dá tempo às respostas do backend, que chegam pelo looper principal
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        if (frente != null) {
            imprimirTextos(frente.getWindow().getDecorView());
        }
    }

    private static void imprimirTextos(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence texto = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (texto != null && texto.length() > 0) {
                System.out.println(texto);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                imprimirTextos(grupo.getChildAt(i));
            }
        }
    }
}
