/*
 * Stores BlockStoreWrapper.Data as one UTF-8 JSON blob in Google Play services Block Store, with
 * cloud backup on. Every operation first checks that Play services are available, and otherwise
 * does nothing or returns null. readData logs and swallows every failure. updateData instead reads
 * through readStoredData, so a failed read can't be mistaken for an empty store and overwritten
 * with a blank record. persistData then replaces the whole blob.
 */
package de.sellato.myposterapp.core.data.blockstore

import android.content.Context
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import timber.log.Timber

class BlockStoreWrapperImpl(private val context: Context) : BlockStoreWrapper {

    /**
     * Checked once per instance, on first use.
     */
    private val isGooglePlayServicesAvailable by lazy {
        GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(
                /* context = */ context,
                /* minApkVersion = */ GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
    }

    /**
     * Overwrites whatever was stored; failures are logged and not rethrown, so callers cannot tell
     * whether the write happened.
     */
    suspend fun persistData(data: BlockStoreWrapper.Data) {
        if (!isGooglePlayServicesAvailable) {
            return
        }
        try {
            val bytes = json.encodeToString(data).toByteArray(Charsets.UTF_8)
            Blockstore.getClient(context)
                .storeBytes(
                    StoreBytesData.Builder()
                        .setBytes(bytes)
                        .setShouldBackupToCloud(true)
                        .build()
                )
                .await()
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Could not persist BlockStore data.")
        }
    }

    override suspend fun readData(): BlockStoreWrapper.Data? {
        if (!isGooglePlayServicesAvailable) {
            return null
        }
        val bytes = try {
            Blockstore.getClient(context)
                .retrieveBytes()
                .await()
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Could not read BlockStore data.")
            return null
        }
        return try {
            // Null bytes fail the !! inside the try, and end in a null result just like empty
            // bytes or invalid JSON.
            bytes!!.takeIf { it.isNotEmpty() }?.decodeToString()?.let {
                json.decodeFromString<BlockStoreWrapper.Data>(it)
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Could not read BlockStore data.")
            null
        }
    }

    override suspend fun updateData(update: (BlockStoreWrapper.Data) -> BlockStoreWrapper.Data) {
        if (!isGooglePlayServicesAvailable) {
            return
        }
        // When nothing is stored, update starts from an all-null Data; when reading fails, nothing is saved.
        val current = try {
            readStoredData()
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Could not read BlockStore data.")
            return
        }
        persistData(current.let { data ->
            update(data ?: BlockStoreWrapper.Data())
        })
    }

    /**
     * Unlike readData, this lets retrieval and decoding errors propagate; it returns null only
     * when the stored bytes are empty.
     */
    private suspend fun readStoredData(): BlockStoreWrapper.Data? {
        val bytes = Blockstore.getClient(context)
            .retrieveBytes()
            .await()
        return bytes!!.takeIf { it.isNotEmpty() }?.decodeToString()?.let {
            json.decodeFromString<BlockStoreWrapper.Data>(it)
        }
    }
}
