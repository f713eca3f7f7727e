/*
 * Shows the customer data screen in Compose and turns its button actions into navigation. Email
 * and password changes open their own screens. Logout and account deletion first open a generic
 * confirmation dialog, and its result returns through onNavigationResult, matched by request code.
 * Confirmed actions call into CustomerDataStore, which replies on its events flow; handleEvent
 * turns each event into a success or error dialog or a move to login. A back-press callback is
 * enabled only while the state reports name editing, and it passes back presses to the store.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.feature.account.customerdata.compose.CustomerDataScreen
import kotlinx.coroutines.launch
import javax.inject.Inject

class CustomerDataFragment : Hilt_CustomerDataFragment() {
    @Inject
    lateinit var moduleFactory: CustomerDataModuleFactory

    /**
     * Obtained through viewModels(), so the store is scoped to this fragment and outlives view
     * re-creation.
     */
    private val viewModel: CustomerDataStore by viewModels()

    @Composable
    override fun CreateContent() {
        CustomerDataScreen(
            viewModel = viewModel,
            onHomeButtonClick = {
                findNavController().popBackStack()
            },
            onEmailButtonClick = ::startChangeEmailFragment,
            onPasswordButtonClick = ::startChangePasswordFragment,
            onLogoutButtonClick = ::onLogoutButtonClick,
            onDeleteAccountButtonClick = ::onDeleteAccountButtonClick
        )
    }

    override val screenName get() = getString(R.string.screen_customer_data)

    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: OnBackPressedCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. While it is disabled, back presses fall through to the other handlers.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPress()
        }

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. Each new
        // state re-syncs the callback, so back press reaches the store only in name-edit mode.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                backPressedCallback.isEnabled = it.isEditNameModeEnabled
            }
        }
        // Runs in its own coroutine because collect never returns, and would otherwise block the
        // state collector above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: CustomerDataStore.Event) {
        // DeletionFailure carries data and needs an is-check. The other two events are matched by
        // equality.
        when (event) {
            is CustomerDataStore.Event.DeletionFailure -> onDeletionFailure(event)
            CustomerDataStore.Event.DeletionSuccessful -> onDeletionSuccessful()
            CustomerDataStore.Event.LogoutSuccessful -> onLogoutSuccessful()
        }
    }

    /**
     * Codes come from the companion constants. REQ_CHANGE_EMAIL and REQ_CHANGE_PASSWORD are not
     * matched here and go to super. The success dialog is forwarded whatever its resultCode.
     * Logout and deletion act only on SUCCESS, so cancelling or dismissing their dialogs does
     * nothing.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        when (requestCode) {
            REQ_DELETE_ACCOUNT_SUCCESS_DIALOG -> {
                viewModel.onDeleteAccountSuccessDialogResult()
            }
            REQ_LOGOUT_DIALOG -> {
                if (resultCode == ResultCode.SUCCESS) {
                    viewModel.onConfirmLogout()
                }
            }
            REQ_CONFIRM_DELETE_ACCOUNT_DIALOG -> {
                if (resultCode == ResultCode.SUCCESS) {
                    // The tracking event is sent only on a confirmed deletion, before the store
                    // starts it.
                    viewModel.tracking.tools.event("account_deletion_info", null)
                    viewModel.onConfirmDeleteAccountDialogSuccessResult()
                }
            }
            else -> super.onNavigationResult(requestCode, resultCode, data)
        }
    }

    private fun onDeletionFailure(event: CustomerDataStore.Event.DeletionFailure) {
        // When customerIsNotDeletable is true, the open-order texts are used; any other failure
        // gets the generic error texts.
        val title = if (event.customerIsNotDeletable) translations["account.accountDeletion.dialogErrorOpenOrderHeadline"] else translations["account.accountDeletion.dialogGenericErrorHeadline"]
        val body = if (event.customerIsNotDeletable) translations["account.accountDeletion.dialogErrorOpenOrderBody"] else translations["account.accountDeletion.dialogGenericErrorBody"]
        val confirmButtonText = translations["common.okay"]
        // Opened with plain navigate and no request code, so closing this dialog reports nothing
        // back. A null negativeButtonText leaves only the OK button.
        navigate(
            NavGraphDirections.actionToGenericDialog(
                title = title,
                message = body,
                positiveButtonText = confirmButtonText,
                negativeButtonText = null,
                requestKey = null
            )
        )
    }

    private fun onDeletionSuccessful() {
        val title = translations["common.successful"]
        val body = translations["account.accountDeletion.dialogSuccessfulBody"]
        val confirmButtonText = translations["common.okay"]
        // Uses a request code so that closing this dialog triggers
        // onDeleteAccountSuccessDialogResult in onNavigationResult.
        navigateWithResult(
            requestCode = REQ_DELETE_ACCOUNT_SUCCESS_DIALOG,
            directions = NavGraphDirections.actionToGenericDialog(
                title = title,
                message = body,
                positiveButtonText = confirmButtonText,
                negativeButtonText = null,
                requestKey = null
            )
        )
    }

    /**
     * Only opens a confirmation dialog. Deletion starts in onNavigationResult after a SUCCESS
     * result for REQ_CONFIRM_DELETE_ACCOUNT_DIALOG.
     */
    private fun onDeleteAccountButtonClick() {
        val title = translations["account.accountDeletion.dialogHeadline"]
        val body = translations["account.accountDeletion.dialogBody"]
        val confirmButtonText = translations["account.accountDeletion.dialogButton"]
        val cancelButtonText = translations["common.cancel"]
        navigateWithResult(
            requestCode = REQ_CONFIRM_DELETE_ACCOUNT_DIALOG,
            directions = NavGraphDirections.actionToGenericDialog(
                title = title,
                message = body,
                positiveButtonText = confirmButtonText,
                negativeButtonText = cancelButtonText,
                requestKey = null
            )
        )
    }

    /**
     * Only opens a confirmation dialog. Logout happens in onNavigationResult after a SUCCESS
     * result for REQ_LOGOUT_DIALOG.
     */
    private fun onLogoutButtonClick() {
        val title = translations["account.customerData.confirmLogoutHeadline"]
        val body = translations["account.customerData.confirmLogoutInfo"]
        val confirmButtonText = translations["account.customerData.logout"]
        val cancelButtonText = translations["common.cancel"]
        navigateWithResult(
            requestCode = REQ_LOGOUT_DIALOG,
            directions = NavGraphDirections.actionToGenericDialog(
                title = title,
                message = body,
                positiveButtonText = confirmButtonText,
                negativeButtonText = cancelButtonText,
                requestKey = null
            )
        )
    }


    /**
     * Reached only through the LogoutSuccessful event from the store.
     */
    private fun onLogoutSuccessful() {
        navigate(CustomerDataFragmentDirections.actionCustomerDataFragmentToLoginFragment())
    }

    /**
     * The result for REQ_CHANGE_EMAIL is not handled locally and passes to
     * super.onNavigationResult.
     */
    private fun startChangeEmailFragment() {
        navigateWithResult(
            requestCode = REQ_CHANGE_EMAIL,
            directions = CustomerDataFragmentDirections.actionCustomerDataFragmentToChangeEmailFragment()
        )
    }

    private fun startChangePasswordFragment() {
        navigateWithResult(
            requestCode = REQ_CHANGE_PASSWORD,
            directions = CustomerDataFragmentDirections.actionCustomerDataFragmentToChangePasswordFragment()
        )
    }

    /**
     * The codes must stay distinct, because onNavigationResult dispatches on them alone.
     */
    companion object {
        private const val REQ_CHANGE_EMAIL = 2
        private const val REQ_CHANGE_PASSWORD = 3
        private const val REQ_LOGOUT_DIALOG = 4
        private const val REQ_CONFIRM_DELETE_ACCOUNT_DIALOG = 5
        private const val REQ_DELETE_ACCOUNT_SUCCESS_DIALOG = 6
    }
}
