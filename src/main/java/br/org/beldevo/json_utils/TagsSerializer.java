/*
 * Parses a JSON array string into TagResult objects with id, title and type, skipping elements
 * that fail to parse and throwing only when the string itself is not a JSON array.
 */
package br.org.beldevo.json_utils;

import br.org.beldevo.model.json_results.TagResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsSerializer {
    public ArrayList<TagResult> deserialize(String jsonStr) throws JSONException {
        ArrayList<TagResult> tags = new ArrayList<>();
        JSONArray jsonArray;


        try {
            jsonArray = new JSONArray(jsonStr);

            JSONObject jTag;
            TagResult tag;
            for(int i=0; i < jsonArray.length(); i++){
                // A bad element is dropped without logging; for example, an element whose id
                // cannot be read as an int is skipped, and the next element is still read.
                try {
                    jTag = jsonArray.getJSONObject(i);
                    tag = new TagResult();
                    tag.setId(jTag.getInt("id"));
                    tag.setTitle(jTag.getString("title"));
                    tag.setType(jTag.getString("type"));
                    tags.add(tag);
                } catch (JSONException e) {
                    // tag invalida e ignorada
                }
            }
        } catch (JSONException e) {
            throw e;
        }

        return tags;
    }
}
