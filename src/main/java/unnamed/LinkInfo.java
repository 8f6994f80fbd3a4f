/*
 * A plain title and url pair, with public fields and matching getters and setters.
 */
package unnamed;

public class LinkInfo {
    public String title;
    public String url;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
