/*
 * Glide target that shows a loaded drawable on any view: as the image of an ImageView, otherwise
 * as the view's background.
 */
package com.lib.request

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class LocalPreviewTarget(private val mView: View) : CustomViewTarget<View, Drawable>(mView) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource

        // The update is posted to the view's message queue, so it runs on the UI thread after the
        // current work finishes.
        mView.post {
            if (mView is ImageView) {
                mView.setImageDrawable(drawable)
            } else {
                mView.background = drawable
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceCleared(placeholder: Drawable?) {
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
