/*
 * Fragment that shows the photowall filter and exposes its current value. A module built from the
 * injected factory supplies the setup and the store. onViewCreated runs the setup, and callers
 * read filter or replace it through setFilter.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import de.sellato.myposterapp.feature.productinfo.databinding.PhotowallFilterFragmentBinding
import javax.inject.Inject

class PhotowallFilterFragment : Hilt_PhotowallFilterFragment<PhotowallFilterFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: PhotowallFilterModuleFactory
    /**
     * Created lazily on first use, so moduleFactory must be injected before setup, store or filter
     * is touched.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup get() = module.setup
    private val store get() = module.store

    /**
     * Read from the store's current state on each access, never cached.
     */
    val filter get() = store.currentState.filter

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhotowallFilterFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }

    fun setFilter(filter: PhotowallFilter) {
        // Scrolls back to the top before the new filter is dispatched.
        binding.scrollView.scrollTo(0, 0)
        store.dispatch(PhotowallFilterStore.Action.SetFilter(filter))
    }
}
