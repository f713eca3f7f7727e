/*
 * Defines the Parcelable fields that every album offered for image selection must expose; the
 * cover URL and the image count may be null.
 */
package de.sellato.myposterapp.core.model.domain.imageselection

import android.os.Parcelable

interface ImageSelectionAlbum : Parcelable {
    val id: String
    val title: String
    val coverImageUrl: String?
    val numImages: Int?
}
