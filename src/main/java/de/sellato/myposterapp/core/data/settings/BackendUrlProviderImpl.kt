/*
 * Stores three backend base URLs in a Preferences DataStore and reads them back. Getters use
 * runBlocking to wait for the current snapshot, so callers get a plain value. Two of them fall
 * back to string resources when nothing is stored. The persist methods are suspend functions that
 * run one edit transaction each, and passing null deletes the key.
 */
package de.sellato.myposterapp.core.data.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.sellato.myposterapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class BackendUrlProviderImpl(
    private val context: Context,
    private val settingsDataStore: DataStore<Preferences>
) : BackendUrlProvider {

    /**
     * first() takes only the snapshot stored at call time and stops collecting, so later writes
     * are seen only on the next call.
     */
    override fun getBackendUrl() = runBlocking {
        settingsDataStore.data
            .map { prefs -> prefs[SettingsDataStoreKeys.BackendUrl] }
            .first()
            ?: context.getString(R.string.backend_base_url)
    }

    /**
     * Has no resource fallback: returns null while the key is unset.
     */
    override fun getImageBackendUrl() = runBlocking {
        settingsDataStore.data
            .map { prefs -> prefs[SettingsDataStoreKeys.ImageBackendUrl] }
            .first()
    }

    override fun getPhotoClustersBackendUrl() = runBlocking {
        settingsDataStore.data
            .map { prefs -> prefs[SettingsDataStoreKeys.PhotoClustersBackendUrl] }
            .first()
            ?: context.getString(R.string.photo_clusters_base_url)
    }

    override suspend fun persistBackendUrl(url: String?) {
        settingsDataStore.edit { prefs ->
            if (url == null) {
                prefs.remove(SettingsDataStoreKeys.BackendUrl)
            } else {
                prefs[SettingsDataStoreKeys.BackendUrl] = url
            }
        }
    }

    override suspend fun persistImageBackendUrl(url: String?) {
        settingsDataStore.edit { prefs ->
            if (url == null) {
                prefs.remove(SettingsDataStoreKeys.ImageBackendUrl)
            } else {
                prefs[SettingsDataStoreKeys.ImageBackendUrl] = url
            }
        }
    }

    override suspend fun persistPhotoClustersBackendUrl(url: String?) {
        settingsDataStore.edit { prefs ->
            if (url == null) {
                prefs.remove(SettingsDataStoreKeys.PhotoClustersBackendUrl)
            } else {
                prefs[SettingsDataStoreKeys.PhotoClustersBackendUrl] = url
            }
        }
    }
}
