/*
 * Shows a login dialog that closes itself with a success or cancel result for whoever opened it.
 * It inflates its layout by checking each required child in turn. It then connects the close
 * button and the events of the embedded login buttons fragment to setting a result, showing error
 * text, or opening the email check screen. onResume closes the dialog with success whenever the
 * customer storage already reports a login, so coming back after logging in elsewhere dismisses
 * it.
 */
package de.sellato.myposterapp.core.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.feature.databinding.LoginDialogBinding
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.safeNavigate
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import javax.inject.Inject

@AndroidEntryPoint
class LoginBottomSheetDialog :
    Hilt_LoginBottomSheetDialog<LoginDialogBinding>() {
    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    /**
     * Looks up the children in a fixed order and builds the binding only when all five are found;
     * the logo is checked but not kept in the binding. On the first child that is missing it
     * throws a NullPointerException naming that child.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): LoginDialogBinding {
        val view = inflater.inflate(R.layout.login_dialog, container, false)
        val root = view as ConstraintLayout
        // Id of the required child looked up last, reported if it is missing
        var missingId = R.id.loginButtonsFragment
        val loginButtonsFragment =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.loginButtonsFragment)
        if (loginButtonsFragment != null) {
            // missingId is moved forward before each lookup, so the exception names the child that
            // failed: if only the headline is absent, the message reports loginHeadline.
            missingId = R.id.loginCloseButton
            val loginCloseButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.loginCloseButton)
            if (loginCloseButton != null) {
                missingId = R.id.loginErrorMessage
                val loginErrorMessage = ViewBindings.findChildViewById<TextView>(view, R.id.loginErrorMessage)
                if (loginErrorMessage != null) {
                    missingId = R.id.loginHeadline
                    val loginHeadline = ViewBindings.findChildViewById<TextView>(view, R.id.loginHeadline)
                    if (loginHeadline != null) {
                        missingId = R.id.loginSellatoLogo
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.loginSellatoLogo) != null) {
                            return LoginDialogBinding(
                                root,
                                loginButtonsFragment,
                                loginCloseButton,
                                loginErrorMessage,
                                loginHeadline
                            )
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, which is easier to read in a
        // crash report than the raw integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not just the first one, so a login finished on another screen
        // is picked up when the dialog comes back to the front.
        if (customerDataStorage.isLoggedIn) {
            // The result is set before popping so the caller can read it once the dialog leaves
            // the back stack.
            setResult(ResultCode.SUCCESS)
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make sure that the views are not displayed behind the navigation bar ...
        requireView().applyNavBarInsetPadding()

        binding.loginHeadline.text = translations["account.start.headline"]

        // Closing by hand reports CANCEL, which lets the caller tell dismissal apart from a
        // successful login.
        binding.loginCloseButton.setOnClickListener {
            setResult(ResultCode.CANCEL)
            findNavController().popBackStack()
        }

        // Assigning the listener replaces any earlier one on the embedded fragment, so only this
        // dialog reacts to its events.
        binding.loginButtonsFragment.getFragment<LoginButtonsFragment>()
            .eventListener = { event ->
                when (event) {
                    // Lost connection and server errors both show the server error translation.
                    LoginButtonsFragment.Event.NO_CONNECTION -> {
                        setLoginErrorMessage(translations["error.serverError"])
                    }
                    LoginButtonsFragment.Event.SERVER_ERROR -> {
                        setLoginErrorMessage(translations["error.serverError"])
                    }
                    LoginButtonsFragment.Event.RECONNECTED -> {
                        // An empty string clears any earlier error once the connection is back.
                        setLoginErrorMessage("")
                    }
                    LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN -> {
                        setLoginErrorMessage(translations["account.start.invalidToken"])
                    }
                    LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS -> {
                        setLoginErrorMessage(translations["account.error.facebookMailCopy"])
                    }
                    LoginButtonsFragment.Event.LOGIN_SUCCESS -> {
                        setResult(ResultCode.SUCCESS)
                        findNavController().popBackStack()
                    }
                    LoginButtonsFragment.Event.REGISTER_REQUEST -> {
                        // not handled in popup
                    }
                    // The email check screen is opened with redirectToAccountOverview false.
                    LoginButtonsFragment.Event.REDIRECT_TO_EMAIL_LOGIN -> {
                        findNavController().safeNavigate(
                            LoginBottomSheetDialogDirections.actionLoginDialogToEmailCheckFragment(
                                redirectToAccountOverview = false
                            ),
                            defaultNavOptions()
                        )
                    }
                }
            }
    }

    /**
     * A null message and an empty message both leave the error field showing no text.
     */
    fun setLoginErrorMessage(message: String?) {
        binding.loginErrorMessage.text = message
    }
}
