/*
 * Binds three data-binding attributes on ImageView. "playing" starts or stops the view's current
 * drawable as a frame animation. "thumbnailUrl" and "imageUrl" hand a URL to Glide, which loads
 * the image into the view.
 */
package com.elririx.view.databindadatper

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elririx.view.R

class BindingAdapters {
    companion object {

        @JvmStatic
        @BindingAdapter("playing")
        fun playAnimation(view: ImageView, isPlaying: Boolean) {
            // The drawable must already be an AnimationDrawable; any other drawable, or none at
            // all, makes this cast throw.
            val animationDrawable = view.drawable as AnimationDrawable
            if (isPlaying) {
                animationDrawable.start()
            } else {
                animationDrawable.stop()
            }
        }

        @JvmStatic
        @BindingAdapter("thumbnailUrl")
        fun bindVideoPlayerThumbnail(view: ImageView, url: String?) {
            // A null or empty URL skips the load, so the view keeps whatever image it already
            // shows.
            if (!url.isNullOrEmpty()) {
                Glide.with(view.context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(view)
            }
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun bindImageView(view: ImageView, url: String?) {
            Glide.with(view.context)
                    .load(url)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_error_outline_black)
                    .into(view)
        }
    }
}
