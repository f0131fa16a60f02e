/*
 * Streams one address with the platform MediaPlayer. onCreate shows the address, wires the
 * Play/Pause button and starts asynchronous preparation; the prepared callback starts playback and
 * enables the button; onDestroy releases the player. The click listener reads mediaPlayer only
 * when clicked, so the player can be created after the button is wired.
 */
package mediaplayer.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import fastmp3.mp3music.mp3downloader.R;

/**
 * Plays the address handed in the "song" extra: prepared asynchronously, started when prepared,
 * with one Play/Pause button. The player is released when the screen ends.
 */
public class MediaPlayerActivity extends Activity {

    MediaPlayer mediaPlayer;
    Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        String song = getIntent().getStringExtra("song");
        ((TextView) findViewById(R.id.song)).setText(song);
        playPause = (Button) findViewById(R.id.play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label names the action the next tap will take: after pausing it reads
                // "Play", after starting it reads "Pause".
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setText("Play");
                } else {
                    mediaPlayer.start();
                    playPause.setText("Pause");
                }
            }
        });

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playPause.setEnabled(true);
                playPause.setText("Pause");
            }
        });
        // If the address is refused, setDataSource throws, so prepareAsync is never reached and
        // only the toast appears.
        try {
            mediaPlayer.setDataSource(song);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(this, "Song can not be played", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
