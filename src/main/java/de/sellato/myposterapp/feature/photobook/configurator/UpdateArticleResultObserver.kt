/*
 * Once the owner reaches the target lifecycle event, sets a SUCCESS result without data on the
 * fragment and pops it off the back stack.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.gms.internal.auth.setResult
import de.sellato.myposterapp.core.screen.navigation.ResultCode

class UpdateArticleResultObserver(private val targetEvent: Lifecycle.Event, private val fragment: PhotobookFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent) {
            // Removed first so that a repeated event cannot set the result or pop the back stack
            // twice.
            source.lifecycle.removeObserver(this)
            fragment.setResult(ResultCode.SUCCESS, null)
            fragment.findNavController().popBackStack()
        }
    }
}
