/*
 * Appends one song string to a JSON array stored under a single key of a private preferences file.
 * Nothing checks for duplicates, so adding the same song twice stores it twice.
 */
package fastmp3.mp3music.mp3downloader;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The playlist, kept in the app's SharedPreferences as a JSON array of song strings, oldest first.
 */
public class SharedPreference {

    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String FAVORITES = "Product_Favorite";

    public void addFavorite(Context context, Product product) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONArray favorites;
        try {
            favorites = new JSONArray(settings.getString(FAVORITES, "[]"));
        } catch (JSONException e) {
            // A stored value that does not parse as JSON is discarded, and the playlist starts
            // again with just the new song.
            favorites = new JSONArray();
        }
        favorites.put(product.getSong());
        settings.edit().putString(FAVORITES, favorites.toString()).commit();
    }
}
