/*
 * Binds the search screen's result rows through mirera.CustomAdapter, labelling each row's second
 * button "Playlist" and sending both row buttons, by position, to the SearchActivity passed to the
 * constructor.
 */
package elledex;

import android.content.res.Resources;

import fastmp3.mp3music.mp3downloader.ListModel;

import java.util.ArrayList;

/**
 * Rows of this search screen: Play calls onPlayButtonClick, Playlist calls onPlayListClick.
 */
public class CustomAdapter extends mirera.CustomAdapter {

    private SearchActivity activity;

    public CustomAdapter(SearchActivity a, ArrayList<ListModel> d, Resources resLocal) {
        super(a, d, resLocal, "Playlist");
        activity = a;
    }

    @Override
    protected void onPlay(int position) {
        activity.onPlayButtonClick(position);
    }

    @Override
    protected void onSecond(int position) {
        activity.onPlayListClick(position);
    }
}
