/*
 * A ContentComponent that reports the four edges of its content area.
 */
package unnamed;

public interface ContentBoundsProvider extends ContentComponent {
    int getContentLeft();
    int getContentTop();
    int getContentRight();
    int getContentBottom();
}
