/*
 * Builds a top-bar button state from a configurator state, and lets a fragment hand its result
 * back through the parent fragment manager, keyed by the request key stored in its arguments.
 */
package de.sellato.myposterapp.core.screen.navigation

import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState

internal fun CanvasAddToCartButtonState(state: CanvasConfiguratorState<*, *, *>) = CanvasAddToCartButtonStateImpl(
  state.isEditMode,
  state.coreState.isAddToCartOngoing,
  state.coreState.areImagesPersisted,
  state.isLoading,
)

fun Fragment.setResult(
    resultCode: ResultCode,
    parcelable: Parcelable? = null,
) {
    val requestKey = arguments?.getString("KEY_REQUEST_KEY") ?: ""
    // Integer.MIN_VALUE is the default for an absent argument and maps to null, so that value
    // cannot be sent as a real code.
    val requestCode = arguments?.getInt("KEY_REQUEST_CODE", Integer.MIN_VALUE)?.takeIf { it != Integer.MIN_VALUE }
    val result = bundleOf(
        "KEY_REQUEST_CODE" to requestCode,
        "KEY_RESULT_CODE" to resultCode,
        "KEY_RESULT_DATA" to parcelable,
    )
    parentFragmentManager.setFragmentResult(requestKey, result)
}
