/*
 * Shows an accessory list that works in one of two modes, chosen by args.data.returnResult. In
 * result mode it hands the selected accessory articles back to the previous screen. Otherwise it
 * adds them to the order, sends tracking events and opens the cart. A module, built lazily from
 * the injected factory and the view-model store, supplies the adapter, event handler, router and
 * state consumer. onViewCreated wires up the list, title, button and listeners, then subscribes
 * the state consumer to the store's state for the view's lifecycle.
 */
package de.sellato.myposterapp.feature.accessories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.feature.accessories.databinding.AccessoriesFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class AccessoriesFragment : Hilt_AccessoriesFragment<AccessoriesFragmentBinding>() {

    @Inject
    lateinit var moduleFactory: AccessoriesModuleFactory

    val args: AccessoriesFragmentArgs by navArgs()

    private val store: AccessoriesStore by viewModels()
    /**
     * Lazy because moduleFactory is only injected after construction; the first access comes from
     * onViewCreated through the getters below.
     */
    private val module: AccessoriesModule by lazy { moduleFactory.create(this, store) }

    /**
     * These getters read from the module on every access, so the first use of any of them creates
     * the module.
     */
    private val accessoriesAdapter: AccessoriesAdapter get() = module.accessoriesAdapter
    private val eventHandler: AccessoriesEventHandler get() = module.accessoriesEventHandler
    private val router: AccessoriesRouter get() = module.accessoriesRouter
    private val stateConsumer: AccessoriesStateConsumer get() = module.accessoriesStateConsumer

    override val screenName: String
        get() = getString(R.string.screen_accessories)

    override val showBottomNavigation: Boolean
        get() = false

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): AccessoriesFragmentBinding {
        return AccessoriesFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Returns true in both modes, so in cross-selling mode the press is consumed without any
     * navigation.
     */
    override fun onHomePressed(): Boolean {
        onReturn()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The up arrow is shown only when the screen returns a result.
        setupAppBarLayout(showHomeAsUp = args.data.returnResult)

        setupRecyclerView()
        setTranslations()
        setClickListeners()
        setupCtaButton()
        stateConsumer.subscribeTo(viewLifecycleOwner, store.state)
    }

    private fun setTranslations() {
        requireToolbar().title = if (args.data.returnResult) {
            translations.get("accessorySelection.cartTitle")
        } else {
            translations.get("accessorySelection.crossSellingTitle")
        }
    }

    private fun setupCtaButton() {
        // In cross-selling mode the continue button is drawn outlined.
        binding.continueButton.setOutlined(!args.data.returnResult)
        binding.continueButton.applyNavBarInsetMargin()
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = accessoriesAdapter

            // Extra end spacing of this dimension is added to the list, so its last item can
            // scroll clear of the continue button that sits over it.
            val spacerButtonCompensation = resources.getDimensionPixelSize(R.dimen.spacer_button_compensation)
            addItemDecoration(EndSpacingDecoration(spacerButtonCompensation, 1, EndSpacingDecoration.Position.END, 1))

            setEnableChangeAnimations()
            applyNavBarInsetPadding()
        }

        // Item, decrement and increment taps go straight to the event handler, which updates the
        // store that the state consumer renders.
        accessoriesAdapter.itemClickListener = eventHandler::itemClicked
        accessoriesAdapter.decrementClickListener = eventHandler::decrementClicked
        accessoriesAdapter.incrementClickListener = eventHandler::incrementClicked
    }

    private fun setClickListeners() {
        binding.continueButton.setOnClickListener {
            // Args, router and store are read through the event handler here, not from the
            // fragment's own fields.
            val eventHandler = eventHandler
            val args = eventHandler.args
            val router = eventHandler.router
            val store = eventHandler.store
            // Result mode behaves the same as onReturn: it sets a SUCCESS result with the selected
            // articles and pops back.
            if (args.returnResult) {
                val fragment = router.fragment
                fragment.setResult(
                    ResultCode.SUCCESS,
                    AccessoriesResult(store.currentState.selectedAccessoryArticles.values.toList())
                )
                fragment.findNavController().popBackStack()
            } else {
                // For example, with two accessories selected, both are added to the order and
                // upselling_success is sent with option "true". With none selected,
                // accessory_withoutAccessoryButton is sent first, then upselling_success with
                // "false".
                val hasSelection = store.currentState.selectedAccessoryArticles.isNotEmpty()
                val tracking = eventHandler.tracking
                if (hasSelection) {
                    eventHandler.orderManager.addItems(store.currentState.selectedAccessoryArticles.values.toList())
                } else {
                    tracking.tools.event("accessory_withoutAccessoryButton", null)
                }
                val option = if (hasSelection) "true" else "false"
                tracking.tools.event(
                    "upselling_success",
                    mapOf("option" to option, "item_category" to args.productCategory)
                )
                // The cart is opened whether or not anything was selected.
                router.fragment.navigate(NavGraphDirections.actionToCartFragment())
            }
        }
    }

    /**
     * In cross-selling mode this does nothing, so the up button leaves the screen unchanged.
     */
    private fun onReturn() {
        if (args.data.returnResult) {
            val fragment = router.fragment
            fragment.setResult(
                ResultCode.SUCCESS,
                AccessoriesResult(store.currentState.selectedAccessoryArticles.values.toList())
            )
            fragment.findNavController().popBackStack()
        }
    }

}
