/*
 * Shows the accessory listing for one product tile and sends a picked accessory size into the
 * cart. The module is built lazily from the injected factory, this fragment and the store, and it
 * supplies the setup and the event handler. onViewCreated wires the tabs, the list and the state
 * subscription. startAccessorySizeDialog opens the size dialog under a request code, and
 * onNavigationResult filters the answer before handing it to the event handler. onResume re-syncs
 * the cart count each time the screen returns.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.feature.customformatdialog.BaseCustomFormatDialog
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.feature.productinfo.databinding.AccessoriesDetailFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class AccessoriesDetailFragment : Hilt_AccessoriesDetailFragment<AccessoriesDetailFragmentBinding>() {

    companion object {
        /**
         * Ties the size dialog started in startAccessorySizeDialog to its answer in
         * onNavigationResult.
         */
        private const val REQ_ACCESSORY_SIZE_DIALOG = 1
    }

    @Inject
    lateinit var moduleFactory: AccessoriesDetailModuleFactory

    private var lastSelectedFilter: AccessoryDetailFilter? = null

    private val store: AccessoriesDetailStore by viewModels()
    /**
     * Built on first use, in onViewCreated or onResume, after Hilt has injected moduleFactory.
     * Later reads return the same module.
     */
    private val module by lazy { moduleFactory.create(this, store) }
    private val eventHandler get() = module.accessoriesDetailEventHandler
    private val setup get() = module.accessoriesDetailSetup

    /**
     * Lazy, so the tile colour is looked up once, the first time the tab layout is styled.
     */
    val color by lazy { initialDataManager.initialData.getColorForProductTile { it.isAccessoryCategory() } }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): AccessoriesDetailFragmentBinding {
        return AccessoriesDetailFragmentBinding.inflate(inflater, container, false)
    }

    override val screenName: String get() {
        return getString(R.string.screen_accessories_listing)
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        // All three checks must pass. Cancelled results, other request codes or other payload
        // types are left to the superclass alone.
        if (requestCode == REQ_ACCESSORY_SIZE_DIALOG &&
            resultCode == ResultCode.SUCCESS &&
            data is BaseCustomFormatDialog.Result) {
            onAccessorySizeDialogResult(data)
        }
    }

    private fun onAccessorySizeDialogResult(result: BaseCustomFormatDialog.Result) {
        // If the dialog returns no type, nothing is added to the cart.
        val accessoryType = result.type ?: return
        val accessory = Accessory(accessoryType)

        // requestType wins when present and is only used to find the category tile to check. If it
        // is null, the accessory's own type is used, so a result with type "frame" and no
        // requestType looks for the "frame" tile.
        val displayAccessoryType = result.requestType ?: accessoryType
        eventHandler.addToCart(accessory, result.format, displayAccessoryType)
    }

    override fun onResume() {
        super.onResume()

        // Update state with the correct order count
        with(eventHandler) {
            val numOrderArticles = orderManager.order.size
            store.onNumOrderArticlesChanged(numOrderArticles)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(setup) {
            // The title key is built from the tile id, so tileId "x" reads "productsScreen.x".
            val title = translations.get("productsScreen.${args.tileId}")
            fragment.setupAppBarLayout(title, additionalSetup = AppBarBackgroundListener(this))

            val tabLayout = fragment.binding.tabLayout
            tabLayout.setBackgroundColor(fragment.color)
            tabLayout.addTabListener(
                true,
                onSelect = TabFilterListener(this),
                onReselect = TabScrollToTopListener(this)
            )

            val recyclerView = fragment.binding.recyclerView
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
            recyclerView.setEnableChangeAnimations()
            recyclerView.adapter = accessoriesDetailAdapter
            fragment.applyBottomNavigationInsetPadding(recyclerView)

            accessoriesDetailAdapter.addToCartClickListener = AccessoryClickListener(this)

            // Subscribed last, once the adapter and listeners are in place. The subscription is
            // bound to the view lifecycle, so it ends when the view is destroyed.
            stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        }

        trackViewItemList()
    }

    fun startAccessorySizeDialog(accessoryType: String) {
        val direction = AccessoriesDetailFragmentDirections.actionAccessoriesDetailFragmentToAccessorySizeDialog(accessoryType)

        navigateWithResult(direction, REQ_ACCESSORY_SIZE_DIALOG)
    }

    /**
     * Reports one list view per created view, keyed by the tile id from the store's args.
     */
    private fun trackViewItemList() = tracking.tools.event("view_item_list", mapOf("item_list_id" to store.args.tileId))

    /**
     * A plain field, so it is not restored when the fragment is recreated and then starts as null.
     */
    fun getLastSelectedFilter(): AccessoryDetailFilter? {
        return lastSelectedFilter
    }

    fun setLastSelectedFilter(filter: AccessoryDetailFilter?) {
        this.lastSelectedFilter = filter
    }
}
