/*
 * Searches a music catalogue over HTTP, lists the hits, and lets each row be played or downloaded.
 * The action-bar search button builds searchurl from the typed text and the field chosen with the
 * radio buttons (value). LoadingData then clears the old results and fills three parallel lists on
 * a background thread through getListData. Back on the UI thread, setListData turns those lists
 * into ListModel rows. onDownloadClick and onPlayButtonClick take a row position:
 * DownloadFileAsync streams that URL into an "Mp3 Downloader" folder on external storage, and
 * LoadingSong passes the row's URL to MediaPlayerActivity.
 */
package mirera;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import loadtoast.LoadToast;

import mediaplayer.utils.MediaPlayerActivity;

public class SearchActivity extends Activity {

    /**
     * Read from R.string.songurl in onCreate, then rewritten in place by replaceSongsWithTracks.
     */
    String base_track_url;
    int counter = 0;
    private StartAppAd startAppAd = new StartAppAd(SearchActivity.this);
    String customise;
    /**
     * Set to this activity in setListData and passed to each new CustomAdapter.
     */
    public SearchActivity CustomListView = null;
    /**
     * Backing list of the adapter. LoadingData.onPreExecute empties it, setListData refills it,
     * and LoadingSong reads the row at item_postion from it.
     */
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
    CustomAdapter adapter;
    List<Product> products;
    ListView list;
    Resources res;
    int height;
    String str;
    String searchurl;
    /**
     * Result count reported by HandleJSON.getCountValue. It bounds the copy loops in getListData
     * and setListData, and zero shows the no-track image.
     */
    int main_count_limit;
    /**
     * titletext, urlstext and imgtext are parallel: index i in each describes the same result.
     * getListData writes them on the background thread; setListData and the click handlers read
     * them on the UI thread.
     */
    ArrayList<String> titletext = new ArrayList<String>();
    ArrayList<String> urlstext = new ArrayList<String>();
    ArrayList<String> imgtext = new ArrayList<String>();
    private TransparentProgressDialog pDialog;
    private HandleJSON obj;
    /**
     * Dialog id handled by onCreateDialog; any other id gets no dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    LoadToast lt;
    private ProgressDialog mProgressDialog;
    ImageView notrack_imge;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    String final_url;
    /**
     * Static, so it is shared by every instance; it is reset to 0 after each download attempt.
     */
    static int var=0;
    /**
     * Search field picked with the radio buttons. It starts as "track", so a search made before
     * any radio click matches track names.
     */
    String value = "track";
    //Interstitial
    private InterstitialAd interstitial;
    private static final String AD_UNIT_ID_INSERTIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    //Preferences
    SharedPreference sharedPreference;

    /**
     * Search button; hide_keyboard takes its window token, so it must be found here before any
     * LoadingData runs.
     */
    ImageButton imgbtn;

    /**
     * Builds the action bar with a search box and a button, wires the search click, sets the list
     * layout, measures the screen for the loading toast and wires the radio buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C63421")));

        View v = LayoutInflater.from(this)
                .inflate(R.layout.customsearch_actionbar, null);
        final AutoCompleteTextView textView =
                (AutoCompleteTextView) v.findViewById(R.id.autoComplete);
        imgbtn = (ImageButton) v.findViewById(R.id.search);
        textView.setAdapter(new SuggestionAdapter(this, textView.getText().toString()));
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() { @Override public void onFocusChange(View v, boolean hasFocus) { textView.setHint("Search Here ...");
                textView.setHintTextColor(getResources().getColor(R.color.white)); } });

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to the text "null", not a null reference, when nothing is stored under "key".
        customise = sharedPref.getString("key","null");

        imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counter++;
                    // Connectivity is checked first. Offline, a centred toast is shown and no URL
                    // is built.
                    if (isConnected()){
                        String query_text = textView.getText().toString();
                        // An empty box is rejected before any URL is built or task started.
                        if (query_text.isEmpty()) {
                            Toast.makeText(SearchActivity.this, "Search can not be Empty", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if ((value == null || value.isEmpty() || value.equals("null")))
                        Toast.makeText(SearchActivity.this, "I am " , Toast.LENGTH_LONG).show();

                        // Each branch differs only in the query parameter; the text is
                        // percent-encoded, so spaces become %20 and symbols like & or # stay part
                        // of the search.
                        if (value.equals("track")) {
                            query_text = Uri.encode(query_text);
                            System.out.println("SONGS 1");
                            // Every search asks for at most 10 results. The parameters start with
                            // "&", so they extend a query string that the jamedo_base_url resource
                            // already opens.
                            searchurl = getResources().getString(R.string.jamedo_base_url)
                                +"&format=jsonpretty&limit=10&track_name="+ query_text ;
                            // LoadingData reads the searchurl field from its background thread, so
                            // the field is assigned before execute.
                            new LoadingData().execute();
                        }

                        else if (value.equals("album")) {
                            query_text = Uri.encode(query_text);
                            System.out.println("SONGS 2");
                            searchurl = getResources().getString(R.string.jamedo_base_url)
                                    +"&format=jsonpretty&limit=10&album_name="+ query_text ;
                            new LoadingData().execute();
                        }

                        else if (value.equals("artist")) {
                            query_text = Uri.encode(query_text);
                            System.out.println("SONGS 3");
                            searchurl = getResources().getString(R.string.jamedo_base_url)
                                    +"&format=jsonpretty&limit=10&artist="+ query_text ;
                            new LoadingData().execute();
                        }

                        else {
                            // Any value other than the three known fields falls back to a
                            // track-name search.
                            System.out.println("SONGS 4");
                            query_text = Uri.encode(query_text);
                            searchurl = getResources().getString(R.string.jamedo_base_url)
                                    +"&format=jsonpretty&limit=10&track_name="+ query_text ;
                            new LoadingData().execute();
                        }


                    }else {
                        Toast toast2 = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                    }

                }
            });

        actionBar.setCustomView(v);

        // Must precede the findViewById calls below, which search this content view and would
        // return null before it is set.
        setContentView(R.layout.activity_custom_list_view_android_example);
        sharedPreference = new SharedPreference();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        height = size.y;
        // Vertical offset for the LoadToast: half the screen height minus 100 px, e.g. 1920 px
        // tall gives 860.
        height = (height / 2) - 100;
        /* Initialize Values for ListView  */
        base_track_url = getResources().getString(R.string.songurl);

        // Only rewrites base_track_url from "songs" to "tracks"; the argument is not used.
        replaceSongsWithTracks(base_track_url);
        // Spinner dialog built from the R.drawable.spinner image; it is not cancelable.
        pDialog = new TransparentProgressDialog(this, R.drawable.spinner);
        notrack_imge = (ImageView) findViewById(R.id.notrack_imgview);
        notrack_imge.setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lifts every thread-policy check on the UI thread, for releases after Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        //radio group
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

        //radiobutton
        radioButton1 = (RadioButton) findViewById(R.id.radio0);
        radioButton2 = (RadioButton) findViewById(R.id.radio2);
        radioButton3 = (RadioButton) findViewById(R.id.radio3);
        // Needs the three radio buttons found just above, since it attaches listeners to them.
        onClickMethod();
    }

    /**
     * Shares one listener among the radio buttons and starts the StartApp and interstitial ads.
     */
    public void onClickMethod() {
        View.OnClickListener radio_button_click = new View.OnClickListener() {
            @SuppressLint("CutPasteId")
            @Override
            public void onClick(View v) {
                // Reads the group's checked id rather than the clicked view. An id outside the
                // three cases leaves value unchanged.
                int selectdid = radioGroup.getCheckedRadioButtonId();

                switch (selectdid) {
                    case R.id.radio0:
                            value = "track";
                        Toast.makeText(SearchActivity.this, radioButton1.getText(), Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.radio2:
                        value = "album";
                        Toast.makeText(SearchActivity.this, radioButton2.getText(), Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.radio3:
                        value = "artist";
                        Toast.makeText(SearchActivity.this, radioButton3.getText(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        radioButton1.setOnClickListener(radio_button_click);
        radioButton2.setOnClickListener(radio_button_click);
        radioButton3.setOnClickListener(radio_button_click);

        // Shows a StartApp ad at once, then loads another.
        startAppAd.showAd();
        startAppAd.loadAd();

        // Create an insertial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);

        AdRequest adRequestinsertial = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestinsertial);
        // The interstitial appears as soon as it finishes loading, with no user action.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Runs on the UI thread after LoadingData finishes; it fills the adapter's backing list after
     * setAdapter, then tells the adapter its data changed.
     */
    public void setListData() {
        CustomListView = this;
        Resources res = getResources();
        // A new adapter is made for each search, but always over the same CustomListViewValuesArr
        // list.
        list = (ListView) findViewById(R.id.list);
        /* Create custom adapter object  */
        adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr, res);
        /* Set adapter to ListView  */
        list.setAdapter(adapter);

        while (obj.parsingComplete);

        // Re-reads the count from the HandleJSON object that getListData used, so the loop below
        // matches what the lists were filled with.
        main_count_limit = obj.getCountValue();

        // With zero results the no-track image shows and the list stays empty, since onPreExecute
        // already cleared it.
        if (main_count_limit == 0){
            notrack_imge.setVisibility(View.VISIBLE);
        }else {
            notrack_imge.setVisibility(View.INVISIBLE);


            // Reads index i of all three lists. getListData adds exactly main_count_limit items to
            // each, so every index exists.
            for (int i = 0; i < main_count_limit; i++) {
                final ListModel sched = new ListModel();

                /******* Firstly take data in model object ******/
                sched.setUrl(urlstext.get(i));
                sched.setTitle(titletext.get(i));
                sched.setImage(imgtext.get(i));


                /******** Take Model Object in ArrayList **********/
                CustomListViewValuesArr.add(sched);
            }
            // Notified once after the loop, so the list redraws a single time.
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Runs on the background thread: fetches and copies names, urls and images into the three
     * parallel lists, which LoadingData's onPreExecute has cleared, kept at matching indexes.
     */
    public void getListData() {

        System.out.println("SONGSURL IS TO  " + searchurl);
        // A new HandleJSON is made per search; the obj field keeps it for setListData.
        obj = new HandleJSON(searchurl);
        obj.fetchSongJSON();

        while (obj.parsingComplete) ;

        main_count_limit = obj.getCountValue();

        // Each index copies one name, URL and image, e.g. a count of 3 gives indexes 0 to 2 in
        // each list. If a getter returns fewer items, get throws and LoadingData's catch ends the
        // fetch.
        for (int i = 0; i < main_count_limit; i++) {

                titletext.add(obj.get_names().get(i));
                urlstext.add(obj.Listurls().get(i));
                imgtext.add(obj.get_images().get(i));
        }

    }


    /**
     * String.replace changes every occurrence, e.g. "/songs/top/songs" becomes
     * "/tracks/top/tracks".
     */
    protected void replaceSongsWithTracks(String url) {
        base_track_url = base_track_url.replace("songs", "tracks");
    }

    /**
     * Row index of the last play or download tap; LoadingSong reads it to pick its row.
     */
    int item_postion;
    /**
     * Puts the row's title into the static title, which DownloadFileAsync uses for its dialog text
     * and file name. The row's URL becomes the download source.
     */
    public void onDownloadClick(int mPosition){
        item_postion =  mPosition;
        title = titletext.get(item_postion);
        String songid = urlstext.get(item_postion);

        new DownloadFileAsync().execute(songid);
    }


    /**
     * Records the row for LoadingSong and stores that row's URL in title. Offline, only a toast is
     * shown.
     */
    public void onPlayButtonClick(int mPosition) {
        item_postion =  mPosition;
        title = urlstext.get(item_postion);

        if (isConnected()) {
            new LoadingSong().execute();
        } else {
            Toast toast2 = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        switch(id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading Song Please Be Patience....Downloading Depend on your Internet Speed " );
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default: //otherwise
                return null; // it doesn't show the dialog....
        }
    }


    /**
     * Downloads the URL given as first argument into a file named from title. The result is null
     * on success or the exception text on an IOException.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog per download; max 100 makes the published progress values percentages.
            mProgressDialog = new ProgressDialog(SearchActivity.this);
            mProgressDialog.setMessage("Downloading ' "+title);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                // This connection supplies only the content length. The bytes are read below
                // through a separate openStream call on the same URL.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();
                // getContentLength gives -1 when the server sends no length; no progress is then
                // published.
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());



                // The folder sits at the root of external storage, and mkdirs also creates any
                // missing parents.
                File songFolder = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader");
                if (!songFolder.exists()) {
                    songFolder.mkdirs();
                }

                //normalize the title
                // NFD splits accented letters into base letter plus mark, so the regex below keeps
                // the base letter, e.g. "Café!" becomes "Cafe  ". Letters of any script and digits
                // stay, so "Ночь 2" keeps its own file.
                String normalizedString = Normalizer.normalize(title, Normalizer.Form.NFD);
                // Replace every character that is not a letter or digit with a space
                normalizedString = normalizedString.replaceAll("[^\\p{L}\\p{N}]", " ");

                // Two titles that normalise to the same text map to one path, so the later
                // download overwrites the earlier file.
                OutputStream output = new FileOutputStream(songFolder+"/"+normalizedString+".mp3");

                byte data[] = new byte[1024];

                // Kept as long so total * 100 cannot overflow. A 30,000,000-byte file would reach
                // 3,000,000,000, past the int range.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the server gave the length....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // Percentage as text, e.g. 512,000 of 2,048,000 bytes gives "25"; text is
                        // sent because the task's progress type is String.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (IOException e) {
                e.printStackTrace();
                // Any non-null result counts as a failure in onPostExecute.
                return e.toString();
            }

            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            // Parses the percentage text published in doInBackground back into an int.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String failure) {
            // dismiss the dialog after the file was downloaded
                    mProgressDialog.dismiss();
                    // A failed copy is told as such while online; offline, the lost connection is
                    // told.
                    var = 0;
                    // Connectivity is checked after the download ends, not before it starts.
                    NetorkConnection ntwrk_con = new NetorkConnection(SearchActivity.this);
                    if (failure != null && ntwrk_con.isConnectingToInternet()) {
                            Toast.makeText(SearchActivity.this, "Song can not be downloaded", Toast.LENGTH_LONG).show();
                        } else if (ntwrk_con.isConnectingToInternet()) {
                            Toast.makeText(SearchActivity.this, "Download Completed ...", Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(SearchActivity.this, "You have lost Internet Connection..File can not be downloaded", Toast.LENGTH_LONG).show();
                        }

        }
    }

    /**
     * Shows a LoadToast and clears old results on the UI thread, fetches in the background, then
     * builds rows only if the fetch finished.
     */
    class LoadingData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Placed height pixels down, the offset computed in onCreate.
            lt = new LoadToast(SearchActivity.this).setText("Please Wait !!").setTranslationY(height).show();
            lt.setTextColor(Color.BLACK).setBackgroundColor(Color.WHITE).setProgressColor(Color.parseColor("#0078D7"));
            // Hides the keyboard so it does not cover the results.
            hide_keyboard();
            // The old rows go on the UI thread, before the fetch refills the lists behind them.
            CustomListViewValuesArr.clear();
            titletext.clear();
            imgtext.clear();
            urlstext.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {

                // Checked again on the background thread, since the connection may have dropped
                // after the click.
                if (isConnected()) {
                    getListData();
                    return true;
                } else {

                    // Toasts are shown on the UI thread, as this background thread has no Looper.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast toast2 = Toast.makeText(SearchActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                            toast2.setGravity(Gravity.CENTER, 0, 0);
                            toast2.show();
                        }
                    });
                }


            } catch (Exception e) {
                // Any exception from the fetch or the copy loop lands here. The lists may hold
                // part of a result set, but no rows are built.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server is Not Responding!!!",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            // Result is true only when the fetch ran to its end; only then does onPostExecute run
            // setListData.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                setListData();
            }
            // success() is called whether or not rows were built.
            lt.success();
        }
    }

    /**
     * Dialog holding a single image that spins; onCreate builds it as pDialog.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;


        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Centres the window horizontally before the content view is added.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // A full turn about the image's centre (pivot 0.5 of its own size) every 3000 ms, at
            // constant speed and forever. It is started in show, so it restarts each time the
            // dialog appears.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }


    }

    /**
     * True only when there is an active network that reports itself connected. A null active
     * network, as with no connection at all, gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Looks up the URL of row item_postion, then opens the player with it.
     */
    class LoadingSong extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                // If the row lookup throws, final_url keeps whatever value it held before.
                ListModel tempValues = CustomListViewValuesArr.get(item_postion);
                final_url = tempValues.getUrl();

            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server is Not Responding!!!",
                                Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();

            }

            // The result is ignored, since onPostExecute starts the player unconditionally.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Intent intent = new Intent(SearchActivity.this, MediaPlayerActivity.class);
            // The player receives the URL under the "song" key.
            intent.putExtra("song", final_url);
            startActivity(intent);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void hide_keyboard(){
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the search button's window token, so the soft keyboard opened from the action-bar
        // box is closed.
        mgr.hideSoftInputFromWindow(imgbtn.getWindowToken(), 0);

    }

    /**
     * Static, so it is shared across instances. onDownloadClick writes a song title here and
     * onPlayButtonClick writes a URL; DownloadFileAsync reads it.
     */
    static String title;
}
