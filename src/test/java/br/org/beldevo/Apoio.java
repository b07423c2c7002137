package br.org.beldevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.org.beldevo.model.GlobalApplication;
import br.org.beldevo.model.dao.ChavesCRUD;
import br.org.beldevo.stubs.BackendStub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests share: the backend stand-in, a clean app state, a login and waiting for answers. */
public final class Apoio {
    private Apoio() {
    }

    /** Starts the stand-in and clears what an earlier test left in the app's statics and database. */
    public static void prepararApp() {
        BackendStub.iniciar();
        // Keys and the night mode stored by an earlier test live in the same database, so they are
        // deleted first.
        ChavesCRUD chaves = new ChavesCRUD(RuntimeEnvironment.getApplication());
        chaves.deleteQueryStrings();
        chaves.deleteModoNoturno();
        // The statics outlive each test in the same JVM, so they are set back by hand.
        GlobalApplication.chaves_usuario = new ArrayList<>();
        GlobalApplication.getInstance().tagFiltroEmUso = "";
        // New semaphores, so a permit left held by an earlier test's load cannot block paging
        // here.
        GlobalApplication.semaphoreListaUltimas = new Semaphore(1);
        GlobalApplication.semaphoreSearchResults = new Semaphore(1);
        GlobalApplication.semaphoreYoutubePlaylist = new Semaphore(1);
    }

    /** Stores the keys that the stand-in gives user maria, as a login does. */
    public static void logar() {
        ArrayList<SimpleEntry<String, String>> chaves = new ArrayList<>();
        chaves.add(new SimpleEntry<>("token", "a1b2c3"));
        chaves.add(new SimpleEntry<>("usuario", "maria"));
        new ChavesCRUD(RuntimeEnvironment.getApplication()).insertValue(chaves);
    }

    /** A row of the list bound to the item at that position, as the list itself binds it. */
    public static View linha(RecyclerView lista, int posicao) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        // A new holder each call, bound directly. The row does not depend on which rows the list
        // has laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(posicao));
        adapter.bindViewHolder(holder, posicao);
        return holder.itemView;
    }

    public static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    /** Lays the list out at a phone's size, so that it shows rows and scrolls. */
    public static void dispor(RecyclerView lista) {
        // Without an exact measure and layout, the list has no size: it shows no rows, and
        // scrolling reaches no listener.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
    }

    /** Installs an app that takes plain text, so that the share choosers open. */
    public static void registrarCompartilhamento() {
        // The names only have to match the filter below. addActivityIfNotPresent keeps repeated
        // calls from adding the app twice.
        ComponentName app = new ComponentName("org.exemplo.mensagens", "Enviar");
        IntentFilter filtro = new IntentFilter(Intent.ACTION_SEND);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filtro.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, filtro);
    }

    /** The text of the share chooser that the activity started last. */
    public static String textoCompartilhado(Activity activity) {
        // Fails with a NullPointerException if the activity started nothing.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        return envio.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Runs the main looper until the condition holds (Volley and Picasso answer there), or fails after 10 s. */
    public static void esperar(BooleanSupplier condicao) {
        // Deadline 10000 ms of wall time. Each round advances the looper by 100 ms, then sleeps 20
        // ms so background threads can post their answers.
        long fim = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("a condição não se cumpriu em 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps with the backend out of reach: each connection waits for liberar, then is
     * refused (nothing listens on port 1). The route comes back after the steps.
     */
    public static void semRota(CountDownLatch liberar, Runnable passos) {
        ProxySelector padrao = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Called for each connection and blocks until liberar opens. Connections made
                // after it opens go straight to the refused route, until the default is restored.
                try {
                    liberar.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is kept, and the refused route is still returned.
                    Thread.currentThread().interrupt();
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress endereco, IOException e) {
            }
        });
        try {
            passos.run();
        } finally {
            // Opened before the default selector is restored, so threads still waiting are let go
            // and get refused.
            liberar.countDown();
            ProxySelector.setDefault(padrao);
        }
    }

    /** The next activity that the app starts, waiting for it (some start only once the stand-in answers). */
    public static Intent proximaActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // One-element array, so the lambda can hand back the intent it took.
        Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = app.getNextStartedActivity()) != null);
        return proxima[0];
    }

    /** Whether Pushwoosh was asked for that action (its GCM registration service) since the last call. */
    public static boolean pedidoAoPush(String acao) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean pedido = false;
        // Drains every started service, so the next call sees only services started after this
        // one.
        for (Intent servico = app.getNextStartedService(); servico != null; servico = app.getNextStartedService()) {
            // Any match makes the result true, but the loop still drains the rest.
            pedido |= acao.equals(servico.getAction());
        }
        return pedido;
    }
}
