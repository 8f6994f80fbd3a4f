/*
 * Contract an image viewer popup relies on to build each page's view, load an item's picture into
 * its PhotoView and resolve the item to a file.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public interface ImageViewerLoader {

    /**
     * Builds the view for the item at position from the supplied PhotoView and ProgressBar, all of
     * which are non-null.
     */
    View createView(int position,
                    @NonNull Object item,
                    @NonNull ImageViewerPopupView popupView,
                    @NonNull PhotoView photoView,
                    @NonNull ProgressBar progressBar);

    /**
     * 圖片加載，需要自行實現
     * @param item 圖片数据对象
     * @param photoView 圖片展示控件
     * @param snapshotView 快照控件
     */
    void loadImage(@NonNull Object item, @NonNull PhotoView photoView, @Nullable ImageView snapshotView);

    /**
     * 獲取圖片對應的file
     */
    File getImageFile(@NonNull Context context, @NonNull Object item);
}
