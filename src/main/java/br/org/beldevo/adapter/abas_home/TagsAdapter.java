/*
 * Adapts a list of TagResult to the platform's one-line list row, showing each tag's title instead
 * of the text ArrayAdapter would take from the item's toString.
 */
package br.org.beldevo.adapter.abas_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.org.beldevo.model.json_results.TagResult;

import java.util.ArrayList;

/**
 * Lists the tag filter, one title per row.
 */
public class TagsAdapter extends ArrayAdapter<TagResult> {

    public TagsAdapter(Context context, ArrayList<TagResult> tags) {
        super(context, android.R.layout.simple_list_item_1, tags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView, and super reuses
        // convertView when one is passed.
        TextView tvTag = (TextView) super.getView(position, convertView, parent);
        tvTag.setText(getItem(position).getTitle());
        return tvTag;
    }
}
