/*
 * Builds a YouTube search request URL against the endpoint in R.string.URL_YOUTUBE, with fixed
 * order, part, channel, type, result count and key values. The page token and query are kept as
 * instance state between calls.
 */
package br.org.beldevo.json_utils;

import android.net.Uri;

import br.org.beldevo.R;
import br.org.beldevo.model.GlobalApplication;

public class YoutubeFetcher {
    private static final String LOGTAG = YoutubeFetcher.class.getSimpleName();

    /**
     * Read once per instance at construction, so GlobalApplication.getInstance() must be ready
     * before a YoutubeFetcher is created.
     */
    private final String ENDPOINT = GlobalApplication.getInstance().getApplicationContext().getString(R.string.URL_YOUTUBE);
    private static final String KEY_K = "key";
    private static final String ORDER_K = "order";
    private static final String PART_K = "part";
    private static final String CHANNEL_ID_K = "channelId";
    private static final String TYPE_K = "type";
    private static final String MAX_RESULTS_K = "maxResults";
    private static final String PAGE_TOKEN_K = "pageToken";
    private static final String QUERY_K = "q";

    private static final String KEY_V = "YOUR_YOUTUBE_API_KEY";
    private static final String ORDER_V = "date";
    private static final String PART_V = "snippet";
    private static final String CHANNEL_ID_V = "UC_bXJnsgwOqEPA_-6N6faKw";
    private static final String TYPE_V = "video";
    private static final String MAX_RESULTS_V = "15";

    private String PAGE_TOKEN_V = "";
    private String QUERY_V = "";

    /**
     * Null arguments keep the stored token and query; for example, calling montarURL(null, null)
     * after setPageToken("X") requests page X with the last query. Empty values are still
     * appended, as empty parameters.
     */
    public String montarURL(String nextPageToken, String query){
        if(nextPageToken != null)
            this.PAGE_TOKEN_V = nextPageToken;

        if(query != null)
            this.QUERY_V = query;

        Uri builtUri = Uri.parse(ENDPOINT).buildUpon().appendQueryParameter(ORDER_K, ORDER_V)
                    .appendQueryParameter(PART_K, PART_V)
                    .appendQueryParameter(CHANNEL_ID_K, CHANNEL_ID_V)
                    .appendQueryParameter(TYPE_K, TYPE_V)
                    .appendQueryParameter(MAX_RESULTS_K, MAX_RESULTS_V)
                    .appendQueryParameter(KEY_K, KEY_V).appendQueryParameter(PAGE_TOKEN_K, PAGE_TOKEN_V)
                    .appendQueryParameter(QUERY_K, QUERY_V)
                    .build();

        return builtUri.toString();
    }

    /**
     * These setters overwrite the stored values that later montarURL calls reuse whenever they get
     * null arguments.
     */
    public void setPageToken(String pageToken){
        this.PAGE_TOKEN_V = pageToken;
    }

    public void setQuery(String query){
        this.QUERY_V = query;
    }
}
