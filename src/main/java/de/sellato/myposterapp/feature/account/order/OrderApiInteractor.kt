/*
 * Handles account order actions against the API. The two download methods write the response bytes
 * to files under the app cache directory, creating the subdirectory on first use. reorder adds the
 * articles the server returns to the current order held by OrderManager. Each method returns a
 * cold Rx type, so nothing runs until it is subscribed.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Context

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.type.domain.cart.ReorderedArticle

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File
import java.net.URI

class OrderApiInteractor(
    private val context: Context,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val appState: AppState
) {
    fun downloadOrderInvoice(invoiceNumber: String): Single<File> {
        return appApiClient.getOrderInvoice(invoiceNumber)
            .map { bytes ->
                val invoicesDir = File(context.cacheDir, "invoices")
                if (!invoicesDir.exists()) {
                    invoicesDir.mkdir()
                }
                // For example, invoice number 12345 is saved as sellato-12345.pdf. writeBytes
                // replaces any earlier download with the same number.
                val invoiceFile = File(invoicesDir, "sellato-$invoiceNumber.pdf")
                invoiceFile.writeBytes(bytes)
                return@map invoiceFile
            }
    }

    fun downloadInstructions(url: String): Single<File> {
        return appApiClient.getInstructions(url)
            .map { bytes ->
                val instructionsDir = File(context.cacheDir, "instructions")
                if (!instructionsDir.exists()) {
                    instructionsDir.mkdir()
                }
                val uri = URI.create(url)
                // On Android the separator is '/', so the filename is the last path segment. For
                // the path /docs/a/guide.pdf, the last slash is at index 7 and substring(8) gives
                // guide.pdf. If the path has no slash, -1 + 1 = 0 keeps the whole path.
                val splitPos =
                    uri.path.lastIndexOf(File.separatorChar)

                val filename = uri.path.substring(splitPos + 1)

                val instructionsFile = File(instructionsDir, filename)
                instructionsFile.writeBytes(bytes)
                return@map instructionsFile
            }
    }

    fun reorder(articleNumber: String): Completable {
        return appApiClient.reorder(null, articleNumber)
            .map { it.requirePayload() }
            .doOnSuccess { payload ->
                synchronized(this) {
                    val orderedArticleNumbers =
                        orderManager.getOrder().reorderedArticles.map { it.number }
                    val newArticles = payload.reorderedArticles
                        .filter { !orderedArticleNumbers.contains(it.number) }
                    newArticles.forEach { reorderedArticle ->
                        orderManager.addToOrder(
                            ReorderedArticle(
                                appState.id,
                                reorderedArticle.number
                            )
                        )
                    }
                }
            }
            .ignoreElement()
    }
}
