/*
 * Stores the oldest loaded image date as epoch milliseconds under the repository's oldest-date
 * key.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.datastore.preferences.core.MutablePreferences

import java.util.Date

fun MutablePreferences.saveOldestImageDate(oldestImageCreationDate: Date) {
    this[PhotoClustersRepositoryImpl.KEY_OLDEST_LOADED_IMAGE_DATE] = oldestImageCreationDate.time
}
