/*
 * Turns a JSON array of side-menu entries into a list of MenuLateralResult objects, reading a
 * title, a URL and an external flag from each element.
 */
package br.org.beldevo.json_utils;

import android.util.Log;

import br.org.beldevo.model.json_results.MenuLateralResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuLateralSerializer {
    private static final String LOGTAG = MenuLateralSerializer.class.getSimpleName();

    public static ArrayList<MenuLateralResult> deserialize(JSONArray root){
        ArrayList<MenuLateralResult> menuLateralResults = new ArrayList<>();
        MenuLateralResult menu;
        JSONObject obj;

        for(int i = 0; i < root.length();i++){
            menu = new MenuLateralResult();

            try {
                obj = root.getJSONObject(i);

                menu.setTitulo(obj.getString("title"));
                menu.setUrl(obj.getString("url"));
                menu.setExterno(obj.getBoolean("external"));

            }catch (JSONException e){
                Log.e(LOGTAG, "Failed to parse JSON", e);
            }

            // Added even after a parse failure, so the list keeps one entry per input element,
            // holding whatever setters ran before the error.
            menuLateralResults.add(menu);
        }

        return menuLateralResults;
    }
}
