package de.sellato.myposterapp.core.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.ui.util.findAncestor
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shows one screen's information bar as a list row. Dismissals are kept in AppState, so a bar
 * dismissed on one screen stays dismissed on every screen that shows it.
 */
class InformationBarController(
    val fragment: NavigationFragment,
    val informationBar: InformationBar?,
    private val translations: Translations,
    val appState: AppState,
    private val appFeatureHandler: AppFeatureHandler,
) {
    var informationBarView: WeakReference<ViewGroup>? = null

    var isInRecyclerView: Boolean = false

    private var dismissedJob: Job? = null

    fun isInformationBarDismissed(informationBar: InformationBar): Boolean =
        appState.isInformationBarDismissed(informationBar)

    /**
     * Puts the bar item first when there is a bar that has not been dismissed.
     */
    fun <T> addInformationBarItemToList(items: List<T>, informationBarItem: T): List<T> =
        if (informationBar != null && !isInformationBarDismissed(informationBar)) {
            listOf(informationBarItem) + items
        } else {
            items
        }

    fun bind(view: ViewGroup) {
        informationBarView = WeakReference(view)
        val informationBar = informationBar
        if (informationBar == null) {
            toggleInformationBar(false)
        } else {
            view.findViewById<TextView>(R.id.infoText).apply {
                text = informationBar.text
                setTextColor(informationBar.contentColor)
            }
            view.findViewById<View>(R.id.backgroundView).setBackgroundColor(informationBar.backgroundColor)
            // The whole bar is clickable only when it has a target screen.
            view.setOnClickListener(if (informationBar.targetScreenId != null) View.OnClickListener { onClick() } else null)
            view.findViewById<View>(R.id.dismissButton).setOnClickListener { onDismiss() }
            val infoButton: ImageButton = view.findViewById(R.id.infoButton)
            // INVISIBLE keeps the space of the info button so the layout does not shift.
            infoButton.visibility = if (informationBar.info != null) View.VISIBLE else View.INVISIBLE
            // The button's word shows only with the button.
            view.findViewById<View>(R.id.infoButtonLabel).visibility = infoButton.visibility
            infoButton.setOnClickListener { onInfo(informationBarState = informationBar) }
            dismissedJob?.cancel()
            dismissedJob = fragment.lifecycleScope.launch {
                collectDismissed(appState.isInformationBarDismissedStateFlow(informationBar), fragment)
            }
        }
        val recyclerView: ViewGroup? = view.findAncestor { it is RecyclerView }
        isInRecyclerView = recyclerView != null
        if (recyclerView == null) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }
        recyclerView?.postWithLifecycle { onLayout(recyclerView) }
    }

    /**
     * Hides the bound bar once it is dismissed, for as long as the fragment's view is started.
     */
    suspend fun collectDismissed(dismissedFlow: Flow<Boolean>, fragment: NavigationFragment) {
        dismissedFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle).collect { dismissed ->
            if (dismissed) toggleInformationBar(false)
        }
    }

    fun toggleInformationBar(visible: Boolean) {
        informationBarView?.get()?.isVisible = visible
    }

    fun onClick() {
        informationBar?.targetScreenId?.let { appFeatureHandler.handle(fragment, it) }
    }

    fun onDismiss() {
        informationBar?.let { appState.setInformationBarDismissed(it) }
    }

    fun onInfo(informationBarState: InformationBar) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(informationBarState.info)
            .setPositiveButton(translations["common.ok"], null)
            .show()
    }

    /**
     * A bar inserted above the first visible row would stay hidden above it, so a list that is
     * still at its top is scrolled back to the bar.
     */
    fun onLayout(recyclerView: ViewGroup) {
        if (recyclerView is RecyclerView && !recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0)
        }
    }

    companion object {
        const val VIEW_TYPE = 100
        val LAYOUT_RES = R.layout.information_bar
    }
}
