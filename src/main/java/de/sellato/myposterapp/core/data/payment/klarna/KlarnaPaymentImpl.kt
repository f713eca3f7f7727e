/*
 * Fetches the snippet through the app API client and switches delivery of its result or error to
 * the Android main thread.
 */
package de.sellato.myposterapp.core.data.payment.klarna

import de.sellato.myposterapp.core.data.appapi.AppApiClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single

class KlarnaPaymentImpl(private val appApiClient: AppApiClient) : KlarnaPayment {
    override fun getKlarnaSnippet(orderNumber: String): Single<String> =
        appApiClient.getKlarnaSnippet(orderNumber).observeOn(AndroidSchedulers.mainThread())
}
