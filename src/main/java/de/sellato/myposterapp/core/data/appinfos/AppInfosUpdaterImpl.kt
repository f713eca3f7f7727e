/*
 * Sends app infos to the app API. Each update first checks storage permission and counts local
 * images only when it is granted, then runs a request loop that retries every 30 seconds until the
 * API result is not an error. The work runs in the process lifecycle scope. The shared requestJob
 * lets a later update cancel the retry loop still running from an earlier one.
 */
package de.sellato.myposterapp.core.data.appinfos

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.appinfos.ImagePermissionInfo
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppInfosUpdaterImpl(
    private val context: Context,
    private val appApiClient: AppApiClient,
    imageFileInfoProvider: ImageFileInfoProvider,
    settingsStorage: SettingsStorage,
    ioDispatcher: CoroutineDispatcher,
    private val processLifecycleOwner: LifecycleOwner,
) : AppInfosUpdater {

    /**
     * Only getTotalImagesCount is called on this source, so the paging settings are set to 1.
     */
    private val localImageDataSource = LocalImageDataSource(
        config = ImageDataSourceConfig(albumPageSize = 1, imagePageSize = 1, prefetchDistance = 1),
        context = context,
        imageFileInfoProvider = imageFileInfoProvider,
        settingsStorage = settingsStorage,
        ioDispatcher = ioDispatcher
    )

    /**
     * Holds the retry loop of the most recent update. The next update's coroutine cancels it
     * before starting its own loop.
     */
    private var requestJob: Job? = null

    override fun update(withPurchaseEventMarker: Boolean) {
        // In a UI test environment, no permission check, image count or request happens.
        if (isUiTestEnvironment()) return
        processLifecycleOwner.lifecycleScope.launch {
            requestJob?.cancel()
            // Without storage permission the image source is never queried, and 0 is sent together
            // with DISALLOWED.
            val (imagePermissionInfo, totalImagesCount) = if (!context.hasPermissions(STORAGE_PERMISSIONS)) {
                ImagePermissionInfo.DISALLOWED to 0
            } else {
                ImagePermissionInfo.FULL to localImageDataSource.getTotalImagesCount()
            }
            // This is a child of the outer coroutine, so cancelling requestJob stops only the
            // request loop and any pending delay.
            requestJob = launch {
                executeAppInfosRequest(
                    imagePermissionInfo = imagePermissionInfo,
                    totalImagesCount = totalImagesCount,
                    withPurchaseEventMarker = withPurchaseEventMarker
                )
            }
        }
    }

    private suspend fun executeAppInfosRequest(
        imagePermissionInfo: ImagePermissionInfo,
        totalImagesCount: Int,
        withPurchaseEventMarker: Boolean,
    ) {
        // Every attempt, retries included, logs the analytics event again. Any result other than
        // AppApiResult.Error ends the loop, and there is no cap on attempts.
        while (true) {
            Firebase.analytics.logEvent("app_infos", null) // Analytics Event: App infos

            val httpResult = appApiClient.updateAppInfos(
                imagePermissionInfo = imagePermissionInfo,
                totalImagesCount = totalImagesCount,
                withPurchaseEventMarker = withPurchaseEventMarker
            )
            if (httpResult is AppApiResult.Error) {
                // Update failed -> Try again after 30 seconds
                delay(UPDATE_APP_INFOS_ERROR_DELAY)
            } else {
                break
            }
        }
    }

    private companion object {
        /**
         * The pause between failed attempts, with the same 30 seconds used for every retry.
         */
        val UPDATE_APP_INFOS_ERROR_DELAY = 30.toDuration(DurationUnit.SECONDS)
    }
}
