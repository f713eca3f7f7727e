/*
 * Queries an email's status by wrapping the address in an EmailStatusRequestBody for api.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusRequestBody

private suspend fun AppApiClientImpl.fetchEmailStatus(email: String) =
    api.getEmailStatus(EmailStatusRequestBody(email))
