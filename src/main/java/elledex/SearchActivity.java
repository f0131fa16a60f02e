/*
 * An Android screen that runs a track search typed into a custom action bar and lists the results.
 * The search button builds a query URL and starts LoadingData. Its background step has HandleJSON
 * fetch the results into three parallel lists of titles, URLs and images, and setListData then
 * turns them into ListModel rows for CustomAdapter on the UI thread. Row callbacks either save a
 * track to the playlist through SharedPreference, or run LoadingSong, which builds a stream URL
 * from base_track_url and opens MediaPlayerActivity. onCreate must run first, since it sets
 * base_track_url, the ads and the views the later steps use.
 */
package elledex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fastmp3.mp3music.mp3downloader.HandleJSON;
import fastmp3.mp3music.mp3downloader.ListModel;
import fastmp3.mp3music.mp3downloader.Product;
import fastmp3.mp3music.mp3downloader.R;
import fastmp3.mp3music.mp3downloader.SharedPreference;

import mirera.SuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

import loadtoast.LoadToast;

import mediaplayer.utils.MediaPlayerActivity;

/**
 * Holds the search state that the button handler, the two AsyncTasks and the adapter callbacks
 * share, so each of those reads fields that another step filled in earlier.
 */
public class SearchActivity extends Activity {
    // constants
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Incremented on every search button press, whether or not a search is started.
     */
    int counter = 0;
    /**
     * StartApp interstitial wrapper, shown and then loaded at the end of onCreate.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    SharedPreference sharedPreference;
    // activity handed to the list adapter
    public SearchActivity CustomListView = null;
    //Arraylist of modelview
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
    /**
     * Stream URL built by LoadingSong.doInBackground and read by its onPostExecute.
     */
    String final_url;
    //ArrayList For JSON Values
    ArrayList<String> titletext = new ArrayList<String>();
    /**
     * Index i here, in titletext and in imgtext belongs to the same track, so the three lists must
     * be filled and cleared together.
     */
    ArrayList<String> urlstext = new ArrayList<String>();
    ArrayList<String> imgtext = new ArrayList<String>();
    // base track URL
    String base_track_url;
    //List view
    ListView list;
    //JSON Data
    private HandleJSON obj;
    /**
     * Row position set by onPlayButtonClick or onPlayListClick before the lists are read at that
     * index.
     */
    int item_postion;
    // search request URL
    String searchurl;

    /**
     * Static, so it is shared by every instance: onPlayListClick stores the title here and
     * onPlayButtonClick stores the track URL.
     */
    static String title;
    //custom built adapter
    CustomAdapter adapter;
    //  intrstial Object
    private InterstitialAd interstitial;
    /**
     * Ad unit id passed to the interstitial in onCreate.
     */
    private static final String AD_UNIT_ID_INSERTIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Loading toast created in LoadingData.onPreExecute and finished in its onPostExecute.
     */
    LoadToast lt;
    //Count Limit
    int main_count_limit;
    /**
     * Rebuilt as a one-element list on each playlist click.
     */
    List<Product> products;
    ImageButton imgbtn;
    //message image
    ImageView notrack_imge;
    //searching poupup
    private TransparentProgressDialog pDialog;
    // Progress Dialog
    private ProgressDialog mProgressDialog;
    //Device height
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The StartApp SDK is initialised before startAppAd shows or loads anything later in this
        // method.
        super.onCreate(savedInstanceState);
        //initialise startapp
        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
        // creating Cutom action Bar for SearchView
        final ActionBar actionBar = getActionBar();


        // Hides the home, title and logo parts of the action bar so that only the custom search
        // view inflated below is shown.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C63421")));
        View v = LayoutInflater.from(this).inflate(
                R.layout.customsearch_actionbar, null);
        final AutoCompleteTextView textView = (AutoCompleteTextView) v.findViewById(R.id.autoComplete);
        imgbtn = (ImageButton) v.findViewById(R.id.search);
        // The suggestion adapter is given the text present when the view is inflated, not text
        // typed later.
        textView.setAdapter(new SuggestionAdapter(SearchActivity.this, textView.getText().toString()));
        // The hint and its white colour are set on every focus change, whether focus is gained or
        // lost.
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                textView.setHint("Search Here ...");
                textView.setHintTextColor(getResources().getColor(R.color.white));
            }
        });


        imgbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                counter++;
                // Connectivity is checked before the text, so when offline even an empty query
                // only gets the connection toast.
                if (isConnected()) {

                    String query = textView.getText().toString();
                    // Only a zero-length query is rejected; text made only of spaces passes and is
                    // encoded.
                    if (query.isEmpty()) {
                        Toast.makeText(SearchActivity.this, "Search can not be Empty", Toast.LENGTH_LONG).show();

                    } else {

                        // The text is percent-encoded, so "new song" becomes "new%20song" and
                        // reserved characters such as & or # stay part of the query.
                        query = Uri.encode(query);
                        // For the query "new song" this gives the base string followed by
                        // "&q=new%20song&limit=80", so at most 80 results are asked for.
                        searchurl = getResources().getString(R.string.base) + "&q=" + query + "&limit=80";
                        new LoadingData().execute();
                    }
                } else {

                    Toast toast = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }
        });

        // The custom view is attached only after its listeners are wired.
        actionBar.setCustomView(v);
        //replacing layout
        setContentView(R.layout.customlayout_list);
        sharedPreference = new SharedPreference();


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Stores a toast offset of half the screen height minus 100 px; a 1920 px tall display
        // gives 1920 / 2 - 100 = 860, used as the LoadToast translationY.
        height = size.y;
        height = (height / 2) - 100;


        //get String PATH
        base_track_url = getResources().getString(R.string.songurl);

        // Rewrites base_track_url by replacing "songs" with "tracks", for example ".../songs/"
        // becomes ".../tracks/". The argument itself is not read.
        replaceSongsWithTracks(base_track_url);
        // Spinner dialog built with the rotating drawable; building it does not show it.
        pDialog = new TransparentProgressDialog(this, R.drawable.spinner);
        notrack_imge = (ImageView) findViewById(R.id.notrack_imgview);
        notrack_imge.setVisibility(View.INVISIBLE);
        // On API levels above GINGERBREAD the thread policy is relaxed to permit everything; older
        // levels skip this block.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        startAppAd.showAd();
        startAppAd.loadAd();
        // Create the interstitial.,
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);

        // Create ad request.
        AdRequest adRequestinsertial = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequestinsertial);
        // Set the ad listener to show the interstitial once it is ready
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked before show, so the interstitial appears as soon as the
                // single request made in onCreate finishes loading.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Runs on the UI thread after getListData has filled the parallel lists, and turns them into
     * ListModel rows.
     */
    public void setListData() {
        // The activity itself is handed to the adapter, which uses it for the row click callbacks.
        CustomListView = this;

    /* Take current Resources of Activity  */
        Resources res = getResources();
        // A new adapter is created and attached on every call, always over the same
        // CustomListViewValuesArr that LoadingData cleared.
        list = (ListView) findViewById(R.id.list);  // List defined in XML
        // creating Adapter
        adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr, res);
        list.setAdapter(adapter);
        while (obj.parsingComplete) ;
        // Reads the count again from the same HandleJSON object, so it matches the number of
        // entries getListData copied.
        main_count_limit = obj.getCountValue();

        // Zero results show the no-track image, and the list stays empty because onPreExecute
        // already cleared it.
        if (main_count_limit == 0) {
            notrack_imge.setVisibility(View.VISIBLE);

        } else {
            notrack_imge.setVisibility(View.INVISIBLE);
            // Reads index i from all three lists, which is within range because getListData added
            // exactly main_count_limit entries to each.
            for (int i = 0; i < main_count_limit; i++) {

                final ListModel sched = new ListModel();
                sched.setUrl(urlstext.get(i));
                sched.setTitle(titletext.get(i));
                sched.setImage(imgtext.get(i));

              /* add the object to arraylist   */
                CustomListViewValuesArr.add(sched);

            }
            // One notify after the loop redraws the list once instead of once per row.
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Called from LoadingData.doInBackground, off the UI thread, and must finish before
     * setListData runs.
     */
    public void getListData() {
        // A new HandleJSON is made for each search from the current searchurl.
        obj = new HandleJSON(searchurl);
        obj.fetchSongJSON();
        while (obj.parsingComplete) ;
        // The count bounds the copy loop below.
        main_count_limit = obj.getCountValue();


        // Copies entry i of the names, URLs and images together so the three lists stay aligned;
        // if any source list is shorter than the count, the exception reaches doInBackground's
        // catch and the result is false.
        for (int i = 0; i < main_count_limit; i++) {
            titletext.add(obj.get_names().get(i));
            urlstext.add(obj.Listurls().get(i));
            imgtext.add(obj.get_images().get(i));


        }

    }

    /**
     * Only base_track_url is changed; the parameter is not read.
     */
    protected void replaceSongsWithTracks(String url) {

        base_track_url = base_track_url.replace("songs", "tracks");


    }

    public void onPlayListClick(int mPosition) {
        item_postion = mPosition;
        // The position must be a current row, because the title and id are read from the parallel
        // lists at that index.
        title = titletext.get(item_postion);
        String songid = urlstext.get(item_postion);
        // Title and id are joined with a fixed literal between them; title "A" and id "7" give
        // "Aspaceandroidstudio7".
        String song = title + "spaceandroidstudio" + songid;
        Product product1 = new Product(song);
        products = new ArrayList<Product>();
        products.add(product1);
        // Only the first and only element of the freshly built list is saved.
        sharedPreference.addFavorite(SearchActivity.this, products.get(0));
        Toast.makeText(SearchActivity.this, "SONG IS ADDED TO PLAYLIST", Toast.LENGTH_SHORT).show();

    }

    public void onPlayButtonClick(int mPosition) {
        item_postion = mPosition;
        // The URL goes into the static title field, while LoadingSong reads the row at the same
        // position from CustomListViewValuesArr.
        title = urlstext.get(item_postion);
        if (isConnected()) {
            new LoadingSong().execute();
        } else {

            Toast toast = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Only id 0 builds a dialog; any other id returns null.
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading Song Please Be Patience....Downloading Depend on your Internet Speed ");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
                // The dialog cannot be dismissed with back and is shown as soon as it is created.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    public boolean isConnected() {

        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void hide_keyboard() {

        InputMethodManager mgr = (InputMethodManager) getSystemService(SearchActivity.INPUT_METHOD_SERVICE);
        // The search button's window token identifies the window whose keyboard is hidden.
        mgr.hideSoftInputFromWindow(imgbtn.getWindowToken(), 0);
    }

    /**
     * Borderless, non-cancelable dialog that shows one image spinning in place.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // The dialog is placed in the horizontal centre of the window.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();

            // Pivot at 0.5 of the image's own width and height, so it spins about its centre from
            // 0 to 360 degrees.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            // One turn takes 3000 ms, repeats forever, and keeps a constant speed because of the
            // linear interpolator.
            anim.setDuration(3000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

    /**
     * Builds the stream URL for the row at item_postion and opens the player with it.
     */
    class LoadingSong extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                // If the position is out of range or anything else throws, a toast is posted
                // through runOnUiThread, because this method runs off the UI thread.
                ListModel tempValues = CustomListViewValuesArr.get(item_postion);
                // If the row's getUrl() returns "123", final_url is base_track_url +
                // "123/stream?client_id=" + the id string.
                final_url = base_track_url + tempValues.getUrl() + "/stream?client_id=" + getResources().getString(R.string.id);


            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Server is Not Responding!!!", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            // The result is always null; onPostExecute does not read it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The player starts whether or not doInBackground succeeded, using whatever final_url
            // holds at that point.
            Intent intent = new Intent(SearchActivity.this, MediaPlayerActivity.class); // MediaPlayerActivity plays the stream
            intent.putExtra("option", "ismp3");
            intent.putExtra("song", final_url);
            startActivity(intent);

        }

    }

    /**
     * Runs one search: clears the old rows, fetches in the background, then fills the list.
     */
    class LoadingData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The toast is shifted down by the height computed in onCreate.
            lt = new LoadToast(SearchActivity.this).setText("Please Wait !!").setTranslationY(height).show();
            lt.setTextColor(Color.BLACK).setBackgroundColor(Color.WHITE)
                    .setProgressColor(Color.parseColor("#0078D7"));
            hide_keyboard();
            // Clears the previous search's rows and parallel lists here, on the UI thread, so new
            // results don't append to old ones and no old row is shown while the fetch refills them.
            CustomListViewValuesArr.clear();
            titletext.clear();
            imgtext.clear();
            urlstext.clear();
            // The adapter is null until setListData has run once, that is, before the first search
            // finishes.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {

                // Connectivity is checked again when the task runs; offline gives a toast and a
                // false result.
                if (isConnected()) {
                    getListData();
                    return true;
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Server is Not Responding!!!", Toast.LENGTH_LONG).show();
                    }
                });

            }
            // Reached when offline or when getListData throws; true is returned only after a
            // complete fetch.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread after the fetch, so the adapter and views are only touched
            // here, and only when the fetch ran to its end.
            if (result) {
                setListData();
            }
            // success is called whatever the result, so the loading toast ends on both paths.
            lt.success();

        }

    }

    }
