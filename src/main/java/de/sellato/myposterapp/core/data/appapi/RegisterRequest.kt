/*
 * Wraps the four account fields into a RegisterRequestBody, sends it through the API's register
 * call and returns that result unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.account.api.RegisterRequestBody

internal suspend fun AppApiClientImpl.registerAccount(
    firstname: String,
    lastname: String,
    email: String,
    password: String
) = api.register(
    RegisterRequestBody(firstname = firstname, lastname = lastname, email = email, password = password),
)
