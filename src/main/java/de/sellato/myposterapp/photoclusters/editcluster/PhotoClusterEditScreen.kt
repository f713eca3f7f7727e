/*
 * Binds the photo cluster edit UI to its view model. Five view model flows are collected into
 * Compose state and passed to PhotoClusterEditContent, while user edits flow the other way by
 * writing into savedStateHandle under the KEY_NAME, KEY_IS_EDIT_NAME and KEY_IS_LOADING keys. Date
 * picking is left to the caller through onDateButtonClick. Saving sets the loading flag, computes
 * the inclusive end of the selected range and runs viewModel.save on the view model's IO
 * dispatcher.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun PhotoClusterEditScreen(
    viewModel: PhotoClusterEditViewModel,
    onDateButtonClick: () -> Unit
) {
    // Each flow is collected only while the lifecycle is at least STARTED, so this state stops
    // updating while the screen is in the background.
    val name by viewModel.name.collectAsStateWithLifecycle()
    val isEditName by viewModel.isEditName.collectAsStateWithLifecycle()
    val fromDate by viewModel.fromDate.collectAsStateWithLifecycle()
    val toDate by viewModel.toDate.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    PhotoClusterEditContent(
        name = name,
        isEditingName = isEditName,
        fromDate = fromDate,
        toDate = toDate,
        isLoading = isLoading,
        isEditMode = viewModel.isEditMode,
        onNameChange = { name -> viewModel.savedStateHandle["KEY_NAME"] = name },
        onToggleEditNameButtonClick = { viewModel.savedStateHandle["KEY_IS_EDIT_NAME"] = !isEditName },
        onDateClick = onDateButtonClick,
        onSaveButtonClick = {
            viewModel.savedStateHandle["KEY_IS_LOADING"] = true
            // The range ends at the last millisecond of the selected end day
            val end = Calendar.getInstance()
            end.time = Date(viewModel.toDate.value.time + 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds)
            end[Calendar.HOUR_OF_DAY] = 0
            end[Calendar.MINUTE] = 0
            end[Calendar.SECOND] = 0
            end[Calendar.MILLISECOND] = 0
            val endDate = Date(end.timeInMillis - 1)
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.save(endDate)
            }
        }
    )
}
