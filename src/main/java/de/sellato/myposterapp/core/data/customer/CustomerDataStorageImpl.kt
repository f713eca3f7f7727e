/*
 * Keeps the customer's account state on the device. A preferences DataStore holds the logged-in
 * flag and the auth token. ObjectStorage holds the customer, the guest customer and the calendar,
 * card and photobook lists under fixed string keys. A StateFlow mirrors the stored customer: it is
 * loaded once from storage at construction and then updated by persistCustomer. The auth token is
 * also written to the block store wrapper, and at startup a logged-in user's stored token is
 * copied there again.
 */
package de.sellato.myposterapp.core.data.customer

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapper
import de.sellato.myposterapp.core.data.deleteSuspend
import de.sellato.myposterapp.core.data.getSuspend
import de.sellato.myposterapp.core.data.persistSuspend
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * A top-level delegate, so every instance created with the same Context uses the same store; the
 * project's preferencesDataStore helper gets the store name and these key names.
 */
private val Context.dataStore by preferencesDataStore(
    "CustomerDataStorageImpl", setOf(
        "KEY_LOGGED_IN",
        "KEY_TOKEN",
        "KEY_LAST_CUSTOMER_ID"
    )
)

class CustomerDataStorageImpl(
    private val context: Context,
    private val objectStorage: ObjectStorage,
    private val blockStoreWrapper: BlockStoreWrapper,
    coroutineScope: CoroutineScope,
) : CustomerDataStorage {

    companion object {
        val KEY_LOGGED_IN = booleanPreferencesKey("KEY_LOGGED_IN")
        val KEY_TOKEN = stringPreferencesKey("KEY_TOKEN")
    }

    // Holds null until the init coroutine has read the stored customer, so early collectors of
    // customerFlow first see null.
    private val mutableCustomerFlow: MutableStateFlow<Customer?> by lazy { MutableStateFlow(null) }

    init {
        // Runs in the caller's scope without blocking construction; isLoggedIn() here may also
        // write the logged-in flag as a side effect.
        coroutineScope.launch {
            mutableCustomerFlow.value = getCustomer()

            val loggedIn = isLoggedIn()
            if (loggedIn) {
                // Copies the token already in DataStore into the block store; when there is no
                // token, the block store is left as it is.
                getAuthToken()?.let { token -> blockStoreWrapper.updateData { it.copy(customerAuthToken = token) } }
            }
        }
    }

    // A read-only view, so only this class can emit new customers.
    private val customerStateFlow = mutableCustomerFlow.asStateFlow()

    // persistCustomer(null) sets the logged-in flag to false and emits null; only the orders,
    // photobooks and calendars entries are deleted here.
    override suspend fun clear() {
        persistAuthToken(null)
        persistCustomer(null)
        objectStorage.deleteSuspend("KEY_ORDERS")
        objectStorage.deleteSuspend("KEY_PHOTOBOOKS")
        objectStorage.deleteSuspend("KEY_CALENDARS")
    }

    override suspend fun getAuthToken(): String? {
        return context.dataStore.data.map { it[KEY_TOKEN] }.first()
    }

    override suspend fun getCalendars(): List<CustomerCalendar> {
        // A missing or null entry gives an empty list rather than null.
        return objectStorage.getSuspend<List<CustomerCalendar>>("KEY_CALENDARS") ?: emptyList()
    }

    override suspend fun getCards(): List<CustomerCard> {
        return objectStorage.getSuspend<List<CustomerCard>>("KEY_CARDS") ?: emptyList()
    }

    override suspend fun getCustomer(): Customer? {
        return objectStorage.getSuspend<Customer>("KEY_CUSTOMER")
    }

    override val customerFlow: Flow<Customer?> get() {
        return customerStateFlow
    }

    // A blocking call: the stream is read with Java deserialization on the calling thread.
    @Throws(IOException::class)
    override fun getGuestCustomer(): Customer? {
        return try {
            objectStorage.getStream("KEY_GUEST_CUSTOMER", false) { ObjectInputStream(it).readObject() as Customer }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "ObjectPersistence could not find file with key KEY_GUEST_CUSTOMER.")
            null
        }
    }

    override suspend fun getPhotobooks(): List<CustomerPhotobook> {
        return objectStorage.getSuspend<List<CustomerPhotobook>>("KEY_PHOTOBOOKS") ?: emptyList()
    }

    // Blocks the calling thread until the DataStore read, and any flag write in isLoggedIn(), has
    // finished.
    override val isLoggedIn: Boolean
        get() = runBlocking { isLoggedIn() }

    // Each access wraps the DataStore data flow in a new LoggedInFlow.
    override val isLoggedInFlow: Flow<Boolean>
        get() = LoggedInFlow(context.dataStore.data)

    override suspend fun persistAuthToken(authToken: String?) {
        // A null token removes the key, so getAuthToken then reads null instead of a stale value.
        context.dataStore.edit {
            if (authToken != null) {
                it[KEY_TOKEN] = authToken
            } else {
                it.remove(KEY_TOKEN)
            }
        }
        // Runs after the DataStore edit completes, and a null token is passed on to the block
        // store as well.
        blockStoreWrapper.updateData { it.copy(customerAuthToken = authToken) }
    }

    override suspend fun persistCalendars(calendars: List<CustomerCalendar>) {
        objectStorage.persistSuspend("KEY_CALENDARS", calendars)
    }

    override suspend fun persistCards(cards: List<CustomerCard>) {
        objectStorage.persistSuspend("KEY_CARDS", cards)
    }

    override suspend fun persistCustomer(customer: Customer?) {
        context.dataStore.edit {
            // The flag is written before the object, so null stores false and any customer stores
            // true.
            it[KEY_LOGGED_IN] = customer != null
        }

        objectStorage.persistSuspend("KEY_CUSTOMER", customer)
        // The flow is updated only after both writes have finished.
        mutableCustomerFlow.value = customer
    }

    override suspend fun persistGuestCustomer(customer: Customer?) {
        objectStorage.persistSuspend("KEY_GUEST_CUSTOMER", customer)
    }

    override suspend fun persistPhotobooks(photobooks: List<CustomerPhotobook>) {
        objectStorage.persistSuspend("KEY_PHOTOBOOKS", photobooks)
    }

    // Without the flag, a stored customer still counts as logged in and the flag is set for later calls.
    override suspend fun isLoggedIn(): Boolean {
        val loggedIn = context.dataStore.data.map { it[KEY_LOGGED_IN] ?: false }.first()
        if (loggedIn) {
            return true
        }

        // Fallback for a stored customer without the flag: for example, with the flag absent and a
        // customer present, true is written and returned, and the next call returns at the first
        // check.
        val customer = getCustomer()
        if (customer != null) {
            context.dataStore.edit { it[KEY_LOGGED_IN] = true }
            return true
        }

        return false
    }
}
