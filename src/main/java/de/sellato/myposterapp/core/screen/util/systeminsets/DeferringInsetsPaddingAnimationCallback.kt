/*
 * Moves a view's bottom padding with the keyboard animation, using the base callback's sequence:
 * onPrepare records the starting padding, onProgress adds the inset gap, and onEnd restores the
 * starting padding.
 */
package de.sellato.myposterapp.core.screen.util.systeminsets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class DeferringInsetsPaddingAnimationCallback(
    view: View,
    bottomNavigationContainer: View?,
    dispatchMode: Int = DISPATCH_MODE_STOP,
    persistentInsetTypes: Int = WindowInsetsCompat.Type.systemBars(),
    deferredInsetTypes: Int = WindowInsetsCompat.Type.ime()
) : BaseDeferringInsetsAnimationCallback(
    view = view,
    bottomNavigationContainer = bottomNavigationContainer,
    dispatchMode = dispatchMode,
    persistentInsetTypes = persistentInsetTypes,
    deferredInsetTypes = deferredInsetTypes
) {
    override fun applyInsets(view: View, bottomInset: Int) {
        // Left, top and right padding are kept as they are.
        view.updatePadding(bottom = bottomInset)
    }

    /**
     * Read in onPrepare. For example, padding 24 plus a 250 pixel gap gives 274 during the
     * animation and 24 afterwards.
     */
    override fun getDefaultInsetBottom(view: View): Int = view.paddingBottom
}
