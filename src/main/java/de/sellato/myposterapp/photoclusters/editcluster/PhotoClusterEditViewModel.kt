/*
 * Backs a form that creates or edits a photo cluster with a name and a date range. The form fields
 * live in SavedStateHandle flows, so they survive process recreation. When an existing cluster id
 * is passed, the init coroutine copies the first loaded cluster into those fields. save() edits
 * the cluster if one is loaded and otherwise creates one, then emits a dismiss event on success,
 * or clears the loading flag and emits an error event on failure.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.util.EventHandler
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PhotoClusterEditViewModel(
    private val repository: PhotoClustersRepository,
    databaseClient: DatabaseClient,
    defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // A negative id means a new cluster is being created
    private val clusterId = PhotoClusterEditFragmentArgs
        .fromSavedStateHandle(savedStateHandle).clusterId.takeIf { it >= 0L }
    /**
     * Null in create mode; otherwise a state flow that holds null until the database emits the
     * cluster.
     */
    val cluster = clusterId?.let {
        stateInWhileSubscribed(databaseClient.photoCluster.get(it), null)
    }

    private val KEY_NAME = "KEY_NAME"
    val name = savedStateHandle.getStateFlow(KEY_NAME, "")
    private val KEY_IS_EDIT_NAME = "KEY_IS_EDIT_NAME"
    val isEditName = savedStateHandle.getStateFlow(KEY_IS_EDIT_NAME, false)
    private val KEY_FROM_DATE = "KEY_FROM_DATE"
    /**
     * The default start is exactly one day before now, so a form opened at noon on the 10th starts
     * at noon on the 9th.
     */
    val fromDate = savedStateHandle.getStateFlow(KEY_FROM_DATE, Date().run {
        Calendar.getInstance().apply {
            time = this@run
            add(Calendar.DATE, -1)
        }.time
    })
    private val KEY_TO_DATE = "KEY_TO_DATE"
    val toDate = savedStateHandle.getStateFlow(KEY_TO_DATE, Date())
    private val KEY_IS_LOADING = "KEY_IS_LOADING"
    val isLoading = savedStateHandle.getStateFlow(KEY_IS_LOADING, false)
    val dismiss = EventHandler<ResultCode>(viewModelScope)
    val errorCode = EventHandler<PhotoClusterEditError>(viewModelScope)
    val isEditMode = clusterId != null

    init {
        // Prefill the form with the stored cluster once it has been loaded
        viewModelScope.launch(defaultDispatcher) {
            // first suspends until a non-null cluster arrives and then stops collecting, so later
            // database updates do not overwrite the user's edits.
            cluster?.first { it != null }?.let {
                // A stored null name is shown as an empty field.
                savedStateHandle.set(KEY_NAME, it.name ?: "")
                savedStateHandle.set(KEY_FROM_DATE, it.fromDate)
                savedStateHandle.set(KEY_TO_DATE, it.toDate)
            }
        }
    }

    /**
     * The end date comes from the argument, not from the toDate state flow.
     */
    fun save(toDate: Date) {
        viewModelScope.launch(ioDispatcher) {
            val cluster = cluster?.value
            // In edit mode, a cluster that has not loaded yet means there is nothing to edit
            // against.
            if (isEditMode && cluster == null) {
                // The edited cluster is not loaded, so nothing is saved.
                savedStateHandle.set(KEY_IS_LOADING, false)
                return@launch
            }
            if (cluster != null) {
                runCatching {
                    repository.editCluster(
                        cluster,
                        name.value,
                        fromDate.value,
                        toDate
                    )
                }.onFailure {
                    Timber.e(it, "Editing photo cluster failed.")
                    // A failed edit emits an error event instead of dismiss.
                    savedStateHandle.set("errorCode", PhotoClusterEditError.NETWORK_ERROR)
                    savedStateHandle.set(KEY_IS_LOADING, false)
                    errorCode.emit(PhotoClusterEditError.NETWORK_ERROR)
                    return@launch
                }
                // A failure while emitting dismiss is only logged and does not raise an error
                // event.
                runCatching { dismiss.emit(ResultCode.SUCCESS) }
                    .onFailure { Timber.e(it, "Editing photo cluster failed.") }
            } else {
                // createClusterManually returns a Result. An IllegalArgumentException maps to
                // TOO_FEW_IMAGES, and any other failure maps to NETWORK_ERROR.
                repository.createClusterManually(name.value, fromDate.value, toDate)
                    .onSuccess { dismiss.emit(ResultCode.SUCCESS) }
                    .onFailure {
                        val code =
                            if (it is IllegalArgumentException) PhotoClusterEditError.TOO_FEW_IMAGES
                            else PhotoClusterEditError.NETWORK_ERROR
                        // The code is also kept in saved state, alongside the emitted event.
                        savedStateHandle.set("errorCode", code)
                        savedStateHandle.set(KEY_IS_LOADING, false)
                        errorCode.emit(code)
                    }
            }
        }
    }
}
