/*
 * Base list adapter for the search screens. getView fills each row from the ListModel at its
 * position and sends taps on the row's two buttons to the hooks onPlay and onSecond. The public
 * constructor labels the second button "Download", and the default hooks cast the activity to
 * SearchActivity. A subclass that passes another activity through the protected constructor must
 * therefore override both hooks, as both shown subclasses do.
 */
package mirera;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fastmp3.mp3music.mp3downloader.ListModel;
import fastmp3.mp3music.mp3downloader.R;

import java.util.ArrayList;

/**
 * One row per ListModel: its title, its image (loaded over a placeholder), a Play button that calls
 * the activity's onPlayButtonClick and a Download button that calls its onDownloadClick. The other
 * screens' adapters extend it with their own second button.
 */
public class CustomAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ListModel> data;
    private String secondLabel;

    public CustomAdapter(SearchActivity a, ArrayList<ListModel> d, Resources resLocal) {
        this(a, d, resLocal, "Download");
    }

    protected CustomAdapter(Activity a, ArrayList<ListModel> d, Resources resLocal, String secondLabel) {
        activity = a;
        data = d;
        this.secondLabel = secondLabel;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Ids are plain row positions, so they shift whenever data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a fresh row is inflated. A recycled row keeps its views, so the title, image, label
        // and both listeners are set again here to show this position rather than the one the row
        // last held.
        if (vi == null) {
            vi = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
        }
        ListModel tempValues = data.get(position);
        ((TextView) vi.findViewById(R.id.title)).setText(tempValues.getTitle());
        // The placeholder is shown at once and replaces the previous row's picture on a reused
        // view until Picasso's load for this row finishes.
        Picasso.with(activity).load(tempValues.getImage()).placeholder(R.drawable.cover)
                .into((ImageView) vi.findViewById(R.id.image));
        vi.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPlay(position);
            }
        });
        Button second = (Button) vi.findViewById(R.id.second);
        second.setText(secondLabel);
        second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSecond(position);
            }
        });
        return vi;
    }

    protected void onPlay(int position) {
        ((SearchActivity) activity).onPlayButtonClick(position);
    }

    protected void onSecond(int position) {
        ((SearchActivity) activity).onDownloadClick(position);
    }
}
