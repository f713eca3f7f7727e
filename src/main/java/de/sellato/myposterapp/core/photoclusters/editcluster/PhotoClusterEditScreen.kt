/*
 * Collects the view model's state flows into Compose state and passes plain values and callbacks
 * to PhotoClusterEditContent. Name edits and edit toggles are written straight into
 * savedStateHandle under string keys.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun PhotoClusterEditScreen(
    viewModel: PhotoClusterEditViewModel,
    onDateButtonClick: () -> Unit
) {
    val name by viewModel.name.collectAsState()
    val isEditName by viewModel.isEditName.collectAsState()
    val fromDate by viewModel.fromDate.collectAsState()
    val toDate by viewModel.toDate.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // The toggle negates the isEditName captured in this composition, so each click flips the
    // value shown. Saving calls viewModel.save.
    PhotoClusterEditContent(
        name = name,
        isEditName = isEditName,
        fromDate = fromDate,
        toDate = toDate,
        isLoading = isLoading,
        isEditMode = viewModel.isEditMode,
        onNameChange = { viewModel.savedStateHandle["KEY_NAME"] = it },
        onNameStartEditingClick = {
            viewModel.savedStateHandle["KEY_IS_EDIT_NAME"] = !isEditName
        },
        onDateButtonClick = onDateButtonClick,
        onSaveClick = viewModel::save
    )
}
