/*
 * Drives the song search screen under Robolectric against a local TestServer that answers every
 * archive search with the same two rows, "Night Drive" and "Paper Planes". Each test starts its
 * own server and MainActivity, then uses the activity in the current tab as the search screen. The
 * helpers type a query, press the search icon and wait for both rows. The tests then check the
 * encoded request, the toolbar SearchView, the refusal of empty text, the player's song address,
 * and a download that ends up as a file on external storage.
 */
package valsazo;

import static fastmp3.mp3music.mp3downloader.TestServer.ADDRESS;
import static fastmp3.mp3music.mp3downloader.TestServer.results;
import static fastmp3.mp3music.mp3downloader.TestServer.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import fastmp3.mp3music.mp3downloader.R;
import fastmp3.mp3music.mp3downloader.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SongSearchTest {

    private TestServer server;
    private MainActivity main;
    private SongSearch search;

    @Before
    public void start() throws IOException {
        // A new server for each test keeps the requests recorded by one test out of the next;
        // stop() shuts it down afterwards.
        server = new TestServer();
        // The rows' addresses are built from this prefix, and the later tests expect the first row
        // at /audio/1 and the second at /audio/2.
        server.answer("/archive/search", results(ADDRESS + "/audio/", "Night Drive", "Paper Planes"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes the tab shown at start is the search screen.
        search = (SongSearch) main.getCurrentActivity();
    }

    @After
    public void stop() {
        server.stop();
    }

    private ListView rows() {
        ListView list = search.findViewById(R.id.list);
        // The list fills only after the answer arrives, so the helper waits for both children
        // instead of reading them at once.
        until(() -> list.getChildCount() == 2);
        return list;
    }

    private ListView searchRows(String query) {
        ((TextView) search.findViewById(R.id.autoComplete)).setText(query);
        search.findViewById(R.id.search_icon).performClick();
        return rows();
    }

    @Test
    public void searchIconShowsTheRowsOfTheAnswer() {
        ListView list = searchRows("night drive");
        // The space is form-encoded as + and the app is expected to add limit=20 itself.
        assertTrue(server.requests.contains("/archive/search?q=night+drive&limit=20"));
        assertEquals("Paper Planes", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void reservedCharactersAreSentAsText() {
        searchRows("rock & roll #1");
        // & and # must arrive as %26 and %23; sent raw, they would split the query or start a
        // fragment.
        assertTrue(server.requests.contains("/archive/search?q=rock+%26+roll+%231&limit=20"));
    }

    @Test
    public void theTabsSearchViewSearchesToo() {
        MenuItem item = shadowOf(search).getOptionsMenu().findItem(R.id.action_search);
        ((SearchView) item.getActionView()).setQuery("paper", true);
        rows();
        assertTrue(server.requests.contains("/archive/search?q=paper&limit=20"));
    }

    @Test
    public void emptyTextIsNotSearched() {
        search.findViewById(R.id.search_icon).performClick();
        assertEquals("Search Cannot Be Empty", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the refused search must leave search_url false.
        assertFalse(search.search_url);
    }

    @Test
    public void playOpensThePlayerWithTheRowsAddress() {
        searchRows("night").getChildAt(0).findViewById(R.id.play).performClick();
        // The player starts asynchronously; peek waits without removing the start, so
        // getNextStartedActivity below still finds it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ADDRESS + "/audio/1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("song"));
    }

    @Test
    public void downloadMovesToTheDownloadsTabWhichListsTheSong() throws IOException {
        byte[] song = new byte[3000];
        // One non-zero byte means a zero-filled file of the right size would still fail the
        // comparison below.
        song[0] = 9;
        server.answer("/audio/2", song);
        searchRows("night").getChildAt(1).findViewById(R.id.second).performClick();
        // Index 1 is the downloads tab, and the switch is expected right after the click, before
        // waiting for the file.
        assertEquals(1, main.getTabHost().getCurrentTab());
        DownloadedSongs tab = (DownloadedSongs) main.getCurrentActivity();
        until(() -> tab.getListAdapter().getCount() == 1);
        assertEquals("Paper Planes.mp3", tab.getListAdapter().getItem(0));
        // The saved name is the row's title plus .mp3, under the "Mp3 Downloader" folder.
        File file = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader/Paper Planes.mp3");
        assertArrayEquals(song, Files.readAllBytes(file.toPath()));
    }
}
