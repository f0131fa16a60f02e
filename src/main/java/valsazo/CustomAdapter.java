/*
 * Binds the song search tab's rows through mirera.CustomAdapter, keeping "Download" as the second
 * button's label and sending both row buttons, by position, to the SongSearch passed to the
 * constructor.
 */
package valsazo;

import android.content.res.Resources;

import fastmp3.mp3music.mp3downloader.ListModel;

import java.util.ArrayList;

/**
 * Rows of the song search tab: Play calls onPlayButtonClick, Download calls moveToTab2.
 */
public class CustomAdapter extends mirera.CustomAdapter {

    private SongSearch activity;

    public CustomAdapter(SongSearch a, ArrayList<ListModel> d, Resources resLocal) {
        super(a, d, resLocal, "Download");
        activity = a;
    }

    @Override
    protected void onPlay(int position) {
        activity.onPlayButtonClick(position);
    }

    @Override
    protected void onSecond(int position) {
        activity.moveToTab2(position);
    }
}
