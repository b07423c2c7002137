/*
 * Converts a JSON array of news items into NoticiaResult objects. Required string fields are
 * copied, the optional tag color and corporate flag get defaults, and an optional nested video
 * object is read. Each item is then checked against local storage through NoticiasCRUD to mark it
 * as already viewed. The try wraps the whole loop, so a missing required field in one item ends
 * the loop, and the returned list holds only the items read before it.
 */
package br.org.beldevo.json_utils;

import android.content.Context;
import android.util.Log;

import br.org.beldevo.model.dao.NoticiasCRUD;
import br.org.beldevo.model.json_results.NoticiaResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticiaResultsSerializer {
    private static final String LOGTAG = NoticiaResultsSerializer.class.getSimpleName();

    private static final String ID = "id";
    private static final String TITULO = "title";
    private static final String SUBTITULO = "subtitle";
    private static final String DATA_PUBLICACAO = "pubdate";
    private static final String VISUALIZACOES = "views";
    private static final String IMAGEM_DESTAQUE = "image";
    private static final String TIPO = "type";
    private static final String CORPORATE = "corporate";
    private static final String URL = "url";
    private static final String LINK_TEXTO = "texturl";
    private static final String OBJ_VIDEO = "video";
    private static final String TAG = "tag";
    private static final String COLOR_TAG = "colorTag";

    public static ArrayList<NoticiaResult> deserialize(JSONArray root, Context context){
        ArrayList<NoticiaResult> noticiaResults = new ArrayList<>();
        NoticiaResult noticia;
        JSONObject item;
        JSONObject itemVideo;

        // One NoticiasCRUD is built per call from the given context and reused for every item's
        // viewed check.
        NoticiasCRUD noticiasCRUD = new NoticiasCRUD(context);

        try{
            for(int i = 0;i<root.length();i++){
                item = root.getJSONObject(i);
                noticia = new NoticiaResult();

                noticia.setId(item.getString(ID));
                noticia.setTitulo(item.getString(TITULO));
                noticia.setSubtitulo(item.getString(SUBTITULO));
                noticia.setData_publicacao(item.getString(DATA_PUBLICACAO));
                noticia.setVisualizacoes(item.getString(VISUALIZACOES));
                noticia.setUrl_imagem_destaque(item.getString(IMAGEM_DESTAQUE));
                noticia.setTipo(item.getString(TIPO));
                // The tag stays unset when absent, while a missing colorTag gets a fixed default
                // color string.
                if(item.has(TAG))
                    noticia.setTag(item.getString(TAG));
                if(item.has(COLOR_TAG))
                    noticia.setColorTag(item.getString(COLOR_TAG));
                else
                    noticia.setColorTag("#00000000");
                // The corporate value is read as text and passed to Boolean.valueOf, so only
                // "true" in any letter case gives true; for example "1" or "yes" give false.
                if(item.has(CORPORATE))
                    noticia.setIsCorporate(Boolean.valueOf(item.getString(CORPORATE)));
                else
                    noticia.setIsCorporate(false);
                noticia.setUrlSite(item.getString(URL));
                noticia.setLink_texto(item.getString(LINK_TEXTO));

                try{
                    // Any exception here, such as a missing or non-object "video" or a missing
                    // nested field, is caught locally and only marks the item as not a video, so
                    // the outer loop goes on; fields set before the failure remain.
                    itemVideo = item.getJSONObject(OBJ_VIDEO);

                    noticia.setIsVideo(true);
                    noticia.setIdVideo(itemVideo.getString("id"));
                    noticia.setVisualizacoesVideo(itemVideo.getString("views"));
                    noticia.setUrlVideo(itemVideo.getString("url"));
                }catch(Exception e){
                    noticia.setIsVideo(false);
                }

                // The flag is only ever set to true here; otherwise it keeps NoticiaResult's
                // default.
                if(noticiasCRUD.foiVisualizada(noticia.getId()))
                    noticia.setFoiVisualizada(true);

                noticiaResults.add(noticia);
            }
        }catch(JSONException e){
            Log.e(LOGTAG,"Failed to parse JSON",e);
        }

        return noticiaResults;
    }
}
