/*
 * A zero-argument callback whose classId picks one of two actions, casting target to the type that
 * action needs.
 */
package de.sellato.myposterapp.feature.more

import androidx.lifecycle.viewModelScope
import com.uber.autodispose.coroutinesinterop.asScopeProvider
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

// classId selects which of the combined lambdas runs
class GoogleLogoutOrScopeLambda(
    private val classId: Int,
    private val target: Any
): Function0<Any> {
    override fun invoke(): Any {
        // Id 0 needs a MoreEventHandler: it disconnects the Google login and unchecks the switch.
        // Any other id needs a Store and returns its viewModelScope as a scope provider.
        when(classId) {
            0 -> {
                val moreEventHandler = target as MoreEventHandler
                moreEventHandler.googleLogin.disconnect()
                moreEventHandler.fragment.binding.googleSwitch.isChecked = false
                return Unit
            }
            else -> return (target as Store<*, *>).viewModelScope.asScopeProvider()
        }
    }
}
