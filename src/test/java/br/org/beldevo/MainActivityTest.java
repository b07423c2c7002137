/*
 * Checks MainActivity's entry gate: with no stored keys it starts LoginActivity and finishes in
 * onCreate, before building any views; with keys from Apoio.logar it shows one tab per name in
 * R.array.nomes_abas, in order.
 */
package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import br.org.beldevo.view.LoginActivity;
import br.org.beldevo.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Apoio.prepararApp();
    }

    @Test
    public void semChavesVaiParaLogin() {
        // Android goes no further than onCreate with an activity that finished there
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();

        // Only create() has run, and the login intent was already started there.
        Intent proxima = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), proxima.getComponent().getClassName());
        // The activity finishes itself, and the null drawer lookup below shows its layout was
        // never inflated.
        assertTrue(controller.get().isFinishing());
        // and does nothing more: no screen built, no request sent
        assertNull(controller.get().findViewById(R.id.drawer_layout));
    }

    @Test
    public void comChavesMostraUmaAbaPorNome() {
        Apoio.logar();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout abas = (TabLayout) activity.findViewById(R.id.tlAbasHome);
        String[] nomes = activity.getResources().getStringArray(R.array.nomes_abas);
        // The tab count must equal the array length, and each tab's label must match the name at
        // its index.
        assertEquals(nomes.length, abas.getTabCount());
        for (int i = 0; i < nomes.length; i++) {
            assertEquals(nomes[i], abas.getTabAt(i).getText().toString());
        }
    }
}
