/*
 * Builds and updates the AccountState for the account overview screen. The starting state is
 * loaded synchronously with zero project counts. The init block then fills in those counts from
 * the customer data storage. Later actions passed to reduce replace single fields, such as the
 * customer on resume, the current order or one project count.
 */
package de.sellato.myposterapp.feature.account.overview

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.PromotedVouchers
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

import kotlinx.coroutines.runBlocking

class AccountStore(
  private val customerDataStorage: CustomerDataStorage,
  private val promotedVouchers: PromotedVouchers,
  savedStateHandle: SavedStateHandle
) : Store<AccountState, AccountStore.Action, Store.Event>(savedStateHandle) {
  init {
    // Loads the counts of the customer's saved photobooks, calendars and cards
    setState {
      val photobooksCount = customerDataStorage.getPhotobooks().size
      val calendarsCount = customerDataStorage.getCalendars().size
      val cardsCount = customerDataStorage.getCards().size
      copy(
        photobooksCount = photobooksCount,
        calendarsCount = calendarsCount,
        cardsCount = cardsCount
      )
    }
  }

  /**
   * Blocks the calling thread until the stored customer is read, and fails with
   * IllegalStateException if there is none. The counts start at zero and are filled in by setState
   * in the init block.
   */
  override val initialState: AccountState
    get() {
      val customer = runBlocking {
        customerDataStorage.getCustomer() ?: error("The account screen can not work without existing customer data.")
      }
      return AccountState(
        customer = customer,
        currentOrder = null,
        numPromotedVouchers = promotedVouchers.vouchers.size,
        photobooksCount = 0,
        calendarsCount = 0,
        cardsCount = 0
      )
    }

  /**
   * OrdersUpdated keeps the first order in list order whose isCurrent() is true. An empty list, or
   * one without such an order, sets currentOrder to null.
   */
  override fun reduce(state: AccountState, action: Action): AccountState = when (action) {
    is Action.OnResume -> state.copy(customer = action.customer)
    is Action.CustomerUpdated -> state.copy()
    is Action.OrdersUpdated -> state.copy(
      currentOrder = action.orders.firstOrNull { it.isCurrent() }
    )
    is Action.PhotobooksUpdated -> state.copy(photobooksCount = action.photobooks.size)
    is Action.CalendarsUpdated -> state.copy(calendarsCount = action.calendars.size)
    is Action.CardsUpdated -> state.copy(cardsCount = action.cards.size)
  }

  /**
   * Because the class is sealed, the when in reduce covers every subclass without an else branch.
   */
  sealed class Action : Store.Action {
    class OnResume(val customer: Customer) : Action()
    class CustomerUpdated : Action()
    class OrdersUpdated(val orders: List<CustomerOrderOverview>) : Action()
    class PhotobooksUpdated(val photobooks: List<CustomerPhotobook>) : Action()
    class CalendarsUpdated(val calendars: List<CustomerCalendar>) : Action()
    class CardsUpdated(val cards: List<CustomerCard>) : Action()
  }
}
