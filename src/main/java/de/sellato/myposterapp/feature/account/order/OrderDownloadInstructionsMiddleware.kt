/*
 * Downloads an order's instructions file through the app API client, stores it in the app cache
 * and reports the outcome to the order store. The store first gets a start action. When the
 * request completes, it gets one event: either the saved file or an error. A finished action
 * follows after that, so state can bracket the download. The subscription is bound to the store's
 * scope through AutoDispose.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Context
import com.uber.autodispose.coroutinesinterop.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.io.File
import java.io.IOException
import java.net.URI
import androidx.core.util.AtomicFile
import kotlin.text.substringAfterLast

class OrderDownloadInstructionsMiddleware(
    private val context: Context,
    private val appApiClient: AppApiClient
) : Store.MiddlewareP<OrderStore, OrderDownloadInstructionsMiddleware.Parameters> {
    /**
     * Returns once subscribed; the result is handled later in the callback.
     */
    override suspend fun run(store: OrderStore, parameters: Parameters) {
        store.dispatch(OrderStore.Action.InstructionsDownloadStarted)
        appApiClient.getInstructions(parameters.instructionsUrl)
            .`as`(autoDisposable(store.scope))
            .subscribe { bytes, error ->
                if (error == null) {
                    val dir = File(context.cacheDir, "instructions")
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    val path = URI.create(parameters.instructionsUrl).path
                    // The file name is the last segment of the URL path, so /files/manual.pdf
                    // gives manual.pdf; a path with no separator is used whole.
                    val fileName = path.substringAfterLast(File.separatorChar, path)
                    val file = File(dir, fileName)
                    try {
                        // AtomicFile only puts the new content under the target name when
                        // finishWrite succeeds.
                        AtomicFile(file).run {
                            val stream = startWrite()
                            stream.write(bytes)
                            finishWrite(stream)
                        }
                        store.emit(OrderStore.Event.InstructionsDownloaded(file))
                    } catch (e: IOException) {
                        // A failed write, e.g. on a full disk, ends like a failed download.
                        store.emit(OrderStore.Event.InstructionsDownloadError)
                    }
                } else {
                    store.emit(OrderStore.Event.InstructionsDownloadError)
                }

                // Dispatched after success, after a write failure and after a download error
                // alike.
                store.dispatch(OrderStore.Action.InstructionsDownloadFinished)
            }
    }

    class Parameters(val instructionsUrl: String)
}
