// Stand-in for the app's news backend and for the YouTube Data API v3 search endpoint: a small
// in-process HTTP server on 127.0.0.1:8765 that answers from the JSON files in stubs/backend/data
// (news, tags, side menu, users, videos) with real filtering, ordering, paging and search.
package br.org.beldevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendStub {

    public static final int PORTA = 8765;

    private static final String BASE = "http://127.0.0.1:" + PORTA;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private static boolean iniciado;
    private static Path dados;
    // Read once at start and only read afterwards, so the handler threads can share them.
    private static List<JSONObject> noticias, tags, menu, usuarios, videos;
    private static final Map<Integer, JSONObject> tagsPorId = new HashMap<>();

    /** Starts the server once per JVM; a port already bound counts as "already running". */
    public static synchronized void iniciar() {
        if (iniciado) {
            return;
        }
        dados = Paths.get(System.getProperty("user.dir"), "stubs", "backend", "data");
        try {
            noticias = lerLista("noticias.json");
            tags = lerLista("tags.json");
            menu = lerLista("menu.json");
            usuarios = lerLista("usuarios.json");
            videos = lerLista("videos.json");
            for (JSONObject tag : tags) {
                tagsPorId.put(tag.getInt("id"), tag);
            }
            HttpServer servidor;
            try {
                servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", PORTA), 0);
            } catch (BindException e) {
                iniciado = true; // started by another classloader in this JVM
                return;
            }
            servidor.createContext("/", BackendStub::atender);
            servidor.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread inherits the daemon flag of the thread calling start().
            Thread partida = new Thread(servidor::start, "backend-stub-start");
            partida.setDaemon(true);
            partida.start();
            partida.join();
            iniciado = true;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Backend stub could not start (data in " + dados + ")", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static List<JSONObject> lerLista(String arquivo) throws IOException, JSONException {
        JSONArray array = new JSONArray(Files.readString(dados.resolve(arquivo)));
        List<JSONObject> lista = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            lista.add(array.getJSONObject(i));
        }
        return lista;
    }

    private static void atender(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parametros(ex.getRequestURI().getRawQuery());
            if (path.equals("/login") && ex.getRequestMethod().equals("POST")) {
                login(ex);
            } else if (!ex.getRequestMethod().equals("GET")) {
                enviar(ex, 405, JSON, erro("Método não permitido"));
            } else if (path.equals("/menu")) {
                JSONArray saida = new JSONArray();
                for (JSONObject m : menu) {
                    saida.put(new JSONObject().put("title", m.getString("title"))
                            .put("url", BASE + m.getString("path")).put("external", m.getBoolean("external")));
                }
                enviar(ex, 200, JSON, saida.toString());
            } else if (path.equals("/tags")) {
                JSONArray saida = new JSONArray();
                for (JSONObject t : tags) {
                    saida.put(new JSONObject().put("id", t.getInt("id")).put("title", t.getString("title"))
                            .put("type", t.getString("type")));
                }
                enviar(ex, 200, JSON, saida.toString());
            } else if (path.equals("/noticias") || path.equals("/busca")) {
                enviar(ex, 200, JSON, listarNoticias(q, false));
            } else if (path.equals("/noticias/corporativas")) {
                enviar(ex, 200, JSON, listarNoticias(q, true));
            } else if (path.equals("/noticia")) {
                JSONObject n = achar(noticias, "id", q.get("id"));
                enviar(ex, 200, JSON, (n == null ? new JSONArray() : new JSONArray().put(saidaNoticia(n))).toString());
            } else if (path.equals("/youtube/v3/search")) {
                buscarVideos(ex, q);
            } else if (path.startsWith("/img/")) {
                imagem(ex, path.substring("/img/".length()));
            } else if (path.startsWith("/pagina/noticia/") || path.startsWith("/site/noticia/")) {
                JSONObject n = achar(noticias, "id", path.substring(path.lastIndexOf('/') + 1));
                if (n == null) {
                    enviar(ex, 404, HTML, pagina("Não encontrado", "<p>Notícia não encontrada.</p>", false));
                } else {
                    enviar(ex, 200, HTML, paginaNoticia(n, "true".equals(q.get("nightview"))));
                }
            } else if (path.equals("/comentarios")) {
                String url = q.getOrDefault("url", "");
                enviar(ex, 200, HTML, pagina("Comentários", "<p>Comentários sobre <a href=\"" + esc(url) + "\">"
                        + esc(url) + "</a></p><p>Nenhum comentário ainda.</p>", false));
            } else {
                JSONObject item = achar(menu, "path", path);
                if (item == null) {
                    enviar(ex, 404, JSON, erro("Não encontrado: " + path));
                } else {
                    enviar(ex, 200, HTML, pagina(item.getString("title"), "<p>Página \""
                            + esc(item.getString("title")) + "\" do aplicativo Beldevo.</p>",
                            "true".equals(q.get("nightview"))));
                }
            }
        } catch (IllegalArgumentException e) { // malformed %-escape in the query or body
            enviar(ex, 400, JSON, erro("Requisição inválida"));
        } catch (JSONException | RuntimeException e) {
            enviar(ex, 500, JSON, erro("Erro interno: " + e));
        } finally {
            ex.close();
        }
    }

    private static String listarNoticias(Map<String, String> q, boolean soCorporativas) throws JSONException {
        String categoria = q.getOrDefault("category", "").trim();
        String busca = q.getOrDefault("s", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> filtradas = new ArrayList<>();
        for (JSONObject n : noticias) {
            if ((!soCorporativas || n.getBoolean("corporate"))
                    && (categoria.isEmpty() || categoria.equals(String.valueOf(n.getInt("category"))))
                    && (busca.isEmpty() || contem(n.getString("title"), busca) || contem(n.getString("subtitle"), busca))) {
                filtradas.add(n);
            }
        }
        // "yyyy-MM-dd HH:mm:ss" sorts as text in date order.
        filtradas.sort(Comparator.comparing((JSONObject n) -> n.optString("pubdate")).reversed());
        int page = inteiro(q.get("page"), 1);
        int limit = inteiro(q.get("limit"), 20);
        long inicio = (long) (page - 1) * limit;
        JSONArray saida = new JSONArray();
        for (long i = inicio; i < Math.min(inicio + limit, filtradas.size()); i++) {
            saida.put(saidaNoticia(filtradas.get((int) i)));
        }
        return saida.toString();
    }

    private static JSONObject saidaNoticia(JSONObject n) throws JSONException {
        String id = n.getString("id");
        String imagem = n.getString("image");
        JSONObject o = new JSONObject().put("id", id).put("title", n.getString("title"))
                .put("subtitle", n.getString("subtitle")).put("pubdate", n.getString("pubdate"))
                .put("views", String.valueOf(n.getLong("views"))).put("image", imagem.isEmpty() ? "" : BASE + imagem)
                .put("type", n.getString("type")).put("corporate", String.valueOf(n.getBoolean("corporate")))
                .put("url", BASE + "/site/noticia/" + id).put("texturl", BASE + "/pagina/noticia/" + id);
        JSONObject tag = tagsPorId.get(n.getInt("category"));
        if (tag != null) {
            o.put("tag", tag.getString("title")).put("colorTag", tag.getString("color"));
        }
        JSONObject video = n.optJSONObject("video");
        if (video != null) {
            String videoId = video.getString("id");
            o.put("video", new JSONObject().put("id", videoId).put("views", String.valueOf(video.getLong("views")))
                    .put("url", "https://www.youtube.com/watch?v=" + videoId));
        }
        return o;
    }

    private static JSONObject achar(List<JSONObject> lista, String chave, String valor) {
        for (JSONObject o : lista) {
            if (o.optString(chave).equals(valor)) {
                return o;
            }
        }
        return null;
    }

    private static void login(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> form = parametros(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String usuario = form.get("usuario");
        String senha = form.get("senha");
        if (usuario == null || senha == null) {
            enviar(ex, 400, JSON, erro("Informe usuario e senha"));
            return;
        }
        for (JSONObject u : usuarios) {
            if (u.getString("usuario").equals(usuario) && u.getString("senha").equals(senha)) {
                enviar(ex, 200, JSON, u.getJSONObject("chaves").toString());
                return;
            }
        }
        enviar(ex, 401, JSON, erro("Usuário ou senha inválidos"));
    }

    /**
     * Neither an API key nor the part parameter is required here, whereas the YouTube Data API
     * rejects a search request that lacks either.
     */
    private static void buscarVideos(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        int max = 5;
        if (q.containsKey("maxResults")) {
            try {
                max = Math.max(0, Math.min(50, Integer.parseInt(q.get("maxResults").trim())));
            } catch (NumberFormatException e) {
                enviar(ex, 400, JSON, erroYoutube("invalidValue", "maxResults", "Invalid value for maxResults"));
                return;
            }
        }
        String token = q.getOrDefault("pageToken", "");
        int inicio = 0;
        if (!token.isEmpty()) {
            // Page tokens here are "p" followed by the offset of the next result, so they can be
            // built by hand; YouTube's own tokens are opaque strings.
            if (!token.matches("p\\d{1,6}")) {
                enviar(ex, 400, JSON, erroYoutube("invalidPageToken", "pageToken", "The request specifies an invalid page token."));
                return;
            }
            inicio = Integer.parseInt(token.substring(1));
        }
        String canal = q.getOrDefault("channelId", "");
        String busca = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject v : videos) {
            if ((canal.isEmpty() || canal.equals(v.getString("channelId"))) && (busca.isEmpty()
                    || contem(v.getString("title"), busca) || contem(v.getString("description"), busca))) {
                lista.add(v);
            }
        }
        // Only order=date changes anything. Any other order value, or none, leaves the videos in
        // file order, where YouTube would rank them by relevance.
        if ("date".equals(q.get("order"))) { // ISO 8601 in UTC sorts as text in date order
            lista.sort(Comparator.comparing((JSONObject v) -> v.optString("publishedAt")).reversed());
        }
        int fim = Math.min(inicio + max, lista.size());
        JSONArray itens = new JSONArray();
        StringBuilder ids = new StringBuilder(token);
        for (int i = inicio; i < fim; i++) {
            JSONObject v = lista.get(i);
            // Every video gets the same three thumbnail URLs pointing at one image on this server,
            // where YouTube returns images for each video.
            JSONObject thumbs = new JSONObject().put("default", miniatura(120, 90))
                    .put("medium", miniatura(320, 180)).put("high", miniatura(480, 360));
            // liveBroadcastContent is always "none" here, so live or upcoming broadcasts are never
            // reported, unlike YouTube.
            JSONObject snippet = new JSONObject().put("publishedAt", v.getString("publishedAt"))
                    .put("channelId", v.getString("channelId")).put("title", v.getString("title"))
                    .put("description", v.getString("description")).put("thumbnails", thumbs)
                    .put("channelTitle", v.getString("channelTitle")).put("liveBroadcastContent", "none");
            itens.put(new JSONObject().put("kind", "youtube#searchResult")
                    .put("etag", etag(v.getString("videoId") + v.getString("publishedAt")))
                    .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", v.getString("videoId")))
                    .put("snippet", snippet));
            ids.append(',').append(v.getString("videoId"));
        }
        JSONObject resposta = new JSONObject().put("kind", "youtube#searchListResponse").put("etag", etag(ids.toString()));
        if (max > 0 && fim < lista.size()) {
            resposta.put("nextPageToken", "p" + fim);
        }
        // totalResults is the exact count of matches, whereas YouTube reports only an
        // approximation.
        resposta.put("regionCode", "BR")
                .put("pageInfo", new JSONObject().put("totalResults", lista.size()).put("resultsPerPage", max))
                .put("items", itens);
        enviar(ex, 200, JSON, resposta.toString());
    }

    private static JSONObject miniatura(int largura, int altura) throws JSONException {
        return new JSONObject().put("url", BASE + "/img/video.png").put("width", largura).put("height", altura);
    }

    private static String erroYoutube(String motivo, String parametro, String mensagem) throws JSONException {
        JSONObject detalhe = new JSONObject().put("message", mensagem).put("domain", "youtube.parameter")
                .put("reason", motivo).put("location", parametro).put("locationType", "parameter");
        return new JSONObject().put("error", new JSONObject().put("code", 400).put("message", mensagem)
                .put("errors", new JSONArray().put(detalhe))).toString();
    }

    private static String etag(String texto) {
        return String.format("%08x", texto.hashCode());
    }

    private static void imagem(HttpExchange ex, String nome) throws IOException {
        Path arquivo = dados.resolve("img").resolve(nome);
        if (nome.contains("/") || nome.contains("\\") || nome.startsWith(".") || !Files.isRegularFile(arquivo)) {
            enviar(ex, 404, JSON, erro("Imagem não encontrada"));
            return;
        }
        enviar(ex, 200, "image/png", Files.readAllBytes(arquivo));
    }

    private static String paginaNoticia(JSONObject n, boolean noturno) throws JSONException {
        String id = n.getString("id");
        JSONObject tag = tagsPorId.get(n.getInt("category"));
        StringBuilder corpo = new StringBuilder()
                .append("<h2>").append(esc(n.getString("subtitle"))).append("</h2>")
                .append("<p>Publicado em ").append(esc(n.getString("pubdate")))
                .append(tag == null ? "" : " na categoria " + esc(tag.getString("title")))
                .append(". ").append(esc(n.getString("subtitle"))).append(". Esta notícia já teve ")
                .append(n.getLong("views")).append(" visualizações.</p>");
        JSONObject video = n.optJSONObject("video");
        if (video != null) {
            corpo.append("<p><a href=\"vnd.youtube:").append(esc(video.getString("id"))).append("\">Assistir</a></p>");
        }
        corpo.append("<p><a href=\"").append(BASE).append("/site/noticia/").append(esc(id)).append("\">Ver no site</a></p>");
        return pagina(n.getString("title"), corpo.toString(), noturno);
    }

    private static String pagina(String titulo, String corpo, boolean noturno) {
        String cores = noturno ? "background-color:#000000;color:#FFFFFF" : "background-color:#FFFFFF;color:#000000";
        return "<!DOCTYPE html><html lang=\"pt-BR\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(titulo)
                + "</title></head><body style=\"" + cores + "\"><h1>" + esc(titulo) + "</h1>" + corpo + "</body></html>";
    }

    private static Map<String, String> parametros(String bruto) {
        Map<String, String> mapa = new HashMap<>();
        for (String par : bruto == null ? new String[0] : bruto.split("&")) {
            if (par.isEmpty()) {
                continue;
            }
            int i = par.indexOf('=');
            String chave = URLDecoder.decode(i < 0 ? par : par.substring(0, i), StandardCharsets.UTF_8);
            String valor = i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8);
            mapa.putIfAbsent(chave, valor); // the first occurrence wins
        }
        return mapa;
    }

    private static int inteiro(String texto, int padrao) {
        try {
            int valor = Integer.parseInt(texto == null ? "" : texto.trim());
            return valor >= 1 ? valor : padrao;
        } catch (NumberFormatException e) {
            return padrao;
        }
    }

    private static boolean contem(String texto, String buscaMinuscula) {
        return texto.toLowerCase(Locale.ROOT).contains(buscaMinuscula);
    }

    private static String erro(String mensagem) {
        return "{\"erro\":" + JSONObject.quote(mensagem) + "}";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void enviar(HttpExchange ex, int codigo, String tipo, String corpo) throws IOException {
        enviar(ex, codigo, tipo, corpo.getBytes(StandardCharsets.UTF_8));
    }

    private static void enviar(HttpExchange ex, int codigo, String tipo, byte[] corpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(corpo);
        }
    }
}
