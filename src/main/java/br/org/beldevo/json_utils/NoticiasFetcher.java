/*
 * Builds the news request URL from an endpoint, paging values, the globally selected tag filter, a
 * search query and any extra user key-value pairs. Page, limit and query are kept in instance
 * fields, so a null argument reuses the value from an earlier call or from setNextPageToken,
 * starting from page 1 and limit 20.
 */
package br.org.beldevo.json_utils;

import android.net.Uri;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;

import java.util.AbstractMap;

public class NoticiasFetcher {
    private static final String LOGTAG = NoticiasFetcher.class.getSimpleName();

    private String PAGE_V = "1";
    private String LIMIT_V = "20";
    private String TAG_V = "";
    private String QUERY_V = "";

    private static final String PAGE_K = "page";
    private static final String LIMIT_K = "limit";
    private static final String TAG_K = "category";
    private static final String QUERY_K = "s";

    public String montarURL(String endPoint, String page, String limit, String query){
        if(page != null)
            this.PAGE_V = page;

        if(limit != null)
            this.LIMIT_V = limit;

        String todasTags = GlobalApplication.getInstance().getApplicationContext().getString(R.string.all_tags);
        String tagEmUso = GlobalApplication.getInstance().tagFiltroEmUso;

        // When the filter equals the localized all-tags string or is empty, the category parameter
        // is sent empty; tagFiltroEmUso must be non-null, or equals throws.
        if(tagEmUso.equals(todasTags) || tagEmUso.equals(""))
            this.TAG_V = "";
        else
            this.TAG_V = GlobalApplication.getInstance().tagFiltroEmUso;

        if(query != null)
            this.QUERY_V = query;

        Uri.Builder builder = Uri.parse(endPoint).buildUpon().appendQueryParameter(PAGE_K, PAGE_V)
                .appendQueryParameter(LIMIT_K, LIMIT_V)
                .appendQueryParameter(TAG_K, TAG_V)
                .appendQueryParameter(QUERY_K, QUERY_V);

        //apendar parametros extras do usuario
        for(AbstractMap.SimpleEntry<String, String> chaveValor : GlobalApplication.chaves_usuario){
            // The extra pairs from GlobalApplication.chaves_usuario go after the four fixed
            // parameters, in the collection's iteration order.
            builder.appendQueryParameter(chaveValor.getKey(), chaveValor.getValue());
        }

        return builder.build().toString();
    }

    public void setNextPageToken(String nextPageToken){
        this.PAGE_V = nextPageToken;
    }
}
