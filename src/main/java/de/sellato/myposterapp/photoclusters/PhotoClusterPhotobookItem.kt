/*
 * Parcelable pair of a photo cluster and its optional photobook configuration, whose @JvmField
 * properties are plain fields to Java callers.
 */
package de.sellato.myposterapp.photoclusters

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoClusterPhotobookItem(
    @JvmField val cluster: PhotoCluster,
    @JvmField val photobookConfiguration: PhotobookConfiguration?,
) : Parcelable
