/*
 * Holds one search-result row (title, image reference and URL), which SearchActivity.setListData
 * fills and which LoadingSong reads back through getUrl.
 */
package fastmp3.mp3music.mp3downloader;

public class ListModel {

    private String Image;
    private String title;
    /**
     * Starts as an empty string, so getUrl returns "" rather than null until setUrl is called.
     */
    private String Url = "";

    /*************
     * CustomAdapter Getter Setter
     *********/

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.Image = image;
    }
    public void setUrl(String url) {this.Url = url;}



    public String getTitle() {
        return title;
    }

    public String getImage() {
        System.out.println("IN GET IMAGE");
        return Image;
    }

    public String getUrl() {return Url;}

}
