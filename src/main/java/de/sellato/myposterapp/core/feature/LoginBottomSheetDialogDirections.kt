/*
 * Builds the navigation action from the login dialog to the email check screen. The redirect flag
 * is carried in a Bundle under the key redirectToAccountOverview.
 */
package de.sellato.myposterapp.core.feature

import android.os.Bundle
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R

class LoginBottomSheetDialogDirections private constructor() {
    private data class ActionLoginDialogToEmailCheckFragment(val redirectToAccountOverview: Boolean) :
        NavDirections {
        override val actionId: Int = R.id.action_loginDialog_to_emailCheckFragment

        /**
         * A new Bundle is built on every read, so no caller shares one instance with another.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
            return result
        }
    }

    companion object {
        /**
         * The only way to get this action, since the data class is private.
         */
        fun actionLoginDialogToEmailCheckFragment(redirectToAccountOverview: Boolean): NavDirections =
            ActionLoginDialogToEmailCheckFragment(redirectToAccountOverview)
    }
}
