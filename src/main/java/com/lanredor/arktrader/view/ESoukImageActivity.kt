/*
 * Shows one image on screen: Glide loads the URL from the imgURL intent extra into img_thumb, the
 * layout's only required view. If the layout lacks that view, setup fails at once with its
 * resource name.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityInjector
import unnamed.DetailsCallback
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class ESoukImageActivity : BaseActivity() {

    lateinit var binding: DetailsCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        val view = layoutInflater.inflate(R.layout.activity_esouk_image, null, false)
        val imgThumb = ViewFinder.findView(R.id.img_thumb, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_thumb))
        val layout = view as ConstraintLayout
        // The image view is the binding's target.
        binding = DetailsCallback(layout, imgThumb, 3)
        this.setContentView(layout)

        val url = intent.getStringExtra("imgURL")

        // Glide is bound to the image view's context, which is this activity, so the load follows
        // the activity's lifecycle.
        Glide.with((binding.target as ImageView).context)
            .load(url)
            .into(binding.target as ImageView)
    }
}
