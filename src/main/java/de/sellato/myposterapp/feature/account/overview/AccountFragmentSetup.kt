/*
 * Sets up the account overview screen, with run as the entry point. It sets the app bar, shows or
 * hides the promoted vouchers button from a remote config flag, fills labels from translations,
 * wires buttons to navigate through the event handler's router, and pads the content for the
 * bottom navigation. It then binds the state consumer to the store's state for the view's
 * lifecycle, and loads orders and projects only on a fresh start.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.View
import androidx.work.impl.remoteConfig
import de.sellato.myposterapp.core.util.Translations

class AccountFragmentSetup(
  private val fragment: AccountFragment,
  private val eventHandler: AccountEventHandler,
  private val store: AccountStore,
  private val stateConsumer: AccountStateConsumer,
  private val apiInteractor: AccountApiInteractor,
  private val translations: Translations,
) {

  private fun setClickListeners() {
    fragment.binding.apply {
      currentOrderButton.setOnClickListener {
        // The order is read from the store at click time, not at setup, so the button follows
        // later state changes.
        val currentOrder = eventHandler.store.currentState.currentOrder
        // With no current order the click does nothing: there is no navigation and no tracking
        // event.
        if (currentOrder != null) {
          eventHandler.router.fragment.navigate(
            AccountFragmentDirections.actionAccountFragmentToOrderFragment(currentOrder.number)
          )
          // The event is logged only after a successful navigate call, so it counts real visits to
          // the order screen.
          eventHandler.tracking.tools.event("account_lastOrder", null)
        }
      }

      projectsButton.setOnClickListener {
        eventHandler.tracking.tools.event("projects_button", null)
        eventHandler.router.fragment.navigate(
          AccountFragmentDirections.actionAccountFragmentToProjectsFragment()
        )
      }

      dataButton.setOnClickListener {
        eventHandler.router.fragment.navigate(
          AccountFragmentDirections.actionAccountFragmentToCustomerDataFragment()
        )
      }

      ordersButton.setOnClickListener {
        eventHandler.router.fragment.navigate(
          AccountFragmentDirections.actionAccountFragmentToOrdersFragment()
        )
      }

      contactButton.setOnClickListener {
        eventHandler.router.fragment.navigate(
          AccountFragmentDirections.actionAccountFragmentToContactFragment()
        )
      }
    }
  }

  private fun setTranslations() {
    fragment.binding.apply {
      promotedVouchersButtonText.text = translations["account.overview.vouchersButton"]
      dataButtonTextView.text = translations["account.overview.customerDataButton"]
      ordersButtonTextView.text = translations["account.overview.ordersButton"]
      contactButtonTextView.text = translations["account.overview.contactButton"]
    }
  }

  private fun setupPromotedVouchers() {
    fragment.binding.promotedVouchersButton.apply {
      // When "enable_promoted_vouchers" is false the button gets GONE, which also takes it out of
      // the layout.
      visibility = if (remoteConfig.getBoolean("enable_promoted_vouchers")) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
  }

  private fun setupScrollView() {
    // Add view padding to make room for the bottom navigation
    fragment.applyBottomNavigationInsetPadding(fragment.binding.scrollViewContent)
  }

  fun run(savedInstanceState: Bundle?) {
    fragment.setupAppBarLayout(showHomeAsUp = false)

    setupPromotedVouchers()
    setTranslations()
    setClickListeners()
    setupScrollView()

    // Binding to viewLifecycleOwner stops updates when the view is destroyed, even if the fragment
    // lives on.
    stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

    // The bundle is null only on first creation. After recreation the store, a view model, still
    // holds its data, so the fetches are skipped.
    if (savedInstanceState == null) {
      apiInteractor.updateOrders()
      apiInteractor.updateProjects()
    }
  }
}
