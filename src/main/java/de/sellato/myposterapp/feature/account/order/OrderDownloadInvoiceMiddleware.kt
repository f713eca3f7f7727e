/*
 * Downloads the invoice of the store's current order and saves it as a PDF in the app cache. The
 * store gets the same sequence as for the instructions download: a start action, then a file or
 * error event, then a finished action. If there is no current order or invoice number, nothing is
 * dispatched.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Context
import com.uber.autodispose.coroutinesinterop.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.io.File
import java.io.IOException
import androidx.core.util.AtomicFile

class OrderDownloadInvoiceMiddleware(
    private val context: Context,
    private val appApiClient: AppApiClient
) : Store.Middleware<OrderStore> {
    override suspend fun run(store: OrderStore) {
        val invoiceNumber = store.currentState.order?.invoiceNumber ?: return

        store.dispatch(OrderStore.Action.InvoiceDownloadStarted)
        appApiClient.getOrderInvoice(invoiceNumber)
            .`as`(autoDisposable(store.scope))
            .subscribe { bytes, error ->
            if (error == null) {
                val dir = File(context.cacheDir, "invoices")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // The name depends only on the invoice number, so downloading the same invoice
                // again overwrites the cached file.
                val file = File(dir, "printshop-$invoiceNumber.pdf")
                try {
                    AtomicFile(file).run {
                        val stream = startWrite()
                        stream.write(bytes)
                        finishWrite(stream)
                    }
                    store.emit(OrderStore.Event.InvoiceDownloaded(file))
                } catch (e: IOException) {
                    // A failed write, e.g. on a full disk, ends like a failed download.
                    store.emit(OrderStore.Event.InvoiceDownloadError)
                }
            } else {
                store.emit(OrderStore.Event.InvoiceDownloadError)
            }

            // Runs on every completed request, whatever the outcome.
            store.dispatch(OrderStore.Action.InvoiceDownloadFinished)
        }
    }
}
