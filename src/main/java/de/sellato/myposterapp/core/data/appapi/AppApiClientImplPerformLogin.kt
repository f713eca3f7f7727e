/*
 * Logs in by packing email and password into a LoginRequestBody sent to api.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.account.api.LoginRequestBody

private suspend fun AppApiClientImpl.performLogin(email: String, password: String) =
    api.login(LoginRequestBody(email = email, password = password))
