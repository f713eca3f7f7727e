package de.sellato.myposterapp.core.data.appapi

// Clears the stored auth token and customer.
internal suspend fun AppApiClientImpl.persistCustomerAfterAuthMismatch() {
    // Token and customer are both set to null, so neither is kept without the other.
    customerDataStorage.persistAuthToken(null)
    customerDataStorage.persistCustomer(null)
}
