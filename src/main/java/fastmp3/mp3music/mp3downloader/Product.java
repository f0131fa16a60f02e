package fastmp3.mp3music.mp3downloader;

/**
 * One playlist entry: the song string, title + "spaceandroidstudio" + url.
 */
public class Product {

    private String song;

    /**
     * The caller builds the joined string; this class neither splits nor checks it.
     */
    public Product(String song) {
        this.song = song;
    }

    public String getSong() {
        return song;
    }
}
