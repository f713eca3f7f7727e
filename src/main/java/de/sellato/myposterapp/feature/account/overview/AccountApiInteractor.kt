/*
 * Fetches the customer's orders and saved projects from the app API and feeds each successful
 * result into AccountStore as an action. Each method returns at once and does its work in a
 * coroutine on the store's viewModelScope, so the work ends if that scope is cancelled. Both give
 * up silently when no customer is stored. Any result other than success is ignored, leaving the
 * store's earlier data untouched.
 */
package de.sellato.myposterapp.feature.account.overview

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.api.CustomerOrderResponseBodyOverview
import kotlinx.coroutines.launch

class AccountApiInteractor(
    private val store: AccountStore,
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage
) {

  fun updateOrders() {
    store.viewModelScope.launch {
      // orders are only loaded for a logged-in customer
      customerDataStorage.getCustomer() ?: return@launch

      when (val ordersResult = appApiClient.getAllCustomerOrders()) {
        is AppApiResult.Success -> {
          val body = with(ordersResult.response) { requirePayload() }
          // Orders are only dispatched to the store and not persisted, unlike the three project
          // lists below.
          store.dispatch(AccountStore.Action.OrdersUpdated(body.orders))
        }
        else -> {}
      }
    }
  }

  fun updateProjects() {
    store.viewModelScope.launch {
      // Photobooks, calendars and cards are requested one after another in this same coroutine; a
      // failed request skips only its own persist and dispatch, so the later kinds still load.
      val customer = customerDataStorage.getCustomer() ?: return@launch

      // photobooks
      when (val photobooksResult = appApiClient.getAllCustomerPhotobooks(customer.id)) {
        is AppApiResult.Success -> {
          val photobooks = with(photobooksResult.response) { requirePayload() }
          customerDataStorage.persistPhotobooks(photobooks)
          store.dispatch(AccountStore.Action.PhotobooksUpdated(photobooks))
        }
        else -> {}
      }

      // calendars
      when (val calendarsResult = appApiClient.calendar.getAllCustomerCalendars(customer.id)) {
        is AppApiResult.Success -> {
          val calendars = with(calendarsResult.response) { requirePayload() }
          customerDataStorage.persistCalendars(calendars)
          store.dispatch(AccountStore.Action.CalendarsUpdated(calendars))
        }
        else -> {}
      }

      // cards
      when (val cardsResult = appApiClient.card.getAllCustomerCards(customer.id)) {
        is AppApiResult.Success -> {
          val cards = with(cardsResult.response) { requirePayload() }
          customerDataStorage.persistCards(cards)
          store.dispatch(AccountStore.Action.CardsUpdated(cards))
        }
        else -> {}
      }
    }
  }
}
