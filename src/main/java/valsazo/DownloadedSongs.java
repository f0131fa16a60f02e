/*
 * Lists the mp3 files of one external-storage folder and holds the AsyncTask that downloads into
 * it. The list is rebuilt in onResume, and again after a download when the host's current tab is a
 * DownloadedSongs. The progress dialog shows on the UI thread, the bytes are copied on a worker
 * thread, and the toast and refresh come back on the UI thread.
 */
package valsazo;

import android.app.Activity;
import android.app.ListActivity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import fastmp3.mp3music.mp3downloader.ListModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Tab 1: lists the mp3 files in the download folder each time it is shown. SongSearch's Download
 * button calls onDownloadButtonClick on a new instance, so the download works through the activity
 * it is handed, and refreshes the tab when it ends.
 */
public class DownloadedSongs extends ListActivity {

    static File songFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader");
    }

    @Override
    protected void onResume() {
        super.onResume();
        listSongs();
    }

    void listSongs() {
        ArrayList<String> songs = new ArrayList<String>();
        // listFiles returns null when the folder does not exist yet, as before the first download,
        // and the list is then empty. The suffix match is case sensitive, so "a.MP3" is left out.
        File[] files = songFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp3")) {
                    songs.add(file.getName());
                }
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, songs));
    }

    public void onDownloadButtonClick(int position, ArrayList<ListModel> songs, SongSearch activity,
                                      Resources res, SongSearch.TransparentProgressDialog pDialog) {
        // Uses only its arguments and none of this instance's activity state, so it works on an
        // instance that was never started.
        new DownloadSong(songs.get(position), activity, pDialog).execute();
    }

    static class DownloadSong extends AsyncTask<Void, Void, Boolean> {

        private ListModel song;
        private SongSearch activity;
        private SongSearch.TransparentProgressDialog pDialog;

        DownloadSong(ListModel song, SongSearch activity, SongSearch.TransparentProgressDialog pDialog) {
            this.song = song;
            this.activity = activity;
            this.pDialog = pDialog;
        }

        @Override
        protected void onPreExecute() {
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                File folder = songFolder();
                folder.mkdirs();
                InputStream input = new URL(song.getUrl()).openStream();
                // The file is named after the title, and an existing file of that name is
                // overwritten.
                OutputStream output = new FileOutputStream(new File(folder, song.getTitle() + ".mp3"));
                byte[] data = new byte[1024];
                int count;
                // read may fill less than the buffer, so only count bytes are written. A 5000-byte
                // song goes out as four 1024-byte chunks and one of 904.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            pDialog.dismiss();
            Toast.makeText(activity, done ? "Download Completed ..." : "Song can not be downloaded",
                    Toast.LENGTH_LONG).show();
            // SongSearch must run inside MainActivity's tabs. The Downloads list is refreshed here
            // only when it is the tab on screen; otherwise its own onResume refreshes it when
            // shown.
            Activity tab = ((MainActivity) activity.getParent()).getCurrentActivity();
            if (tab instanceof DownloadedSongs) {
                ((DownloadedSongs) tab).listSongs();
            }
        }
    }
}
