/*
 * Handles customer data screen clicks by reading the current edit mode from the store, then either
 * entering that mode or committing its edits. Avatar saves persist locally and dispatch a store
 * action. Name saves go through the update middleware only when both fields are filled; otherwise
 * the empty fields shake. It also shows a self-closing success dialog.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.TextView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.account.CustomerAvatar
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.animation.startShakeAnimation

import java.text.DateFormat

class CustomerDataEventHandler(
    val fragment: CustomerDataFragment,
    val store: CustomerDataStore,
    val router: CustomerDataRouter,
    val updateMiddleware: CustomerDataUpdateMiddleware,
    val appApiClient: AppApiClient,
    val customerDataStorage: CustomerDataStorage,
    val orderManager: OrderManager,
    val translations: Translations,
    val tracking: Tracking,
    val dateFormat: DateFormat,
) {
    fun changeAvatarButtonClicked() {
        when (store.currentState.editMode) {
            CustomerDataEditMode.AVATAR -> {
                // The pager page index maps straight onto CustomerAvatar declaration order, so
                // page 2 saves the third enum value; reordering either side changes which avatar
                // is saved.
                val avatar = CustomerAvatar.values()[fragment.binding.avatarViewPager.currentItem]

                // The comparison runs before persisting, so it checks against the previously
                // stored avatar, and the event is tracked only on a real change.
                if (avatar != customerDataStorage.avatar) tracking.tools.event(null, "account_avatarChange")
                customerDataStorage.persistAvatar(avatar)
                store.dispatch(CustomerDataStore.Action.SaveAvatarButtonClicked(avatar))
            }
            else -> store.dispatch(CustomerDataStore.Action.ChangeAvatarButtonClicked)
        }
    }

    fun nameButtonClicked() {
        when (store.currentState.editMode) {
            CustomerDataEditMode.NAME -> {
                // The title is carried over from the current state because this form edits only
                // the first and last name; the last parameter stays null.
                val title = store.currentState.customer.title
                val firstname = fragment.binding.firstnameEditText.text.toString()
                val lastname = fragment.binding.lastnameEditText.text.toString()

                if (firstname.isNotEmpty() && lastname.isNotEmpty()) {
                    val parameters = CustomerDataUpdateMiddleware.Parameters(title, firstname, lastname, null)
                    store.dispatch(updateMiddleware, parameters)
                    fragment.toggleKeyboard(false)
                }
                else {
                    if (firstname.isEmpty()) fragment.binding.firstnameLayout.startShakeAnimation()
                    if (lastname.isEmpty()) fragment.binding.lastnameLayout.startShakeAnimation()
                    // The rejection vibration fires once even when both fields are empty, always
                    // from the first name layout.
                    if (firstname.isEmpty() || lastname.isEmpty()) fragment.binding.firstnameLayout.performHapticFeedback(HapticFeedbackConstants.REJECT)
                }
            }
            else -> store.dispatch(CustomerDataStore.Action.EditNameButtonClicked)
        }
    }

    fun showSuccessDialog(text: String) {
        val dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.change_success_dialog, fragment.requireViewRoot(), false)
        dialogView.findViewById<TextView>(R.id.textView).text = text
        MaterialAlertDialogBuilder(fragment.requireContext()).setView(dialogView).create().run {
            show()
            // The dialog dismisses itself 3000 ms after showing, posted on its own content view.
            dialogView.postDelayed({ dismiss() }, 3000L)
        }
    }
}
