/*
 * Builds the checkout address screen for a CheckoutFormFragment. It sets the app bar and progress
 * step, attaches shipping, billing and price-total child fragments, labels the complete-order
 * button and wires the alternative-address switch. run() reads fragment.binding and
 * viewLifecycleOwner throughout, so it needs the fragment's view to exist. The address forms are
 * prepared in a coroutine from navigation args, stored customer data and persisted addresses,
 * while the price total comes from orderResponse. Child fragments found by tag are reused, so a
 * recreated view keeps one instance per container, and the state consumer is subscribed last.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.addressform.AddressFormFragment
import de.sellato.myposterapp.core.addressform.AddressFormFragmentArgs
import de.sellato.myposterapp.core.model.domain.payment.PaymentProvider
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutStep
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.launch

class CheckoutFormFragmentSetup(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore,
    private val stateConsumer: CheckoutFormStateConsumer,
    private val args: CheckoutFormFragmentArgs,
    private val orderResponse: OrderResponse,
) {

    fun run() {
        fragment.setupAppBarLayout(
            title = fragment.translations.get("account.address.title"),
        )
        fragment.binding.appBarLayout.checkoutProgress.setup(fragment.paymentMethod, CheckoutStep.ADDRESS)
        setupAddressFragments()
        setupPriceTotalFragment()
        setupCtaButton()

        with(fragment.binding) {
            alternativeBillingAddressInfo.text = fragment.translations.get("account.address.changeAddress")
            // Tapping the whole row flips the switch, which then fires the checked-change listener
            // below.
            alternativeBillingAddressClickTarget.setOnClickListener {
                fragment.binding.alternativeBillingAddressSwitch.toggle()
            }
            // A checked switch shows shippingAddressGroup and an unchecked one hides it.
            alternativeBillingAddressSwitch.setOnCheckedChangeListener { _, isChecked ->
                fragment.binding.shippingAddressGroup.isVisible = isChecked
            }

            fragment.applyDeferringBottomNavigationInsetPadding(root)
            fragment.applyBottomNavigationRespectingImeInsetMargin(scrollView)
        }

        // This runs after every listener and child fragment is set up, and it is tied to the view
        // lifecycle owner rather than the fragment's.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
    }

    /**
     * This is launched in the view's lifecycleScope so storage reads can suspend, and it is
     * cancelled if the view is destroyed first; the returned Job is not used.
     */
    private fun setupAddressFragments() = fragment.viewLifecycleOwner.lifecycleScope.launch {
        val persistedAddress = fragment.addressStorage.getPersistedAddress()
        // Args take priority over persisted data field by field; for example, args with a billing
        // address but no shipping address take shipping from storage.
        val billingAddress = args.billingAddress ?: persistedAddress?.billingAddress
        val shippingAddress = args.shippingAddress ?: persistedAddress?.shippingAddress
        val customer = fragment.customerDataStorage.getCustomer()

        // The email comes from the stored customer first, then the args customer, then the
        // persisted address.
        val email = customer?.email ?: args.customer?.email ?: persistedAddress?.email

        // A fragment already registered under the tag is reused and gets no new args. When
        // desiredShippingCountry is null, let yields null and setArgs receives null.
        val shippingAddressFragment = fragment.childFragmentManager
            .findFragmentByTag(TAG_SHIPPING_ADDRESS_FRAGMENT) as? AddressFormFragment
                ?: AddressFormFragment().setArgs(
                    orderResponse.desiredShippingCountry?.let {
                        // The email field is shown only when no stored customer email exists.
                        AddressFormFragmentArgs(
                            mode = AddressFormFragment.Mode.SHIPPING_ADDRESS,
                            showHeadline = true,
                            showEmailField = customer?.email == null,
                            address = shippingAddress,
                            email = email,
                            countryCodes = emptyList(),
                            desiredShippingCountry = it,
                        )
                    }
                )
        fragment.shippingAddressFragment = shippingAddressFragment

        val billingAddressFragment = fragment.childFragmentManager
            .findFragmentByTag(TAG_BILLING_ADDRESS_FRAGMENT) as? AddressFormFragment
                ?: AddressFormFragment().setArgs(
                    orderResponse.desiredShippingCountry?.let {
                        // Only the billing form receives orderResponse.shippingCountries; the
                        // shipping form gets an empty list. Its email field stays hidden.
                        AddressFormFragmentArgs(
                            mode = AddressFormFragment.Mode.BILLING_ADDRESS,
                            showHeadline = true,
                            desiredShippingCountry = it,
                            showEmailField = false,
                            address = billingAddress,
                            email = email,
                            countryCodes = orderResponse.shippingCountries,
                        )
                    }
                )
        fragment.billingAddressFragment = billingAddressFragment

        // allowStateLoss lets this commit run even if the coroutine resumes after the host saved
        // its state.
        fragment.childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.shippingAddressFragmentContainer, shippingAddressFragment, TAG_SHIPPING_ADDRESS_FRAGMENT)
        }

        fragment.childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.billingAddressFragmentContainer, billingAddressFragment, TAG_BILLING_ADDRESS_FRAGMENT)
        }

        // Errors are applied only once each child view exists. The email error goes to the
        // shipping form, the one form that may show the email field.
        billingAddressFragment.doOnViewCreated(fragment.viewLifecycleOwner) {
            setErrors(
                addressError = args.validationError?.billingAddress
            )
        }

        shippingAddressFragment.doOnViewCreated(fragment.viewLifecycleOwner) {
            setErrors(
                addressError = args.validationError?.shippingAddress,
                emailError = args.validationError?.email
            )
        }
    }

    private fun setupCtaButton() {
        fragment.binding.termsAndConditionsInfo.text = fragment.translations.get("account.address.data")

        // Only the Adyen provider gets "common.forward"; any other provider, or a null payment
        // method, gets "common.orderComplete".
        fragment.binding.completeOrderButton.text = if (fragment.paymentMethod?.provider == PaymentProvider.ADYEN) {
            fragment.translations.get("common.forward")
        } else {
            fragment.translations.get("common.orderComplete")
        }

        fragment.binding.completeOrderButton.setOnClickListener {
            fragment.onCompleteOrderButtonClicked() }
    }

    /**
     * Unlike the address forms, this runs synchronously, and it assigns the fragment to the host
     * before committing it.
     */
    private fun setupPriceTotalFragment() {
        fragment.priceTotalFragment =
            fragment.childFragmentManager.findFragmentByTag(TAG_PRICE_TOTAL_FRAGMENT)
                    as? PriceTotalFragment
                    ?: PriceTotalFragment()

        fragment.childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.priceTotalFragmentContainer, fragment.priceTotalFragment, TAG_PRICE_TOTAL_FRAGMENT)
        }

        // The totals are filled from orderResponse only after the child's view exists.
        fragment.priceTotalFragment.doOnViewCreated(fragment.viewLifecycleOwner) {
            fragment.priceTotalFragment.update(orderResponse, false)
        }
    }

    /**
     * Tags identify the child fragments across view recreation, so each must stay unique within
     * childFragmentManager.
     */
    companion object {
        private const val TAG_PRICE_TOTAL_FRAGMENT = "TAG_PRICE_TOTAL_FRAGMENT"
        private const val TAG_SHIPPING_ADDRESS_FRAGMENT = "TAG_SHIPPING_ADDRESS_FRAGMENT"
        private const val TAG_BILLING_ADDRESS_FRAGMENT = "TAG_BILLING_ADDRESS_FRAGMENT"
    }
}
