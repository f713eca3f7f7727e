/*
 * Declares storage for the signed-in customer, its auth token and its saved calendars, cards and
 * photobooks, plus a separate guest customer, mostly through suspend functions. Login state is
 * exposed three ways: a plain property, a Flow and a suspend function.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import java.io.IOException
import kotlinx.coroutines.flow.Flow

interface CustomerDataStorage {

    val customerFlow: Flow<Customer?>

    suspend fun persistCustomer(customer: Customer?)

    suspend fun getCustomer(): Customer?

    suspend fun persistGuestCustomer(customer: Customer?)

    suspend fun getAuthToken(): String?

    suspend fun persistAuthToken(authToken: String?)

    suspend fun persistCalendars(customerCalendars: List<CustomerCalendar>)

    suspend fun getCalendars(): List<CustomerCalendar>

    suspend fun persistCards(customerCards: List<CustomerCard>)

    suspend fun getCards(): List<CustomerCard>

    suspend fun persistPhotobooks(customerPhotobooks: List<CustomerPhotobook>)

    suspend fun getPhotobooks(): List<CustomerPhotobook>

    suspend fun clear()

    /**
     * Unlike every other function here it is not suspend, and it is declared to throw IOException.
     */
    @Throws(IOException::class)
    fun getGuestCustomer(): Customer?

    val isLoggedIn: Boolean

    val isLoggedInFlow: Flow<Boolean>

    suspend fun isLoggedIn(): Boolean
}
