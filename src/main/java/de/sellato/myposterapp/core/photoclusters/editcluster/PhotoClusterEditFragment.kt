/*
 * Hosts the photo cluster edit screen in Compose and lets the user choose a date range with a
 * Material range picker. The confirmed range is written into the view model's saved state handle,
 * not passed through a view-model method. Once the view exists, two coroutines collect the view
 * model's dismiss and error event streams. A dismiss passes its code to setResult and pops the
 * back stack, and an error opens a generic dialog with translated text.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.screen.NavGraphDirections
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotoClusterEditFragment : Hilt_PhotoClusterEditFragment() {

    internal val viewModel by viewModels<PhotoClusterEditViewModel>()

    @Inject
    @MainDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    companion object {
        private const val TAG_DATE_PICKER = "TAG_DATE_PICKER"
    }

    internal fun onDateButtonClick() {
        val currentTranslations = translations
        val datePickerMonthsNumber = currentTranslations.get("geoTagPhotobook.edit.timeline")
        val dateConstraints = CalendarConstraints.Builder().build()

        // The picker opens on the view model's current from and to dates, given as epoch
        // milliseconds.
        val datePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(datePickerMonthsNumber)
            .setCalendarConstraints(dateConstraints)
            .setSelection(Pair(viewModel.fromDate.value.time, viewModel.toDate.value.time))
            .build()
            .also {
                it.show(childFragmentManager, TAG_DATE_PICKER)
            }

        datePicker.addOnPositiveButtonClickListener {
            // If the picker reports no selection, nothing is stored and the current dates stay as
            // they are.
            val newRange = datePicker.dateSelector.selection ?: return@addOnPositiveButtonClickListener
            val startDate = Date(newRange.first)
            val endDate = Date(newRange.second)
            val savedStateHandle = viewModel.savedStateHandle
            // Both dates are stored under fixed keys, so any reader of the saved state must use
            // these same key strings.
            savedStateHandle.set("KEY_FROM_DATE", startDate)
            savedStateHandle.set("KEY_TO_DATE", endDate)
        }
    }

    @Composable
    override fun CreateContent() {
        PhotoClusterEditScreen(viewModel, ::onDateButtonClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops the collection when the view is destroyed.
        // collectLatest cancels the handling of an event still in progress when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            viewModel.dismiss.events.collectLatest { code ->
                setResult(code)
                // setResult runs before popping, so the result is set while this fragment is still
                // on the back stack.
                findNavController().popBackStack()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            viewModel.errorCode.events.collectLatest { code ->
                findNavController().navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title = translations.get("error.device.title"),
                        message = when (code) {
                            // Each error code has its own translated message, while the dialog
                            // title and button text stay the same.
                            PhotoClusterEditError.TOO_FEW_IMAGES -> translations.get("geoTagPhotobook.results.emptyStateHeader")
                            PhotoClusterEditError.NETWORK_ERROR -> translations.get("photobook.errorServerText")
                        },
                        positiveButtonText = translations.get("common.ok")
                    )
                )
            }
        }
    }
}
