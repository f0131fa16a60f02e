/*
 * Drives elledex.SearchActivity under Robolectric against a TestServer on port 8765. Each test
 * types into the action bar's auto-complete field, taps its search button, and checks the list
 * rows, toasts, the no-track image or the stored playlist. Tests that must act between a search's
 * start and its fetch hold the AsyncTask background parts and release them one at a time with
 * background(); the others poll with until().
 */
package elledex;

import static fastmp3.mp3music.mp3downloader.TestServer.background;
import static fastmp3.mp3music.mp3downloader.TestServer.holdBackgroundParts;
import static fastmp3.mp3music.mp3downloader.TestServer.results;
import static fastmp3.mp3music.mp3downloader.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fastmp3.mp3music.mp3downloader.R;
import fastmp3.mp3music.mp3downloader.SharedPreference;
import fastmp3.mp3music.mp3downloader.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TestServer server;
    private SearchActivity activity;
    private AutoCompleteTextView text;

    @Before
    public void start() throws IOException {
        server = new TestServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        text = activity.getActionBar().getCustomView().findViewById(R.id.autoComplete);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ListView search(String query) {
        text.setText(query);
        activity.getActionBar().getCustomView().findViewById(R.id.search).performClick();
        return activity.findViewById(R.id.list);
    }

    /**
     * Rows appear only after the background fetch, so this runs the main looper until the expected
     * count shows. until gives up with "timed out" after 200 rounds.
     */
    private ListView searchRows(String query, int rows) {
        ListView list = search(query);
        until(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void searchShowsTheRowsOfTheAnswer() {
        server.answer("/search", results("", "Night Drive", "Paper Planes"));
        ListView list = searchRows("two words", 2);
        // The space in the query is sent as %20, and the parameters must come in exactly this
        // order.
        assertTrue(server.requests.contains("/search?client_id=local&q=two%20words&limit=80"));
        assertEquals("Paper Planes", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        ImageView image = list.getChildAt(1).findViewById(R.id.image);
        // The cover is fetched from /cover.png asynchronously; the drawable's class becomes
        // PicassoDrawable once Picasso has set it.
        until(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notrack_imgview).getVisibility());
    }

    @Test
    public void emptyTextIsNotSearched() {
        search("");
        assertEquals("Search can not be Empty", ShadowToast.getTextOfLatestToast());
        assertNull(activity.lt);
    }

    @Test
    public void offlineIsToldAndNotSearched() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search("night");
        assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(activity.lt);
    }

    @Test
    public void networkLostBeforeTheFetchIsTold() {
        List<Runnable> parts = holdBackgroundParts();
        search("night");
        // The search is tapped while still connected and the network is dropped only afterwards,
        // so the toast can only come from the held background part run below.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        background(parts.remove(0));
        assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewSearchTakesTheOldRowsAwayUntilItsAnswer() {
        server.answer("/search", results("", "Night Drive", "Paper Planes"));
        ListView list = searchRows("night", 2);
        List<Runnable> parts = holdBackgroundParts();
        // The second search's fetch is held, so the emptying of the old rows can be seen on its
        // own. Releasing the fetch brings back two rows, because the server gives every search the
        // same answer.
        search("paper");
        until(() -> list.getChildCount() == 0);
        background(parts.remove(0));
        until(() -> list.getChildCount() == 2);
    }

    @Test
    public void noResultShowsTheNoTrackImage() {
        // results("") with no names yields {"results":[]}, an answer with zero rows.
        server.answer("/search", results(""));
        search("nothing");
        until(() -> activity.findViewById(R.id.notrack_imgview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void playlistKeepsEverySongAddedInOrder() {
        server.answer("/search", results("", "Night Drive", "Paper Planes"));
        ListView list = searchRows("night", 2);
        // Row 1 is added before row 0, so the stored order is Paper Planes, then Night Drive. Each
        // string is the title, "spaceandroidstudio" and the url, which results("", ...) makes "1"
        // and "2".
        list.getChildAt(1).findViewById(R.id.second).performClick();
        list.getChildAt(0).findViewById(R.id.second).performClick();
        assertEquals("SONG IS ADDED TO PLAYLIST", ShadowToast.getTextOfLatestToast());
        String stored = activity.getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SharedPreference.FAVORITES, null);
        assertEquals("[\"Paper Planesspaceandroidstudio2\",\"Night Drivespaceandroidstudio1\"]", stored);
    }

    @Test
    public void suggestionsFollowTheTypedText() {
        server.answer("/suggest", results("", "Night Drive", "Nina Song"));
        // Typing alone starts the auto-complete filter, which fetches from /suggest without any
        // tap on the search button.
        text.setText("Ni");
        until(() -> text.getAdapter().getCount() == 2);
        assertEquals("Nina Song", text.getAdapter().getItem(1));
        assertTrue(server.requests.contains("/suggest?q=Ni"));
    }
}
