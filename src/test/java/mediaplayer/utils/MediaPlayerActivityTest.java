/*
 * One end-to-end test. A search row's Play tap must start the player screen with that track's
 * stream address, and MediaPlayerActivity must then play the address and pause on a button tap. It
 * reads the activity's package-private mediaPlayer and playPause fields, which sharing the package
 * allows.
 */
package mediaplayer.utils;

import static fastmp3.mp3music.mp3downloader.TestServer.results;
import static fastmp3.mp3music.mp3downloader.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import elledex.SearchActivity;
import fastmp3.mp3music.mp3downloader.R;
import fastmp3.mp3music.mp3downloader.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    @Test
    public void aPlayedRowStreamsFromTheTracksAddressAndPauses() throws IOException {
        TestServer server = new TestServer();
        // The server is stopped in finally, so port 8765 is freed even when an assertion fails.
        try {
            server.answer("/search", results("", "Night Drive", "Paper Planes"));
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            View bar = search.getActionBar().getCustomView();
            ((TextView) bar.findViewById(R.id.autoComplete)).setText("night");
            bar.findViewById(R.id.search).performClick();
            ListView list = search.findViewById(R.id.list);
            until(() -> list.getChildCount() == 2);
            list.getChildAt(1).findViewById(R.id.play).performClick();

            until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Row 1's url is "2", because results("", ...) numbers urls from 1, so the expected
            // stream address is built around that id.
            String song = TestServer.ADDRESS + "/tracks/2/stream?client_id=local";
            assertEquals(song, started.getStringExtra("song"));
            assertEquals("ismp3", started.getStringExtra("option"));

            // The device's part: the address plays as a one-minute track.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // MediaInfo takes the duration and the preparation delay in milliseconds. A zero delay
            // lets prepareAsync complete once the looper runs, which fires onPrepared and starts
            // playback.
            MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, started).setup().get();
            until(() -> player.mediaPlayer.isPlaying());
            // The player is playing, so this click takes the pause branch and relabels the button
            // "Play".
            player.playPause.performClick();
            assertFalse(player.mediaPlayer.isPlaying());
            assertEquals("Play", player.playPause.getText().toString());
        } finally {
            server.stop();
        }
    }
}
