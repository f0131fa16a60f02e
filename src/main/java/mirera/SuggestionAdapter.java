/*
 * Feeds an auto-complete field. The Filter fetches names for the typed text with HandleJSON, and
 * publishResults swaps them into suggestions, which getCount and getItem read in place of
 * ArrayAdapter's own list.
 */
package mirera;

import android.content.Context;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import fastmp3.mp3music.mp3downloader.HandleJSON;
import fastmp3.mp3music.mp3downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down suggestions for the search field: as the user types, the filter asks the suggestion
 * service (string suggest_url) for the typed text and offers the names it answers.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    private List<String> suggestions = new ArrayList<String>();
    private String suggestUrl;

    public SuggestionAdapter(Context context, String nameFilter) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        suggestUrl = context.getResources().getString(R.string.suggest_url);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int index) {
        return suggestions.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A cleared field filters with null: it gets no suggestions.
                List<String> names = new ArrayList<String>();
                // performFiltering runs on the Filter's worker thread, so the wait below blocks
                // that thread and not the UI. The typed text is percent-encoded, so "a b" is sent
                // as "a%20b".
                if (constraint != null) {
                    HandleJSON json = new HandleJSON(suggestUrl + Uri.encode(constraint.toString()));
                    json.fetchSongJSON();
                    while (json.parsingComplete) ;
                    // This is HandleJSON's own list as the fetch left it, so a fetch that fails
                    // before its first entry gives no suggestions.
                    names = json.get_names();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = names;
                filterResults.count = names.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so suggestions is replaced there just
                // before the view is told to redraw.
                suggestions = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
