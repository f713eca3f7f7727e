/*
 * DataStore edit transform that writes the given date as the oldest loaded image date in epoch
 * milliseconds, overwriting any stored value.
 */
package de.sellato.myposterapp.core.data.photoclusters

import androidx.datastore.preferences.core.MutablePreferences

import java.util.Date

class SetOldestLoadedImageDate(
    private val oldestImageCreationDate: Date,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[KEY_OLDEST_LOADED_IMAGE_DATE] = oldestImageCreationDate.time
    }
}
