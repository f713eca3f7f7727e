/*
 * Parameterless action that passes its stored photo to the optional callback, so it fits the () ->
 * Unit callback of TextClickedListener.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto

class PhotoboxPhotoBinderTapAction(
    private val onPhotoClicked: ((PhotoboxPhoto) -> Unit)?,
    private val photo: PhotoboxPhoto,
) : () -> Unit {
    override fun invoke() {
        onPhotoClicked?.invoke(photo)
    }
}
