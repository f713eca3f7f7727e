/*
 * DataStore edit transform that writes the given date as the newest loaded image date in epoch
 * milliseconds, overwriting any stored value.
 */
package de.sellato.myposterapp.core.data.photoclusters

import androidx.datastore.preferences.core.MutablePreferences

import java.util.Date

class SetNewestLoadedImageDate(
    private val newestImageCreationDate: Date,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[KEY_NEWEST_LOADED_IMAGE_DATE] = newestImageCreationDate.time
    }
}
