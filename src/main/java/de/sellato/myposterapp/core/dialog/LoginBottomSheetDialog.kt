/*
 * Runs a login bottom sheet that hosts LoginButtonsFragment and turns its events into error texts,
 * navigation, or a result for the caller. The view binding is built by hand, and a required child
 * that is absent aborts creation. The close button, a successful login and a resume while already
 * logged in all set a result and then pop this destination. A redirect instead replaces the sheet
 * with the email check screen without setting a result.
 */
package de.sellato.myposterapp.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.auth.zzgp
import com.google.android.gms.internal.auth.zzgt
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.databinding.DialogLoginBinding
import de.sellato.myposterapp.core.loginbuttons.LoginButtonsFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.util.applyNavBarInsetPadding
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckFragmentArgs
import javax.inject.Inject

@AndroidEntryPoint
class LoginBottomSheetDialog : BaseSheetDialog<DialogLoginBinding>() {
  @Inject
  lateinit var customerDataStorage: CustomerDataStorage

  /**
   * Children are looked up one by one; missingId is advanced before each lookup, so on failure it
   * holds the ID that was just not found.
   */
  override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): DialogLoginBinding {
    val view = inflater.inflate(R.layout.dialog_login, group, false)
    val layout = view as ConstraintLayout
    // id of the first required child view that is missing
    var missingId = R.id.loginButtonsFragment
    val loginButtonsFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.loginButtonsFragment)
    if (loginButtonsFragment != null) {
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
            // The logo must exist but is not passed to the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.loginSellatoLogo) != null) {
              return DialogLoginBinding(layout, loginButtonsFragment, loginCloseButton, loginErrorMessage, loginHeadline)
            }
          }
        }
      }
    }
    // getResourceName gives the full "package:type/name" form for the exception text.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)

    requireView().applyNavBarInsetPadding()

    binding.loginHeadline.text = translations.get("account.start.headline")

    binding.loginCloseButton.setOnClickListener {
      // The result is set before popBackStack, so it is in place when this destination leaves the
      // stack.
      zzgp.setResult(this, ResultCode.CANCEL, null)
      findNavController().popBackStack()
    }

    binding.loginButtonsFragment.getFragment<LoginButtonsFragment>().setEventListener { event ->
      when (event) {
        // Connection loss and server failure share one message; RECONNECTED below clears it.
        LoginButtonsFragment.Event.NO_CONNECTION, LoginButtonsFragment.Event.SERVER_ERROR -> {
          binding.loginErrorMessage.text = translations.get("error.serverError")
        }

        LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN -> {
          binding.loginErrorMessage.text = translations.get("account.start.invalidToken")
        }

        LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS -> {
          binding.loginErrorMessage.text = translations.get("account.error.facebookMailCopy")
        }

        LoginButtonsFragment.Event.REDIRECT_TO_EMAIL_LOGIN -> {
          // Pops loginBottomSheet inclusively, so back from the email check does not reopen this
          // sheet; the argument false goes to EmailCheckFragmentArgs.
          zzgt.`safeNavigate$default`(
            findNavController(),
            R.id.emailCheckFragment,
            EmailCheckFragmentArgs(false).toBundle(),
            NavOptions.Builder()
              .setPopUpTo(R.id.loginBottomSheet, true)
              .setEnterAnim(R.anim.nav_slide_in_right)
              .setExitAnim(R.anim.nav_slide_out_left)
              .setPopEnterAnim(R.anim.nav_slide_in_left)
              .setPopExitAnim(R.anim.nav_slide_out_right)
              .build()
          )
        }

        // Same result-then-pop order as the close button and onResume.
        LoginButtonsFragment.Event.LOGIN_SUCCESS -> {
          zzgp.setResult(this, ResultCode.SUCCESS, null)
          findNavController().popBackStack()
        }

        LoginButtonsFragment.Event.RECONNECTED -> {
          // An empty string removes any earlier error once the connection is back.
          binding.loginErrorMessage.text = ""
        }

        else -> {}
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // Checked on every resume, so a sheet returned to after a login done elsewhere closes itself
    // with SUCCESS instead of asking again.
    if (customerDataStorage.isLoggedIn) {
      zzgp.setResult(this, ResultCode.SUCCESS, null)
      findNavController().popBackStack()
    }
  }
}
