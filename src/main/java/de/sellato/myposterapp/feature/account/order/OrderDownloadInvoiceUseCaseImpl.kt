/*
 * Fetches an order's invoice bytes from the API client and saves them as a PDF in an "invoices"
 * folder under the app cache. It returns the saved file, or any exception wrapped in a Result.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Context

import androidx.core.util.AtomicFile

import de.sellato.myposterapp.core.data.appapi.AppApiClient

import java.io.File

class OrderDownloadInvoiceUseCaseImpl(
    private val appApiClient: AppApiClient,
    private val context: Context,
) {
    suspend fun run(orderNumber: String): Result<File> = try {
        val invoice = appApiClient.getOrderInvoice(orderNumber)
        val invoiceFolder = File(context.cacheDir, "invoices")
        if (!invoiceFolder.exists()) invoiceFolder.mkdir()
        val invoiceFile = File(invoiceFolder, "sellato-$orderNumber.pdf")
        val atomicFile = AtomicFile(invoiceFile)
        val output = atomicFile.startWrite()
        output.write(invoice)
        // finishWrite commits the side file written by startWrite onto invoiceFile, so the
        // returned path holds the whole written invoice.
        atomicFile.finishWrite(output)
        Result.success(invoiceFile)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
