package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader

/**
 * Loads the drawer's profile and header images with Glide; cancel drops a view's pending load.
 */
class AppIconLoader : AbstractDrawerImageLoader() {
    override fun set(imageView: ImageView, uri: Uri, placeholder: Drawable, tag: String?) {
        Glide.with(imageView.context).load(uri).placeholder(placeholder).into(imageView)
    }

    // Called as the drawer's rows are recycled, also while its activity is destroyed, when Glide refuses the activity.
    override fun cancel(imageView: ImageView) {
        Glide.with(imageView.context.applicationContext).clear(imageView)
    }
}
