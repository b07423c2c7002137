/*
 * Maps a YouTube video listing JSON object into a YoutubeResult holding page metadata and a list
 * of YoutubeVideoResult items, one per element of "items". The top-level fields, pageInfo and each
 * item's id, snippet and thumbnails are all read with getters that throw when a key is absent. Any
 * missing required field therefore aborts the whole parse, and null is returned rather than a
 * partial result; optString is used for the next-page token alone.
 */
package br.org.beldevo.json_utils;

import android.util.Log;

import br.org.beldevo.model.json_results.YoutubeResult;
import br.org.beldevo.model.json_results.YoutubeVideoResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeSerializer {
    private static final String LOGTAG = YoutubeSerializer.class.getSimpleName();

    /**
     * Constant names follow the JSON nesting path; the three thumbnail URL keys share the value
     * "url" but are read from different parent objects.
     */
    private static final String PAGE_INFO = "pageInfo";
    private static final String ETAG = "etag";
    private static final String KIND = "kind";
    private static final String ITEMS = "items";
    private static final String PAGE_INFO_TOTAL_RESULTS = "totalResults";
    private static final String PAGE_INFO_RESULTS_PER_PAGE = "resultsPerPage";
    private static final String NEXT_PAGE_TOKEN = "nextPageToken";
    private static final String ITEMS_ID = "id";
    private static final String ITEMS_ID_KIND = "kind";
    private static final String ITEMS_ID_VIDEO_ID = "videoId";
    private static final String SNIPPET = "snippet";
    private static final String SNIPPET_PUBLISHED_AT = "publishedAt";
    private static final String SNIPPET_CHANNEL_ID = "channelId";
    private static final String SNIPPET_TITLE = "title";
    private static final String SNIPPET_DESCRIPTION = "description";
    private static final String SNIPPET_THUMBNAILS = "thumbnails";
    private static final String SNIPPET_THUMBNAILS_DEFAULT = "default";
    private static final String SNIPPET_THUMBNAILS_DEFAULT_URL = "url";
    private static final String SNIPPET_THUMBNAILS_MEDIUM = "medium";
    private static final String SNIPPET_THUMBNAILS_MEDIUM_URL = "url";
    private static final String SNIPPET_THUMBNAILS_HIGH = "high";
    private static final String SNIPPET_THUMBNAILS_HIGH_URL = "url";
    private static final String SNIPPET_CHANNEL_TITLE = "channelTitle";
    private static final String SNIPPET_LIVE_BROADCAST_CONTENT = "liveBroadcastContent";

    /**
     * Returns null on any JSONException, so callers must check for null before reading the page
     * token or the video list.
     */
    public static YoutubeResult deserialize(JSONObject root){
        YoutubeResult youtubeResult = new YoutubeResult();
        JSONArray items;
        JSONObject pageInfo;
        ArrayList<YoutubeVideoResult> youtubeVideoResults;
        YoutubeVideoResult youtubeVideoResult;

        try{
            youtubeResult.setKind(root.getString(KIND));
            youtubeResult.setEtag(root.getString(ETAG));
            // nextPageToken is absent on the last page, which leaves the token null.
            youtubeResult.setNextPageToken(root.optString(NEXT_PAGE_TOKEN, null));

            pageInfo = root.getJSONObject(PAGE_INFO);
            // Both values are stored as strings; getString converts numeric JSON values, so 42
            // becomes "42".
            youtubeResult.setTotalResults(pageInfo.getString(PAGE_INFO_TOTAL_RESULTS));
            youtubeResult.setResultsPerPage(pageInfo.getString(PAGE_INFO_RESULTS_PER_PAGE));

            items = root.getJSONArray(ITEMS);
            JSONObject item;
            JSONObject item_snippet;
            JSONObject item_thumbnails;
            youtubeVideoResults = new ArrayList<>();

            // Items are added in the response's order, so index i of the list matches element i of
            // "items".
            for(int i = 0; i< items.length();i++){
                item = items.getJSONObject(i);
                youtubeVideoResult = new YoutubeVideoResult();

                youtubeVideoResult.setKind(item.getString(KIND));
                youtubeVideoResult.setEtag(item.getString(ETAG));

                // The id entry is an object holding kind and videoId; an item whose id lacks
                // either key makes the whole response fail to parse.
                youtubeVideoResult.setIdKind(item.getJSONObject(ITEMS_ID).getString(ITEMS_ID_KIND));
                youtubeVideoResult.setVideoId(item.getJSONObject(ITEMS_ID).getString(ITEMS_ID_VIDEO_ID));

                item_snippet = item.getJSONObject(SNIPPET);
                youtubeVideoResult.setPublishedAt(item_snippet.getString(SNIPPET_PUBLISHED_AT));
                youtubeVideoResult.setChannelId(item_snippet.getString(SNIPPET_CHANNEL_ID));
                youtubeVideoResult.setTitle(item_snippet.getString(SNIPPET_TITLE));
                youtubeVideoResult.setDescription(item_snippet.getString(SNIPPET_DESCRIPTION));

                item_thumbnails = item_snippet.getJSONObject(SNIPPET_THUMBNAILS);

                // All three thumbnail sizes are required; for example, an item without a "high"
                // entry makes getJSONObject throw, and the method returns null.
                youtubeVideoResult.setThumbnailDefaultUrl(item_thumbnails.getJSONObject(SNIPPET_THUMBNAILS_DEFAULT)
                        .getString(SNIPPET_THUMBNAILS_DEFAULT_URL));

                youtubeVideoResult.setThumbnailMediumUrl(item_thumbnails.getJSONObject(SNIPPET_THUMBNAILS_MEDIUM)
                        .getString(SNIPPET_THUMBNAILS_MEDIUM_URL));
                youtubeVideoResult.setThumbnailHighUrl(item_thumbnails.getJSONObject(SNIPPET_THUMBNAILS_HIGH)
                        .getString(SNIPPET_THUMBNAILS_HIGH_URL));

                youtubeVideoResult.setChannelTitle(item_snippet.getString(SNIPPET_CHANNEL_TITLE));
                youtubeVideoResult.setLiveBroadcastContent(item_snippet.getString(SNIPPET_LIVE_BROADCAST_CONTENT));

                youtubeVideoResults.add(youtubeVideoResult);
            }

            // The list is attached only after every item has parsed, so a successful result never
            // holds a partial list.
            youtubeResult.setYoutubeVideoResults(youtubeVideoResults);
        }catch(JSONException e){
            Log.e(LOGTAG,"Failed to parse JSON",e);
            // Discards the partly filled result, so a failed parse can be told apart from an empty
            // page, which returns a result with an empty list.
            youtubeResult = null;
        }

        return youtubeResult;
    }
}
