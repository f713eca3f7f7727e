/*
 * Downloads order instructions for a URL through the app API and saves the bytes in the cache's
 * "instructions" folder, named after the URL path's last segment. The write goes through
 * AtomicFile, and any exception becomes a failed Result.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Context
import androidx.core.util.AtomicFile
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import java.io.File
import java.net.URI

class OrderDownloadInstructionsUseCaseImpl(
    private val appApiClient: AppApiClient,
    private val context: Context,
) {
    suspend fun run(url: String): Result<File> {
        return try {
            val instructions = appApiClient.getOrderInstructions(url)
            val directory = File(context.cacheDir, "instructions")
            if (!directory.exists()) directory.mkdir()

            // Only the path is used, so the query is ignored; a path "/a/b/guide.pdf" gives
            // "guide.pdf", and a later download with the same name replaces the earlier file.
            val fileName = URI.create(url).path.substringAfterLast(File.separatorChar)
            val file = File(directory, fileName)
            val atomicFile = AtomicFile(file)

            val outputStream = atomicFile.startWrite()
            outputStream.write(instructions)
            atomicFile.finishWrite(outputStream)

            Result.success(file)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
