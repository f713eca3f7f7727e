/*
 * Keeps a RecyclerView's scroll position across state restores even when the adapter fills in
 * asynchronously. onSaveInstanceState stores the view's own state and the layout manager's state
 * in a Bundle. On restore, the layout manager state is applied only after the adapter's first data
 * change, when items exist to scroll to. A state that is not a Bundle goes straight to the base
 * class.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.util.extension.doOnFirstDataChange

open class EnhancedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        if (bundle != null) {
            // The base class receives only the nested state it saved itself, never the wrapping
            // Bundle.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE))

            val layoutManagerState: Parcelable? =
                bundle.getParcelable(KEY_LAYOUT_MANAGER_STATE)

            // Restore the layout manager state once the adapter has delivered data
            if (layoutManagerState != null) {
                doOnFirstDataChange {
                    layoutManager?.onRestoreInstanceState(layoutManagerState)
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * If no layout manager is set, a null entry is stored and restore skips it.
     */
    override fun onSaveInstanceState(): Bundle = bundleOf(
        KEY_SUPER_STATE to super.onSaveInstanceState(),
        KEY_LAYOUT_MANAGER_STATE to layoutManager?.onSaveInstanceState()
    )

    companion object {
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
        private const val KEY_LAYOUT_MANAGER_STATE = "KEY_LAYOUT_MANAGER_STATE"
    }
}
