/*
 * Collects event flows on a LifecycleOwner's scope; handle only narrows the element type to
 * Store.Event and forwards to handleEventFlow.
 */
package de.sellato.myposterapp.core.screen.uiarchitecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <E : Store.Event> Flow<E>.handle(
    owner: LifecycleOwner,
    function: suspend (E) -> Unit,
) = handleEventFlow(owner, function)

fun <E> Flow<E>.handleEventFlow(
    owner: LifecycleOwner,
    function: suspend (E) -> Unit,
) {
    owner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below STARTED and restarted when it
        // returns, and the launched job ends with the lifecycle scope.
        flowWithLifecycle(lifecycle = owner.lifecycle, minActiveState = Lifecycle.State.STARTED).collect {
            function(it)
        }
    }
}
