package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models;

/**
 * One video of a list node: its title and url, where url holds the bare video id.
 */
public class Video {
    private String title;
    private String url;

    /**
     * Used by the database mapping, which then fills the fields by name.
     */
    public Video() {
    }

    public Video(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
