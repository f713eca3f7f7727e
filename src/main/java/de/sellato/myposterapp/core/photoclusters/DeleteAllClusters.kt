/*
 * Removes both stored loaded-image date bounds, newest and oldest, from the mutable preferences.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.deleteAllClusters() {
    remove(PhotoClustersRepositoryImpl.KEY_NEWEST_LOADED_IMAGE_DATE)
    remove(PhotoClustersRepositoryImpl.KEY_OLDEST_LOADED_IMAGE_DATE)
}
