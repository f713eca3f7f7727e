/*
 * Click listener that passes its fixed photo to an optional callback; if the callback is null,
 * clicks do nothing.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.View

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto

class PhotoboxPhotoBinderPhotoClickListener(
    private val onPhotoClicked: ((PhotoboxPhoto) -> Unit)?,
    private val photo: PhotoboxPhoto,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onPhotoClicked?.invoke(photo)
    }
}
