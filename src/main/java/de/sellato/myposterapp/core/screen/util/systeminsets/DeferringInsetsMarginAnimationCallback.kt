/*
 * Moves a view's bottom margin with the keyboard animation. The base callback reads the starting
 * margin in onPrepare, adds the positive gap between keyboard and system bar insets in onProgress,
 * and restores the starting margin in onEnd.
 */
package de.sellato.myposterapp.core.screen.util.systeminsets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
import androidx.core.view.WindowInsetsCompat
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins

class DeferringInsetsMarginAnimationCallback(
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
    /**
     * Only the bottom margin changes; updateLayoutParams fails if the view's params are not
     * MarginLayoutParams.
     */
    override fun applyInsets(view: View, bottomInset: Int) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            updateMargins(bottom = bottomInset)
        }
    }

    /**
     * Without margin params this reports 0. For example, with a margin of 16 and a 300 pixel gap,
     * the margin animates up to 316 and returns to 16 at the end.
     */
    override fun getDefaultInsetBottom(view: View): Int =
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
}
