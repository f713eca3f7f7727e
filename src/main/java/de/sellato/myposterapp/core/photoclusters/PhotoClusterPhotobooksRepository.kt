/*
 * Defines a source that streams photo clusters, each paired with a photobook configuration that
 * may be null.
 */
package de.sellato.myposterapp.core.photoclusters

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize

interface PhotoClusterPhotobooksRepository {

    var maxNumberOfPhotobooks: Int

    @Parcelize
    data class Item(
        val cluster: PhotoCluster,
        val photobookConfiguration: PhotobookConfiguration?
    ) : Parcelable

    val items: Flow<List<Item>>

    fun clusterToTemplateIdPosition(cluster: PhotoCluster): Int
}
