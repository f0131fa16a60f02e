/*
 * Runs a song-search tab: a query typed in the text box or the action-bar SearchView is encoded
 * into a search URL, and a LoadingData task fetches and parses it through HandleJSON into three
 * parallel lists of titles, URLs and images. setListData then turns those lists into ListModel
 * rows shown by CustomAdapter. A play tap hands the row's URL to MediaPlayerActivity, and
 * moveToTab2 switches the parent MainActivity to tab 1 and passes the row to DownloadedSongs. A
 * static MediaPlayer with play/pause buttons and a seek bar is refreshed by a one-second Handler
 * loop, and Button_state records which button is showing. Interstitial ads are shown at start,
 * before a download and on some search clicks.
 */
package valsazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fastmp3.mp3music.mp3downloader.HandleJSON;
import fastmp3.mp3music.mp3downloader.ListModel;
import fastmp3.mp3music.mp3downloader.R;

import java.util.ArrayList;

import mediaplayer.utils.MediaPlayerActivity;
import mirera.NetorkConnection;
import mirera.SuggestionAdapter;

/**
 * onQueryTextSubmit is reached from the action-bar SearchView through this interface and also
 * called directly by the search icon, so both entry points share one validation and fetch path.
 */
public class SongSearch extends Activity implements
        SearchView.OnQueryTextListener {
    /**
     * Set to this in setListData and passed to CustomAdapter as its owning activity.
     */
    public SongSearch CustomListView = null;
    /**
     * Static, and assigned only as the last step of onCreate, so it stays null until the first
     * instance finishes creating.
     */
    static Context context;
    private InterstitialAd interstitial;
    private static final String AD_UNIT_ID_INSERTIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    ListView list = null;
    public ImageButton cross;
    Resources res;
    private String base_url;// GET BASE URL
    private String play_song_url;// GET URL TO PLAY SONG
    CustomAdapter adapter;
    static boolean backpressed_tab1 = true;
    public String play_and_download_url;
    String SearchBaar;
    String final_url;
    private SearchView mSearchView;
    /**
     * Stays false until a non-empty query is submitted; while false, getListData fetches nothing
     * and setListData adds no rows.
     */
    Boolean search_url = false;// KEEP TRACK IF IT HAS BEEN A SEARCH OR FIRST
    // URL
    private final Handler handler = new Handler();
    public static ImageButton pause_btn_media_player;
    public static ImageButton play_btn_media_player;
    public SeekBar seek_bar;// SEEK OR PROGRESS BAR OF MEDIA PLAYER
    int item_postion;
    Activity net = (Activity) getBaseContext();
    /**
     * Built in a field initializer with the activity itself; every network-dependent path in this
     * class asks isConnectingToInternet first and shows a toast when it returns false.
     */
    NetorkConnection ntwrk_con = new NetorkConnection(this); // CHECK NETWORK
    // IS AVAILABLE
    // AND
    // CONNECTION
    ImageView notrack_imge;
    /**
     * Static, so one player is shared by every instance of this activity; the cross button and
     * onDestroy stop it.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    AutoCompleteTextView auttext;
    /** Progress dialog shown while loading */
    private TransparentProgressDialog pDialog;
    /** Search URL built from the query */
    String searchurl;
    /**
     * 0 means the play icon is showing and playback is meant to be paused, 1 means the pause icon
     * is showing; buttonClick flips it and stop_mediaplayer resets it to 0.
     */
    private static int Button_state = 0;
    public MediaController media_controller;
    Uri myUri;
    /*
     * ArrayList for Song Title and Their Respective URLs, Song Images
     */
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
    /**
     * titletext, urlstext and imgtext are filled together by getListData, so index i in each
     * belongs to the same song; setListData reads them by index.
     */
    ArrayList<String> titletext = new ArrayList<String>();
    ArrayList<String> urlstext = new ArrayList<String>();
    ArrayList<String> imgtext = new ArrayList<String>();
    ImageView searchbutton;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before setContentView and before the showAd and loadAd calls
        // further down.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        setContentView(R.layout.tab1);
        base_url = getResources().getString(R.string.musicarchive_base_url);
        play_song_url = getResources().getString(R.string.play_song_url);
        pDialog = new TransparentProgressDialog(this, R.drawable.spinner);
        notrack_imge = (ImageView) findViewById(R.id.notrack_imgview);
        media_controller = (MediaController) findViewById(R.id.mediaController1);
        play_btn_media_player = (ImageButton) findViewById(R.id.play_btn_mediaplayer);
        pause_btn_media_player = (ImageButton) findViewById(R.id.pause_btn_mediaplayer);
        seek_bar = (SeekBar) findViewById(R.id.SeekBar01);
        // Player controls start hidden apart from the pause button, while Button_state is still 0.
        notrack_imge.setVisibility(View.INVISIBLE);
        media_controller.setVisibility(View.INVISIBLE);
        play_btn_media_player.setVisibility(View.INVISIBLE);
        pause_btn_media_player.setVisibility(View.VISIBLE);
        list = (ListView) findViewById(R.id.list);
        cross = (ImageButton) findViewById(R.id.cross);
        res = getResources();

        auttext = (AutoCompleteTextView) findViewById(R.id.autoComplete);
        // Create an ad.

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);
        // Create ad request.
        new AdRequest.Builder().build();

        // An ad is shown and the next one loaded as soon as the screen opens.
        startAppAd.showAd();
        startAppAd.loadAd();

        searchbutton = (ImageView) findViewById(R.id.search_icon);
        // The suggestion adapter receives the text box content as it is at this moment, during
        // onCreate.
        auttext.setAdapter(new SuggestionAdapter(this, auttext.getText()
                .toString()));
        auttext.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on every focus change, both gained and lost, so the hint is always set back
                // to the same text.
                auttext.setHint("Search Here ...");
            }
        });
        searchbutton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // count is also increased by onPlayButtonClick, so the ad appears whenever the
                // shared count reaches a multiple of three; with no plays between them, that is
                // search clicks 3, 6 and 9.
                count++;
                if ((count % 3) == 0) {

                    startAppAd.showAd();
                    startAppAd.loadAd();
                }

                SearchBaar = auttext.getText().toString();

                // The icon reuses the SearchView path, so an empty box gets the same "Search
                // Cannot Be Empty" toast.
                onQueryTextSubmit(SearchBaar);
            }
        });

        play_btn_media_player.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Both buttons call the same toggle, and buttonClick decides what to do from
                // Button_state, not from which button was pressed.
                buttonClick();
            }
        });

        pause_btn_media_player.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                buttonClick();
            }
        });
        /* Setting a touch Listener on seek bar for Song Playing */

        seek_bar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener runs before the bar's own touch handling, so seekChange reads the
                // progress from before this event; returning false lets the bar still move the
                // thumb.
                seekChange(v);
                return false;
            }

        });
        cross.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the shared player, hides the controller and gives the list its full-width,
                // wrap-content layout again.
                SongSearch.mediaPlayer.stop();
                media_controller.setVisibility(View.INVISIBLE);
                list.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

            }
        });

        // Only warns; creation continues, and later actions check the connection again.
        if (ntwrk_con.isConnectingToInternet() == false) {
            Toast toast = Toast.makeText(this,
                    "Internet Connection is Not Available",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT CENTER
            // OF THE SCREEN
            toast.show();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts StrictMode's disk and network checks for the main thread on API
            // levels above Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context = this;
    }

    /**
     * When online, the order is: show an ad, switch the parent to tab index 1, then start the
     * download of the row at item_pos. Offline, only a toast is shown.
     */
    public void moveToTab2(int item_pos) {

        if (ntwrk_con.isConnectingToInternet() == true) {
            startAppAd.showAd();
            startAppAd.loadAd();
            switchTabInActivity(1);
            new DownloadedSongs().onDownloadButtonClick(item_pos, CustomListViewValuesArr,
                    this, res, pDialog);
        } else {
            Toast toast = Toast.makeText(this,
                    "Internet Connection is Not Available",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT CENTER
            // OF THE SCREEN
            toast.show();
        }
    }

    public void switchTabInActivity(int indexTabToSwitchTo) {
        // Requires that this activity is hosted by a MainActivity; any other parent makes this
        // cast throw.
        MainActivity parentActivity = (MainActivity) getParent();
        parentActivity.switchTab(indexTabToSwitchTo);
    }

    // Opens the player for the song at the given list position

    void onPlayButtonClick(int mPosition) {
        // LoadingSong reads this field rather than a parameter, so the row played is whatever
        // position is stored when its background step runs.
        item_postion = mPosition;
        count++;
        // Any current playback of the shared player is stopped before the separate player activity
        // opens.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (ntwrk_con.isConnectingToInternet() == true) {
            // From Honeycomb on, the thread-pool executor lets this task run alongside a
            // LoadingData fetch instead of waiting behind it on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new LoadingSong().execute();
            }
        } else {
            Toast toast = Toast.makeText(this,
                    "Internet Connection is Not Available",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT CENTER
            // OF THE SCREEN
            toast.show();
        }

    }

    /**
     * Copies the player position in milliseconds into the seek bar, then reposts itself every 1000
     * ms while playing. The loop ends the first time the player is found not playing; that pass
     * calls pause and attaches the seek listener again.
     */
    public void startPlayProgressUpdater() {
        seek_bar.setProgress(mediaPlayer.getCurrentPosition());

        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    startPlayProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        } else {

            mediaPlayer.pause();
            seek_bar.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    seekChange(v);
                    return false;
                }

            });

        }
    }

    // BY DRAGGING SEEK BAR PROGRESS CHANGES TOO

    private void seekChange(View v) {
        SeekBar sb = (SeekBar) v;
        // The progress value is used directly as a millisecond offset, the same unit
        // startPlayProgressUpdater writes into the bar.
        mediaPlayer.seekTo(sb.getProgress());
    }

    // Toggles between play and pause

    void buttonClick() {
        // From state 0, the icons and state switch to "playing" before the connection is checked;
        // start and the progress loop run only when online.
        if (Button_state == 0) {
            pause_btn_media_player.setVisibility(View.VISIBLE);
            play_btn_media_player.setVisibility(View.INVISIBLE);
            Button_state = 1;
            try {
                if (ntwrk_con.isConnectingToInternet() == true) {
                    mediaPlayer.start();
                    startPlayProgressUpdater();
                } else {

                    Toast toast = Toast.makeText(this,
                            "You Lost Internet Connection",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT
                    // CENTER OF THE
                    // SCREEN
                    toast.show();

                }
            } catch (IllegalStateException e) {

                // start throws IllegalStateException when the player is not in a startable state;
                // that case ends in pause instead.
                mediaPlayer.pause();

            }
        } else {
            mediaPlayer.pause();
            play_btn_media_player.setVisibility(View.VISIBLE);
            pause_btn_media_player.setVisibility(View.INVISIBLE);
            Button_state = 0;
        }

    }

    /**
     * Acts only while the player is playing: it pauses, which keeps the position, and returns the
     * icons and Button_state to the paused state.
     */
    void stop_mediaplayer() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play_btn_media_player.setVisibility(View.VISIBLE);
            pause_btn_media_player.setVisibility(View.INVISIBLE);
            Button_state = 0;
        }

    }

    // Fills the list with the fetched search results
    public void setListData() {
        CustomListView = this;
        adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr, res);
        list.setAdapter(adapter);
        // Spins on the calling thread for as long as obj.parsingComplete stays true.
        while (obj.parsingComplete)
            ;
        main_count_limit = obj.getCountValue();
        if (search_url) {
            // Zero results show the no-track image. Otherwise, with a count of 3, rows 0 to 2 are
            // built from index 0 to 2 of each parallel list. get(i) throws if any list holds fewer
            // than main_count_limit entries.
            if (main_count_limit == 0) {
                notrack_imge.setVisibility(View.VISIBLE);
            } else {
                notrack_imge.setVisibility(View.INVISIBLE);
                for (int i = 0; i < main_count_limit; i++) {
                    final ListModel sched = new ListModel();
                    sched.setUrl(urlstext.get(i));
                    sched.setTitle(titletext.get(i));
                    sched.setImage(imgtext.get(i));

                    /******* Take Model Object in ArrayList *********/
                    CustomListViewValuesArr.add(sched);
                }
                // The adapter already holds this list, so notifying it is enough to show the newly
                // added rows.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Result count from the latest parse; written on the worker thread by getListData and again on
     * the UI thread by setListData.
     */
    int main_count_limit;
    /**
     * A new parser is created for each fetch on the worker thread and read afterwards on the UI
     * thread.
     */
    private HandleJSON obj;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Only looks up the URL of the stored row in the background; onPostExecute ignores the result
     * and opens MediaPlayerActivity with that URL as the "song" extra.
     */
    public class LoadingSong extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                // Any exception here, such as a position past the end of the row list, is
                // swallowed, so final_url keeps its previous value, which is null before the first
                // successful lookup.
                ListModel tempValues = CustomListViewValuesArr.get(item_postion);

                System.out.println("Songs URL TO PLAY" + tempValues.getUrl());
                final_url = tempValues.getUrl();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Intent intent = new Intent(SongSearch.this, MediaPlayerActivity.class);
            intent.putExtra("song", final_url);
            startActivity(intent);
        }

    }

    // Fetches the search results while showing the busy circle
    @SuppressLint("NewApi")
    public class LoadingData extends AsyncTask<String, Void, Boolean> {

        /**
         * Runs on the UI thread before the fetch, so showing the dialog and clearing the lists
         * both happen there.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the spinner cancelable, so the user can dismiss it while the fetch runs.
            pDialog.setCancelable(true);
            pDialog.show();
            // All lists are cleared here, on the UI thread, before each new fetch so results from
            // an earlier search do not pile up under the new ones, and no old row stays tappable.
            CustomListViewValuesArr.clear();
            titletext.clear();
            imgtext.clear();
            urlstext.clear();
            // adapter is null until the first setListData call, so nothing needs refreshing before
            // then.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected Boolean doInBackground(String... args) {

            // Returns true only when the connection check passes and getListData completes without
            // throwing; offline and error cases both fall through to false.
            try {
                if (ntwrk_con.isConnectingToInternet() == true) {
                    getListData();
                    return true;
                } else {
                    // This runs on a worker thread, so the toast is posted to the handler rather
                    // than shown directly.
                    wakeUpHandler(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "Internet Connection is Not Available",
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT
                            // CENTER OF THE
                            // SCREEN
                            toast.show();
                        }
                    });
                }
            } catch (Exception e) {
                wakeUpHandler(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server is Not Responding!!!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        // Runs the runnable on the UI thread, where toasts can be shown.
        private void wakeUpHandler(Runnable runnable) {
            // The handler was created in a field initializer while the activity was being
            // constructed, so it is bound to the main thread's looper.
            handler.post(runnable);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Connectivity is checked again here instead of trusting the background result, so a
            // connection lost after the fetch still produces the offline toast.
            if (ntwrk_con.isConnectingToInternet() == true) {
                // The dialog is dismissed only when a connection is present. Otherwise it stays
                // shown but remains cancelable by the user. Rows are set only when the fetch ran.
                if (result) {
                    setListData();
                }
                pDialog.dismiss();
            } else {

                pDialog.setCancelable(true);
                Toast toast = Toast.makeText(SongSearch.this,
                        "Internet Connection Not Available",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        }
    }

    // ////////////////////////////CODE, W.R.T GETTING REQUIRED LIST DATA ON
    // SCREEN
    public void getListData() {
        // Runs on the worker thread. It creates a fresh parser for searchurl, waits on its flag,
        // then appends exactly getCountValue entries to each of the three lists, which
        // onPreExecute has cleared.
        if (search_url) {

            System.out.println("SEARCH URL " + searchurl);

            obj = new HandleJSON(searchurl);
            obj.fetchSongJSON();
            while (obj.parsingComplete) {
            }
            main_count_limit = obj.getCountValue();

            for (int i = 0; i < main_count_limit; i++) {
                titletext.add(obj.get_names().get(i));
                urlstext.add(obj.Listurls().get(i));
                imgtext.add(obj.get_images().get(i));
            }
        }

    }

    public void onItemClick(int mPosition) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // Even though the player is static, destroying this activity ends its playback. The dialog
        // is cancelled first so its window does not outlive the activity.
        pDialog.cancel();
        mediaPlayer.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the activity leaves the foreground, including tab
        // switches.
        hide_keyboard();
    }

    public void hide_keyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list's window token identifies this activity's window; flag 0 hides the keyboard
        // with no extra conditions.
        mgr.hideSoftInputFromWindow(list.getWindowToken(), 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_xml, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu's action_search item must declare a SearchView as its action view, or this cast
        // fails.
        mSearchView = (SearchView) searchItem.getActionView();
        setupSearchView(searchItem);
        return true;

    }

    private void setupSearchView(MenuItem searchItem) {

        // isAlwaysExpanded returns false here, so the else branch runs unless a subclass overrides
        // it. Both branches set word capitalisation.
        if (isAlwaysExpanded()) {
            mSearchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            mSearchView.setIconifiedByDefault(false);

        } else {
            mSearchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // The search field collapses back into the action bar icon when not in use.
            searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM
                    | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The query listener is attached only when the system search service is available.
        if (searchManager != null) {
            Intent intent = new Intent();
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            }

            mSearchView.setOnQueryTextListener(this);
        }
    }

    int count = 0;

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (ntwrk_con.isConnectingToInternet() == true) {
            // An empty string is rejected, but a query of only spaces passes, so "  " is sent as
            // "++".
            if (!(query.isEmpty()) && (query != null) && (query != "")) {
                Toast.makeText(getApplication(),
                        "Please be patience while data is loading....", Toast.LENGTH_LONG).show();
                // Enables getListData and setListData for this and every later fetch.
                search_url = true;

                // Each single space becomes '+', so "a  b" turns into "a++b"; other characters are
                // percent-encoded, so "&" is sent as "%26".
                String s = Uri.encode(query, " ").replaceAll(" ", "+");

                // For the query "love song" the URL ends with "q=love+song&limit=20" after the
                // base_url text.
                searchurl = base_url + "q=" + s + "&limit=20";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new LoadingData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new LoadingData().execute();
                }

            } else {
                Toast toast = Toast.makeText(this, "Search Cannot Be Empty",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT
                // CENTER OF THE SCREEN
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(this,
                    "Internet Connection is Not Available",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);// /TO MAKE TOAST AT CENTER
            // OF THE SCREEN
            toast.show();
        }
        // Returning false tells the SearchView to carry out its default submit action as well.
        return false;
    }

    protected boolean isAlwaysExpanded() {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Returning false leaves the SearchView's default behaviour for text changes in place.
        return false;
    }

    /* class created for busy/wait circle */
    public class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        /**
         * Builds a titleless, cancelable dialog in the TransparentProgressDialog style, centred
         * horizontally. Its only content is the given image inside a full-width vertical layout.
         */
        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(true);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            // The rotation is rebuilt on every show: a full 0 to 360 degree turn about the image's
            // centre every 3000 ms, at constant speed and repeating without end.
            super.show();
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }
}
