/*
 * Lets the user edit a shipping address in an embedded address form that is prefilled from the
 * store's arguments. Tapping save validates the form and passes the entered address to the store.
 * The store answers through an event flow: success leaves the screen, and failure shows a toast
 * plus any field errors on the form. The form is set up in onViewCreated before event collection
 * starts, because both handleEvent and the save listener read addressFragment.
 */
package de.sellato.myposterapp.feature.account.updateshippingaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.addressform.AddressFormFragment
import de.sellato.myposterapp.core.addressform.AddressFormFragmentArgs
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.feature.account.databinding.UpdateShippingAddressFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UpdateShippingAddressFragment :
    Hilt_UpdateShippingAddressFragment<UpdateShippingAddressFragmentBinding>() {
    companion object {
        /**
         * Lets a form restored by the child fragment manager after recreation be found and reused
         * instead of adding a second one.
         */
        private const val TAG_ADDRESS_FRAGMENT = "TAG_ADDRESS_FRAGMENT"
    }

    override val showBottomNavigation: Boolean
        get() = false

    private val store: UpdateShippingAddressStore by viewModels()

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage
    /**
     * Assigned only in setupAddressFragment, so any read before onViewCreated reaches it throws.
     */
    private lateinit var addressFragment: AddressFormFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout(translations.get("account.orderDetail.addressChangeTitle"))
        setupAddressFragment()
        setupSaveButton()
        applyDeferringBottomNavigationInsetPadding(binding.root)
        applyBottomNavigationRespectingImeInsetMargin(binding.scrollView)

        // Collect store events only while the view lifecycle is at least started
        val events = store.events
        // The view's lifecycle is used rather than the fragment's, so collection ends when the
        // view is destroyed even if the fragment stays on the back stack.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            events.flowWithLifecycle(lifecycleOwner.lifecycle).collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: UpdateShippingAddressStore.Event) {
        when (event) {
            // Success removes this screen, returning to whatever screen opened it.
            UpdateShippingAddressStore.Event.Success -> findNavController().popBackStack()
            is UpdateShippingAddressStore.Event.Failure -> {
                toast(1, requireContext(), translations.get("account.address.warning"))
                // The error is optional, so a failure without one shows only the toast.
                event.error?.let { addressFragment.setErrors(it) }
            }
        }
    }

    private fun setupAddressFragment() {
        // A restored form keeps what the user had entered, which is why it is not rebuilt or
        // refilled.
        val reusedForm = childFragmentManager.findFragmentByTag(TAG_ADDRESS_FRAGMENT) as? AddressFormFragment
        // A new form is built in shipping mode and receives the stored address's country both as a
        // one-item list and as a single value.
        addressFragment = reusedForm
            ?: AddressFormFragment().setArgs(
                AddressFormFragmentArgs(
                    AddressFormFragment.Mode.SHIPPING_ADDRESS,
                    false,
                    false,
                    null,
                    null,
                    listOf(store.args.address.country),
                    store.args.address.country,
                )
            )

        // allowStateLoss lets the commit go through even after the fragment's state has been
        // saved, at the cost of the commit possibly not being restored.
        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.addressFragmentContainer, addressFragment, TAG_ADDRESS_FRAGMENT)
        }
        // A newly built form gets the stored address once its view exists, because the form is only
        // attached by the commit above.
        if (reusedForm == null) {
            addressFragment.doOnViewCreated(viewLifecycleOwner) {
                addressFragment.setAddress(store.args.address)
            }
        }
    }

    private fun setupSaveButton() {
        binding.saveButton.text = translations.get("common.save")
        binding.saveButton.setOnClickListener {
            // Nothing reaches the store unless the form reports itself valid.
            if (addressFragment.validate()) {
                val address = addressFragment.getAddress()
                store.onSaveButtonClick(address)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UpdateShippingAddressFragmentBinding.inflate(inflater, container, false)
}
