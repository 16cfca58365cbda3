/*
 * Adapts a list of ListItem entries to a ListView using the platform's two-line row layout,
 * reusing recycled rows when the list hands them back.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.englishtobanglatranslator.model.ListItem;

import java.util.List;

/** The search results: each row shows the English word and its Bangla meaning below it. */
public class WordListAdapter extends BaseAdapter {
    private final List<ListItem> items;
    private final Context context;

    public WordListAdapter(List<ListItem> items, Context context) {
        // The list is kept by reference, not copied, so later changes to it show after the adapter
        // is told its data changed.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the order of the list, not the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ListItem item = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.EnglishWord);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.HindiWord);
        return convertView;
    }
}
