/*
 * Mutable holder for a tip's title, subtitle, content and hint text plus its offset and margin,
 * read and written through plain getters and setters. Defaults are offset 9, margin 16 and empty
 * strings, and the setters store any value, null included, without checks. The fields are
 * package-private, so code in this package can also use them directly.
 */
package unnamed;

public class TipConfig {
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getContent() {
        return this.content;
    }

    public void setSubtitle(String value) {

        this.subtitle = value;
    }

    public String getTitle() {

        return this.title;
    }


    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setHint(String value) {

        this.hint = value;
    }

    public int getMargin() {
        return this.margin;
    }

    public String getSubtitle() {

        return this.subtitle;
    }

    public void setTitle(String value) {

        this.title = value;
    }

    public String getHint() {

        return this.hint;
    }



    // Tip的位置偏移量
    int     offset      = 9;
    // 标题
    String  title       = "";
    // 副标题
    String subtitle    = "";
    // Tip的margin
    int margin      = 16;
    // 内容
    String  content     = "";
    // 提示
    String  hint        = "";
}
