/*
 * Turns the image status tables into screen state for the upload screen: progress, errors,
 * completion and internet reachability. Progress merges two count flows, and setConnectionErrors
 * writes back to the same status data.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ImageUploadViewModel(
    private val databaseClient: DatabaseClient,
    val imagePool: ImagePool,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val progress = stateInWhileSubscribed(
        combine(
            databaseClient.imageStatus.getCountHighPrioUploadedFlow(),
            databaseClient.imageStatus.getCountHighPrioFlow(),
        ) { uploadedCount, totalCount ->
            val percent = if (totalCount == 0) 0 else ((uploadedCount.toFloat() / totalCount) * 100).roundToInt()
            // Example: 2 of 3 uploaded gives 0.667 × 100 = 66.7, which rounds to 67. With a total
            // of 0 the result is forced to 0, because 0f/0 is NaN and roundToInt throws on NaN.
            ImageUploadProgress(percent, uploadedCount, totalCount)
        },
        ImageUploadProgress(0, 0, 0),
    )

    /**
     * An empty list is the initial value until the error flow emits.
     */
    val errors = stateInWhileSubscribed(databaseClient.imageStatus.getErrorsFlow(), listOf())

    /**
     * This flow follows the saved state key and is true while the key is unset, so it changes only
     * when something writes that key through savedStateHandle.
     */
    val isInternetReachable = savedStateHandle.getStateFlow("KEY_IS_INTERNET_REACHABLE", true)

    val isUploadComplete = databaseClient.imageStatus.areAllHighPrioImagesUploadedFlow()

    /**
     * The write runs in viewModelScope, so the caller does not wait for it, and it is cancelled if
     * the ViewModel is cleared first.
     */
    fun setConnectionErrors() {
        viewModelScope.launch {
            databaseClient.imageStatus.updateHighPrioUploadingConnectionError()
        }
    }
}
