/*
 * DataStore edit transform that removes the two loaded-image-date keys and leaves every other
 * preference in place, so both dates read as null afterwards.
 */
package de.sellato.myposterapp.core.data.photoclusters

import androidx.datastore.preferences.core.MutablePreferences

class DeleteAllClustersEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(KEY_NEWEST_LOADED_IMAGE_DATE)
        preferences.remove(KEY_OLDEST_LOADED_IMAGE_DATE)
    }
}
