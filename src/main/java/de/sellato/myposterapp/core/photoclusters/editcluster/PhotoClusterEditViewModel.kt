/*
 * Backs a form that either creates a photo cluster or edits an existing one, depending on whether
 * the navigation arguments carry a cluster with an id. The form fields are StateFlows read from
 * the SavedStateHandle, so writing a key is what updates a field. In edit mode, init copies the
 * loaded cluster into those keys. save sends the form to the repository and reports the outcome
 * through the dismiss or errorCode event handlers.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.uiarchitecture.EventHandler

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

class PhotoClusterEditViewModel(
    val repository: PhotoClustersRepository,
    client: DatabaseClient,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * KEY_IS_LOADING is the only public key, so code outside this class can set the loading flag
     * through the handle.
     */
    companion object {
        private const val KEY_NAME = "KEY_NAME"
        private const val KEY_IS_EDIT_NAME = "KEY_IS_EDIT_NAME"
        private const val KEY_FROM_DATE = "KEY_FROM_DATE"
        private const val KEY_TO_DATE = "KEY_TO_DATE"
        private const val KEY_ERROR_CODE = "errorCode"

        const val KEY_IS_LOADING = "KEY_IS_LOADING"
    }

    /**
     * Null when the arguments have no cluster or no id; otherwise a StateFlow that starts as null
     * and begins collecting the database flow only on its first subscriber.
     */
    val cluster =
        PhotoClusterEditFragmentArgs.fromSavedStateHandle(savedStateHandle).cluster?.id?.let {
            client.getPhotoCluster().get(it)
                .stateIn(viewModelScope, SharingStarted.Lazily, null)
        }

    val name = savedStateHandle.getStateFlow(KEY_NAME, "")
    val isEditName = savedStateHandle.getStateFlow(KEY_IS_EDIT_NAME, false)
    /**
     * Defaults to one calendar day before now, so a new form starts with a one-day range ending at
     * toDate's default.
     */
    val fromDate = savedStateHandle.getStateFlow(
        KEY_FROM_DATE,
        Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -1)
        }.time
    )
    val toDate = savedStateHandle.getStateFlow(KEY_TO_DATE, Date())
    val isLoading = savedStateHandle.getStateFlow(KEY_IS_LOADING, false)
    val dismiss = EventHandler<ResultCode>(viewModelScope)
    val errorCode = EventHandler<PhotoClusterEditError>(viewModelScope)

    /**
     * Set once at construction, whether or not the cluster's data ever loads.
     */
    val isEditMode = cluster != null

    init {
        // Prefill the form with the edited cluster once it has been loaded
        viewModelScope.launch(Dispatchers.Default) {
            // The call to first also subscribes to the lazy flow, which starts the database load.
            cluster ?: return@launch
            val selectedCluster = cluster.first { it != null } ?: return@launch
            savedStateHandle[KEY_NAME] = selectedCluster.name ?: ""
            savedStateHandle[KEY_FROM_DATE] = selectedCluster.fromDate
            savedStateHandle[KEY_TO_DATE] = selectedCluster.toDate
        }
    }

    /**
     * toDate comes from the caller, while name and fromDate are read from saved state when the
     * coroutine runs.
     */
    fun save(toDate: Date) {
        viewModelScope.launch {
            // This reads the current value without waiting, so a save before the load finishes
            // takes the early return.
            val cluster = cluster?.value
            if (isEditMode && cluster == null) {
                // The edited cluster is not loaded, so nothing is saved.
                savedStateHandle[KEY_IS_LOADING] = false
                return@launch
            }
            if (cluster != null) {
                try {
                    repository.editCluster(cluster, name.value, fromDate.value, toDate)
                } catch (exception: Throwable) {
                    Timber.e(exception)
                    // A failed edit emits an error event instead of dismiss.
                    savedStateHandle[KEY_ERROR_CODE] = PhotoClusterEditError.NETWORK_ERROR
                    savedStateHandle[KEY_IS_LOADING] = false
                    errorCode.emit(PhotoClusterEditError.NETWORK_ERROR)
                    return@launch
                }
                try {
                    // An exception while emitting is only logged and does not become an error
                    // event.
                    dismiss.emit(ResultCode.SUCCESS)
                } catch (exception: Throwable) {
                    Timber.e(exception)
                }
            } else {
                val result = repository.createClusterManually(name.value, fromDate.value, toDate)
                // An IllegalArgumentException maps to TOO_FEW_IMAGES. Any other exception, or a
                // success holding null (exceptionOrNull is then null), maps to NETWORK_ERROR.
                if (result.getOrNull() == null) {
                    val code = if (result.exceptionOrNull() is IllegalArgumentException) {
                        PhotoClusterEditError.TOO_FEW_IMAGES
                    } else {
                        PhotoClusterEditError.NETWORK_ERROR
                    }
                    savedStateHandle[KEY_ERROR_CODE] = code
                    savedStateHandle[KEY_IS_LOADING] = false
                    errorCode.emit(code)
                } else {
                    dismiss.emit(ResultCode.SUCCESS)
                }
            }
        }
    }
}
