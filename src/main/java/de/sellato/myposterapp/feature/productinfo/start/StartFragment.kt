/*
 * Hosts the start screen, with one lazily built StartModule supplying the setup, state consumer,
 * event handler, store and teaser adapter. onViewCreated runs the setup, onStart reports the
 * notification state and resumes teaser videos, and onStop pauses them. onResume refreshes the
 * store with the notification and draft state, and onDestroyView detaches the list adapter and
 * releases the players. As a navigation root, reset scrolls the list back to the top.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.os.Bundle
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.navigation.NavigationFragment
import de.sellato.myposterapp.core.navigation.NavigationRoot
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.productinfo.R

class StartFragment : NavigationFragment(), NavigationRoot {

    /**
     * Each getter below reads from this one module, so all callers share the same instances.
     */
    private val module by lazy { StartModule(appModule, this) }
    private val setup: StartFragmentSetup
        get() = module.startSetup

    override val stateConsumer: StartStateConsumer
        get() = module.startStateConsumer
    private val eventHandler: StartEventHandler
        get() = module.startEventHandler
    private val store: StartStore
        get() = module.startStore

    private val teasersAdapter: StartTeasersAdapter
        get() = module.startTeasersAdapter
    private val draftStorage: ProductDraftStorage
        get() = appModule.storageModule.productDraftStorage

    override fun getLayoutRes() = R.layout.fragment_start

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup.run()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so returning from the system settings reports the user's new
        // choice.
        eventHandler.onStart(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
        teasersAdapter.resumeVideoPlayers()
    }

    override fun onStop() {
        super.onStop()
        teasersAdapter.pauseVideoPlayers()
    }

    override fun onResume() {
        super.onResume()
        // Sends the current notification permission and whether any draft is saved, so the screen
        // reflects changes made elsewhere.
        store.dispatch(StartStore.Action.FragmentResumed(
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled(),
            draftStorage.hasSavedConfiguration
        ))
        tracking.retargeting.homeView()
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists; requireView would throw once it is gone.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = null
        teasersAdapter.releaseVideoPlayers()
        super.onDestroyView()
    }

    override fun reset() {
        // Scrolls the start list smoothly back to its first item.
        requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
    }
}
