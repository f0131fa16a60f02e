package valsazo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TabHost;

/**
 * The tab host: tab 0 is SongSearch, tab 1 DownloadedSongs.
 */
public class MainActivity extends TabActivity {

    private boolean menuHandedOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("search").setIndicator("Search")
                .setContent(new Intent(this, SongSearch.class)));
        tabHost.addTab(tabHost.newTabSpec("downloads").setIndicator("Downloads")
                .setContent(new Intent(this, DownloadedSongs.class)));
    }

    public void switchTab(int tab) {
        getTabHost().setCurrentTab(tab);
    }

    /**
     * Hands the options menu to the current tab. A tab's own super.onCreateOptionsMenu comes back
     * here, and ends.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Set while the tab is being asked, so the tab's own call back up returns true here
        // instead of recursing without end.
        if (menuHandedOn) {
            return true;
        }
        menuHandedOn = true;
        try {
            return getCurrentActivity().onCreateOptionsMenu(menu);
        } finally {
            // Cleared in finally, so a tab that throws does not cause later menus to be skipped.
            menuHandedOn = false;
        }
    }
}
