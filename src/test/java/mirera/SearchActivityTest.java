/*
 * Drives mirera.SearchActivity under Robolectric against a TestServer whose /jamendo/tracks answer
 * gives two rows with urls ADDRESS/audio/1 and ADDRESS/audio/2. The tests cover the album search
 * request, refusing empty text, a network lost before the fetch, a Play tap overtaken by a new
 * search, opening the player, and downloads into the "Mp3 Downloader" folder. Background parts are
 * held and released by hand where the order of two tasks matters.
 */
package mirera;

import static fastmp3.mp3music.mp3downloader.TestServer.ADDRESS;
import static fastmp3.mp3music.mp3downloader.TestServer.background;
import static fastmp3.mp3music.mp3downloader.TestServer.holdBackgroundParts;
import static fastmp3.mp3music.mp3downloader.TestServer.results;
import static fastmp3.mp3music.mp3downloader.TestServer.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TestServer server;
    private SearchActivity activity;

    @Before
    public void start() throws IOException {
        server = new TestServer();
        // Set before the activity is built, so every search gets the same two rows unless a test
        // replaces this answer.
        server.answer("/jamendo/tracks", results(ADDRESS + "/audio/", "Night Drive", "Paper Planes"));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void search(String query) {
        ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.autoComplete)).setText(query);
        activity.getActionBar().getCustomView().findViewById(R.id.search).performClick();
    }

    private ListView searchRows(String query) {
        search(query);
        ListView list = activity.findViewById(R.id.list);
        // Every search here yields two rows, so reaching two children means the answer has been
        // shown.
        until(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void albumSearchAsksByAlbumNameAndShowsRows() {
        // Choosing radio2 is expected to toast "Album" and to send the query as album_name with
        // limit 10.
        activity.findViewById(R.id.radio2).performClick();
        assertEquals("Album", ShadowToast.getTextOfLatestToast());
        ListView list = searchRows("city lines");
        assertTrue(server.requests.contains("/jamendo/tracks?client_id=local&format=jsonpretty&limit=10&album_name=city%20lines"));
        assertEquals("Night Drive", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void emptyTextIsNotSearched() {
        // The field is never filled, so the query is the empty text the activity starts with.
        activity.getActionBar().getCustomView().findViewById(R.id.search).performClick();
        assertEquals("Search can not be Empty", ShadowToast.getTextOfLatestToast());
        assertNull(activity.lt);
    }

    @Test
    public void networkLostBeforeTheFetchIsTold() {
        List<Runnable> parts = holdBackgroundParts();
        search("night");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        background(parts.remove(0));
        assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playTappedJustBeforeANewSearchIsToldAndTheNewRowsCome() {
        ListView list = searchRows("night");
        // From here every AsyncTask's background part waits: part 0 belongs to the Play tap and
        // part 1 to the new search.
        List<Runnable> parts = holdBackgroundParts();
        list.getChildAt(1).findViewById(R.id.play).performClick();
        search("paper");
        until(() -> list.getChildCount() == 0);
        background(parts.remove(0));
        // The held Play task runs only after the new search has emptied the list, and the test
        // expects it to end with the server error toast.
        assertEquals("Server is Not Responding!!!", ShadowToast.getTextOfLatestToast());
        background(parts.remove(0));
        until(() -> list.getChildCount() == 2);
    }

    @Test
    public void playOpensThePlayerWithTheRowsAddress() {
        searchRows("night").getChildAt(1).findViewById(R.id.play).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Row 1 carries the second url, ADDRESS/audio/2, and that address must reach the song
        // extra unchanged.
        assertEquals(ADDRESS + "/audio/2",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("song"));
    }

    @Test
    public void downloadSavesTheServedSongUnderItsTitle() throws IOException {
        byte[] song = new byte[5000];
        // Only the last byte is non-zero, so a file cut short or padded with extra bytes would
        // fail the comparison.
        song[4999] = 7;
        server.answer("/audio/1", song);
        searchRows("night").getChildAt(0).findViewById(R.id.second).performClick();
        until(() -> "Download Completed ...".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader/Night Drive.mp3");
        assertArrayEquals(song, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aSongTheServerLacksIsToldNotDownloaded() {
        // Nothing answers /audio/2, so the server replies 404 and the download must end with the
        // failure toast.
        searchRows("night").getChildAt(1).findViewById(R.id.second).performClick();
        until(() -> "Song can not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void titlesInOtherScriptsKeepTheirOwnFiles() throws IOException {
        // Cyrillic titles check that non-Latin names reach the file system unchanged, each in its
        // own file.
        server.answer("/jamendo/tracks", results(ADDRESS + "/audio/", "Ночь", "День"));
        server.answer("/audio/1", new byte[] {1});
        server.answer("/audio/2", new byte[] {2});
        ListView list = searchRows("night");
        File folder = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader");
        list.getChildAt(0).findViewById(R.id.second).performClick();
        until(() -> new File(folder, "Ночь.mp3").length() == 1);
        // The second download starts only after the first file is complete, so each file's bytes
        // come from its own address.
        list.getChildAt(1).findViewById(R.id.second).performClick();
        until(() -> new File(folder, "День.mp3").length() == 1);
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(new File(folder, "Ночь.mp3").toPath()));
        assertArrayEquals(new byte[] {2}, Files.readAllBytes(new File(folder, "День.mp3").toPath()));
    }
}
