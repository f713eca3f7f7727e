/*
 * Turns each PhotobooksState into what the photobooks fragment shows: a toolbar title with the
 * book count, the refresh spinner, either the list or the empty placeholder, the adapter rows and
 * at most one modal dialog. The consume method sets the title and dialogs first, then the views
 * and the list. Dialog buttons feed back into the flow by dispatching dismiss actions to the store
 * or by calling the API interactor to rename or delete. The currently shown dialog is kept in a
 * field, and lastState from StateConsumer is compared so that dialogs are built only when a flag
 * or id changes. Rename input is checked against length bounds read from integer resources.
 */
package de.sellato.myposterapp.feature.account.photobooks

import android.content.DialogInterface
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.util.SpecialCharsInputFilter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindInt
import de.sellato.myposterapp.core.util.extension.addSimpleTextChangeListener
import de.sellato.myposterapp.core.util.extension.requireViewRoot
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.account.R

class PhotobooksStateConsumer(
    private val fragment: PhotobooksFragment,
    private val store: PhotobooksStore,
    private val apiInteractor: PhotobooksApiInteractor,
    private val photobooksAdapter: PhotobooksAdapter,
    private val translations: Translations
) : StateConsumer<PhotobooksState>() {

    /**
     * The one dialog on screen; renderDialogs swaps or clears it, and the rename text listener
     * reads it to toggle the accept button.
     */
    private var dialog: AlertDialog? = null

    private val photobookMinNameLength by fragment.bindInt(R.integer.photobook_min_name_length)
    private val photobookMaxNameLength by fragment.bindInt(R.integer.photobook_max_name_length)
    /**
     * Inclusive range built when the consumer is constructed, so both bound values are read then;
     * with, say, min 1 and max 50, names of 1 to 50 characters are valid.
     */
    private val photobookNameLengthRange = photobookMinNameLength..photobookMaxNameLength

    /**
     * Every view is looked up again through requireView, which throws if the fragment has no view,
     * so this must only run while the view exists.
     */
    override fun consume(state: PhotobooksState) {
        renderToolbar(state)
        renderDialogs(state)

        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
            state.loading

        // The list and the empty container are exclusive; an empty list shows the placeholder even
        // while loading.
        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).visibility =
            if (!state.isEmpty) View.VISIBLE else View.GONE

        fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyContainer).visibility =
            if (state.isEmpty) View.VISIBLE else View.GONE

        // Each row is flagged if its id is in addToCartIds and if it equals startConfiguratorId;
        // for example, id 7 marks only book 7, and null marks none.
        photobooksAdapter.submitList(state.photobooks.map { photobook ->
            val isAddToCart = photobook.id in state.addToCartIds
            val id = photobook.id
            val isStartConfigurator = state.startConfiguratorId?.let { id == it } ?: false
            PhotobooksAdapter.Item(photobook, isAddToCart, isStartConfigurator)
        })
    }

    private fun renderToolbar(state: PhotobooksState) {
        // Fills the NUMBER placeholder with the book count, so three books put 3 into the
        // translated title.
        fragment.requireToolbar().title =
            Translations.format(
                translations.get("account.projectsOverview.title"),
                arrayOf("NUMBER"),
                arrayOf<Any>(state.photobooks.size)
            )
    }

    private fun renderDialogs(state: PhotobooksState) {
        val changeNameCompositionId = state.changeNameCompositionId
        val deleteCompositionId = state.deleteCompositionId

        // A dialog open from the previous state stays open while the state still asks for a
        // dialog; it is replaced only when a new one is created, which happens only when its
        // flag or id differs from lastState.
        // Only one dialog at a time, picked in this order: update error, edit error, change name,
        // delete.
        val newDialog =
            if (state.showUpdateErrorDialog && lastState?.showUpdateErrorDialog != true) {
                // Both error dialogs dispatch the same ErrorDialogDismissed on any dismissal,
                // including the OK button, whose null listener just closes the dialog.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(translations.get("account.photobookDownload.errorHeadline"))
                    .setMessage(translations.get("account.photobookDownload.errorText"))
                    .setPositiveButton(translations.get("common.ok"), null)
                    .setOnDismissListener { store.dispatch(PhotobooksStore.Action.ErrorDialogDismissed) }
                    .create()
            } else if (state.showEditErrorDialog && lastState?.showEditErrorDialog != true) {
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(translations.get("configurator.photobookEditError.dialogHeadline"))
                    .setMessage(translations.get("configurator.photobookEditError.dialogText"))
                    .setPositiveButton(translations.get("common.ok"), null)
                    .setOnDismissListener { store.dispatch(PhotobooksStore.Action.ErrorDialogDismissed) }
                    .create()
            } else if (changeNameCompositionId != null && changeNameCompositionId != lastState?.changeNameCompositionId) {
                createChangeNameDialog(changeNameCompositionId)
            } else if (deleteCompositionId != null && deleteCompositionId != lastState?.deleteCompositionId) {
                createDeleteDialog(deleteCompositionId)
            } else {
                null
            }
        // Nothing is pending only when neither error flag is set and both ids are null.
        val nothingPending = !state.showUpdateErrorDialog && !state.showEditErrorDialog &&
            changeNameCompositionId == null && deleteCompositionId == null
        // The old dialog is dismissed only when replaced or when nothing is pending. Example: if
        // changeNameCompositionId stays 5, newDialog is null and something is still pending, so
        // the dialog is kept. If deleteCompositionId goes from 5 to null, nothing is pending, so
        // that dialog is dismissed and the field is cleared.
        if (newDialog != null || nothingPending) {
            dialog?.dismiss()
            dialog = newDialog
            dialog?.show()
        }
    }

    private fun createChangeNameDialog(compositionId: Int): AlertDialog {
        // Reads store.state rather than the rendered state; first throws NoSuchElementException if
        // the id is not in the list.
        val photobook = store.state.photobooks.first { it.id == compositionId }
        val content =
            LayoutInflater.from(fragment.requireContext()).inflate(
                R.layout.photobooks_change_name_dialog,
                fragment.requireViewRoot(),
                false
            ) as ViewGroup
        val nameEditText = content.findViewById<EditText>(R.id.nameEditText).also {
            it.setText(photobook.name)
            // LengthFilter caps typing at the maximum; the minimum is enforced only by
            // isNameValid.
            it.filters = arrayOf(
                InputFilter.LengthFilter(photobookMaxNameLength),
                SpecialCharsInputFilter()
            )
            // Uses the dialog field, which is set to this dialog after create returns, so the
            // toggle applies once it is shown.
            it.addSimpleTextChangeListener { name ->
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = isNameValid(name)
            }
        }

        return MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(translations.get("account.projectsOverview.changeNameHeadline"))
            .setView(content)
            .setPositiveButton(translations.get("common.accept")) { _, _ ->
                val name = nameEditText.text.toString()

                if (isNameValid(name)) {
                    // The dismiss action is dispatched before the API call, so the rename id
                    // clears first.
                    store.dispatch(PhotobooksStore.Action.ChangeNameDialogDismissed)
                    apiInteractor.changeName(compositionId, name)
                }
            }
            .setNegativeButton(translations.get("common.cancel")) { _, _ ->
                store.dispatch(PhotobooksStore.Action.ChangeNameDialogDismissed)
            }
            .create()
    }

    private fun createDeleteDialog(compositionId: Int): AlertDialog {
        return MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(translations.get("account.projectsOverview.deleteProjectHeadline"))
            .setMessage(translations.get("account.projectsOverview.deleteProjectText"))
            .setPositiveButton(translations.get("account.projectsOverview.deleteProjectButton")) { _, _ ->
                apiInteractor.delete(compositionId)
            }
            .setNegativeButton(translations.get("common.cancel")) { _, _ ->
                store.dispatch(PhotobooksStore.Action.DeleteDialogDismissed)
            }
            .create()
    }

    /**
     * For example, with a minimum of 1 an empty name fails.
     */
    private fun isNameValid(name: String) = name.length in photobookNameLengthRange
}
