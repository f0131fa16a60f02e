/*
 * Downloads one address on a background thread and parses the JSON answer into name, url and image
 * lists that share index positions. Call fetchSongJSON once, then spin on parsingComplete. It
 * starts true and turns false in a finally block, so a failed fetch also releases the wait and
 * leaves whatever entries were parsed. The getters return the live lists themselves.
 */
package fastmp3.mp3music.mp3downloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one search address and parses its answer, {"results":[{"name","url","image"}, ...]},
 * into three index-aligned lists. parsingComplete stays true until the fetch and parse have ended,
 * whether they succeeded or not, so callers wait with while (obj.parsingComplete);
 */
public class HandleJSON {

    private String urlString;
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * Inverted sense: true means the fetch is still working. Because it is volatile, the list
     * additions made before the write are visible to the thread that sees it turn false.
     */
    public volatile boolean parsingComplete = true;

    public HandleJSON(String url) {
        this.urlString = url;
    }

    public void fetchSongJSON() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An error status such as 404 makes getInputStream throw, so such an answer
                    // leaves all three lists empty.
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuilder data = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        data.append(line);
                    }
                    reader.close();
                    readAndParseJSON(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    parsingComplete = false;
                }
            }
        });
        thread.start();
    }

    private void readAndParseJSON(String in) throws Exception {
        // A body without a "results" array throws here, before any entry is added.
        JSONArray results = new JSONObject(in).getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject song = results.getJSONObject(i);
            // getString throws when "name" is missing, which ends the loop: earlier entries stay
            // and later ones are dropped. A missing url or image becomes an empty string instead,
            // so the three lists keep the same length.
            String name = song.getString("name");
            String url = song.optString("url");
            String image = song.optString("image");
            names.add(name);
            urls.add(url);
            images.add(image);
        }
    }

    public int getCountValue() {
        return names.size();
    }

    public ArrayList<String> get_names() {
        return names;
    }

    public ArrayList<String> Listurls() {
        return urls;
    }

    public ArrayList<String> get_images() {
        return images;
    }
}
