/*
 * Loads images into ImageViews through Glide, as either a plain image or a circle-cropped one. The
 * Glide request is tied to the given context, and a null context means nothing is loaded. The url
 * is typed Any, so anything Glide's load accepts can be passed.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.example.library_mvvm.R

object GlideUtils {

    /**
     * These options are shared by every plain load and show gray while loading, on failure and
     * when the model is null.
     */
    private var placeholderOptions = RequestOptions()
        .placeholder(R.color.gray)
        .error(R.color.gray)
        .fallback(R.color.gray)

    fun loadImage(context: Context?, url: Any, imageView: ImageView) {
        context?.let {
            Glide.with(it)
                .load(url)
                .apply(placeholderOptions)
                .into(imageView)
        }
    }

    fun loadCircleImage(context: Context?, url: Any, imageView: ImageView) {
        context?.let {
            // Only the circle crop is applied here, so circular loads get no gray placeholder or
            // error image.
            Glide.with(it)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        }
    }
}
