/*
 * Shows the checkout shipping screen: a list of shipping options and a country dropdown, both fed
 * by the view model's state flows. onViewCreated sets up the list, the texts, the click handling
 * and the dropdown adapter, then starts four collectors that redraw the screen while the view is
 * visible. Picking a country or an option sets the loading flag in the saved state handle and
 * passes the choice to the order manager. The option list is rebuilt from shippingOptions whenever
 * the selection or the loading state changes.
 */
package de.sellato.myposterapp.feature.checkout.shipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.checkout.databinding.ShippingFragmentBinding
import de.sellato.myposterapp.order.model.ShippingOption
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShippingFragment : Hilt_ShippingFragment<ShippingFragmentBinding>() {
    @Inject lateinit var shippingAdapter: ShippingAdapter
    /**
     * Assigned in onViewCreated before the countries collector starts, so renderShippingCountries
     * never sees it uninitialised.
     */
    lateinit var countryAdapter: ArrayAdapter<String>

    override val screenName: String get() = getString(R.string.screen_shipping)
    override val showBottomNavigation: Boolean get() = false

    private val viewModel: ShippingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shippingAdapter
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.two), 1))
            setEnableChangeAnimations()
        }

        setTranslations()
        setClickListeners()

        // Must exist before the collectors below launch, because renderShippingCountries clears
        // and refills it.
        countryAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_list_item)
        binding.countryAutoComplete.setAdapter(countryAdapter)

        // flowWithLifecycle pauses collection below STARTED and restarts it on return, so each
        // collector redraws from the latest value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedShippingOption
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderList(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.countries
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderShippingCountries(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedShippingCountry
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderSelectedShippingCountry(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderContent(it) }
        }
    }

    /**
     * The key is built from the upper-cased code, e.g. "de" becomes "account.address.countryDE".
     */
    private fun createCountryName(country: String) = translations.get("account.address.country${country.uppercase()}")
    /**
     * A null list maps to an empty one, so the dropdown is simply emptied.
     */
    private fun createCountryNames(countries: List<String>?) = countries?.map { createCountryName(it) } ?: emptyList()

    private fun renderContent(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading
        binding.countryInput.isEnabled = !isLoading
        // Redraws the list because every item carries the loading flag.
        renderList(viewModel.selectedShippingOption.value)
    }

    private fun renderList(selectedOptionParam: ShippingOption?) {
        // A null argument falls back to the flow's current selection.
        val selectedShippingOption = selectedOptionParam ?: viewModel.selectedShippingOption.value
        viewModel.shippingOptions.value
            .let { options ->
                val items = options?.map {
                    // An item counts as selected when it equals the selected option.
                    ShippingAdapter.Item(it, it == selectedShippingOption, viewModel.isLoading.value)
                }
                shippingAdapter.submitList(items)
                // The express notice shows only for exactly one option; with null options, null ==
                // 1 is false, so it stays hidden.
                binding.expressShippingInfo.isVisible = options?.size == 1
            }
    }

    private fun renderSelectedShippingCountry(country: String?) {
        // A null country leaves the field's text as it is.
        country
            ?.run {
                // Passing false sets the text without filtering, so the dropdown does not pop
                // open.
                binding.countryAutoComplete.setText(createCountryName(this), false)
            }
    }

    private fun renderShippingCountries(countries: List<String>?) {
        countryAdapter.clear()
        countryAdapter.addAll(createCountryNames(countries))
        countryAdapter.notifyDataSetChanged()
        // The clicked index is looked up in viewModel.countries, which relies on the adapter
        // holding the names in that same order. The listener is replaced on each emission. An
        // index out of range or the country already chosen does nothing.
        binding.countryAutoComplete.setOnItemClickListener { _, _, index, _ ->
            viewModel.countries
                .value
                ?.getOrNull(index)
                ?.takeIf { it != viewModel.selectedShippingCountry.value }
                ?.run {
                    // The loading flag is raised before the order manager is asked to change the
                    // country.
                    viewModel.savedStateHandle["KEY_IS_LOADING"] = true
                    viewModel.orderManager.setDesiredShippingCountry(this)
                }
        }
    }

    private fun setClickListeners() {
        // Clicking the option already selected is ignored; otherwise loading is set, the order
        // manager is told the type, and the option is stored as selected.
        shippingAdapter.clickListener = {
            if (it != viewModel.selectedShippingOption.value) {
                viewModel.savedStateHandle["KEY_IS_LOADING"] = true
                viewModel.orderManager.setShippingOption(it.type)
                viewModel.savedStateHandle["KEY_SELECTED_SHIPPING_OPTION"] = it
            }
        }
    }

    private fun setTranslations() {
        with(translations) {
            requireToolbar().title = get("shipping.page.title")
            binding.deliveryCountry.text = get("shipping.country.title")
            binding.deliveryInfo.text = get("shipping.country.info")
            binding.deliveryType.text = get("shipping.type.title")
            binding.expressShippingInfo.text = get("notice.shipping.express")
        }
    }

    /**
     * Inflated without attaching to the container, since the fragment adds the view itself.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = ShippingFragmentBinding.inflate(inflater, container, false)
}
