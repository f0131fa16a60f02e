package mirera;

import static fastmp3.mp3music.mp3downloader.TestServer.ADDRESS;
import static fastmp3.mp3music.mp3downloader.TestServer.results;
import static fastmp3.mp3music.mp3downloader.TestServer.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TestServer server;
    private SearchActivity activity;

    @Before
    public void start() throws IOException {
        server = new TestServer();
        server.answer("/jamendo/tracks", results(ADDRESS + "/audio/", "Night Drive", "Paper Planes"));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private ListView searchRows(String query) {
        ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.autoComplete)).setText(query);
        activity.getActionBar().getCustomView().findViewById(R.id.search).performClick();
        ListView list = activity.findViewById(R.id.list);
        until(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void albumSearchAsksByAlbumNameAndShowsRows() {
        activity.findViewById(R.id.radio2).performClick();
        assertEquals("Album", ShadowToast.getTextOfLatestToast());
        ListView list = searchRows("city lines");
        assertTrue(server.requests.contains("/jamendo/tracks?client_id=local&format=jsonpretty&limit=10&album_name=city%20lines"));
        assertEquals("Night Drive", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void emptyTextIsNotSearched() {
        activity.getActionBar().getCustomView().findViewById(R.id.search).performClick();
        assertEquals("Search can not be Empty", ShadowToast.getTextOfLatestToast());
        assertNull(activity.lt);
    }

    @Test
    public void playOpensThePlayerWithTheRowsAddress() {
        searchRows("night").getChildAt(1).findViewById(R.id.play).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ADDRESS + "/audio/2",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("song"));
    }

    @Test
    public void downloadSavesTheServedSongUnderItsTitle() throws IOException {
        byte[] song = new byte[5000];
        song[4999] = 7;
        server.answer("/audio/1", song);
        searchRows("night").getChildAt(0).findViewById(R.id.second).performClick();
        until(() -> "Download Completed ...".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader/Night Drive.mp3");
        assertArrayEquals(song, Files.readAllBytes(file.toPath()));
    }
}
