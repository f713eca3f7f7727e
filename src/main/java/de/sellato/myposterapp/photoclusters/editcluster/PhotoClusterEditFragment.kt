/*
 * Hosts the Compose screen for editing a photo cluster, giving it the view model and a callback
 * that opens a date range picker. Once the view exists, two coroutines tied to the view lifecycle
 * listen to the view model. A dismiss event returns its value as a navigation result and leaves
 * the screen. An error event opens a generic dialog with a translated message. Dates picked in the
 * dialog are written into the view model's saved state.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.safeNavigate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class PhotoClusterEditFragment : Hilt_PhotoClusterEditFragment() {
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    private val viewModel: PhotoClusterEditViewModel by viewModels()

    @Composable
    override fun CreateContent() {
        PhotoClusterEditScreen(viewModel, ::onDateButtonClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Launching in the view lifecycle scope stops collection when the view is destroyed.
        // collectLatest cancels a still-running handler when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .dismiss
                .events
                .collectLatest {
                    // The result is set before popping, so it is in place when the previous
                    // destination resumes.
                    setResult(it, parcelable = null)
                    findNavController().popBackStack()
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .errorCode
                .events
                .collectLatest { error ->
                    findNavController().safeNavigate(
                        NavGraphDirections.actionToGenericDialog(
                            title = translations["error.device.title"],
                            message = when (error) {
                                // The when is an expression, so it must cover every
                                // PhotoClusterEditError value; a new value needs a branch here.
                                PhotoClusterEditError.TOO_FEW_IMAGES -> translations["geoTagPhotobook.results.emptyStateHeader"]
                                PhotoClusterEditError.NETWORK_ERROR -> translations["photobook.errorServerText"]
                            },
                            positiveButtonText = translations["common.ok"],
                            negativeButtonText = null,
                            requestKey = null
                        ),
                        null
                    )
                }
        }
    }

    private fun onDateButtonClick() {
        // The picker opens with the current from and to dates preselected, passed as epoch
        // milliseconds.
        val datePicker = MaterialDatePicker
            .Builder
            .dateRangePicker()
            .setSelection(
                androidx.core.util.Pair(
                    viewModel.fromDate.value.time,
                    viewModel.toDate.value.time
                )
            )
            .setTitleText(translations["geoTagPhotobook.edit.timeline"])
            .build()
        datePicker.show(childFragmentManager, TAG_DATE_PICKER)
        datePicker.addOnPositiveButtonClickListener {
            val start = datePicker.selection?.first!!
            val startDate = Date(start)
            val end = datePicker.selection?.second!!
            val endDate = Date(end)
            // The dates go into the SavedStateHandle under these keys rather than through a view
            // model method, so they persist like other saved state.
            viewModel.savedStateHandle["KEY_FROM_DATE"] = startDate
            viewModel.savedStateHandle["KEY_TO_DATE"] = endDate
        }
    }

    companion object {
        private const val TAG_DATE_PICKER = "TAG_DATE_PICKER"
    }
}
