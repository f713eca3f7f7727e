/*
 * Serves the "shareFile" web-view message by parsing a data URI from the message params, writing
 * its decoded content into a cache subdirectory, exposing that file through a FileProvider URI and
 * starting a system chooser with an ACTION_SEND intent. Parsing and validation run synchronously
 * in shareFile. File writing and intent building run in a coroutine on the delegate's own IO
 * scope, and the chooser is started on the Main dispatcher. Failures reply "false" to the sender
 * and send a "shareFileError" analytics event. A reply of "true" also emits a share-success event.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ShareFilePayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.createAnalyticsEventBuilder
import com.selviren.mobile.sdk.core.di.sendAnalyticsEvent
import com.selviren.mobile.sdk.core.io.assets.writer.FileWriter
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.DataUri
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.afterPrefix
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [NativeFunctionsDelegate] implementation for the Share feature.
 */

internal class ShareDelegate : NativeFunctionsDelegate, SdkComponent, CoroutineScope {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Checks if a given message can be delegated to this handler [ShareDelegate].
     *
     * @param message the message that needs to be checked if it can handled by this handler
     * @return whether this handler can handle the given message
     *
     * @see NativeFunctionsDelegate
     */
    override fun canHandleMessage(message: WebViewMessage): Boolean {
        // handleMessage dispatches on this same literal, so the two strings must stay in sync.
        return message.action == "shareFile"
    }

    /**
     * Handles a message delegated to this handler.
     *
     * If the message is a request for any of the supported component related actions, the related
     * method will be called.
     *
     * @param message [WebViewMessage] message that needs to be handled
     * @param nativeFunctionsController [NativeFunctionsController] which holds the [WebViewMessage]
     *
     * @see NativeFunctionsController
     */
    override fun handleMessage(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController
    ) {
        // Any other action is ignored without sending a response.
        when (message.action) {
            "shareFile" -> {
                shareFile(message, nativeFunctionsController)
            }
        }
    }

    /**
     * Handle the "shareFile" message.
     * @param message [WebViewMessage] message that needs to be handled
     * @param nativeFunctionsController [NativeFunctionsController] which holds the [WebViewMessage]
     */
    internal fun shareFile(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController,
    ) {
        // A missing key yields null here, and a missing dataUri makes the parsed result null as
        // well.
        val fileName = message.params["fileName"] as String?
        val dataUriRawValue = message.params["dataUri"] as String?
        val dataUri = dataUriRawValue?.let { rawValue ->
            val values = rawValue.split(",")

            // The split is on every comma, so "data:text/plain,hi" gives two parts and is
            // accepted, while unencoded text such as "data:,a,b" gives three parts and is
            // rejected.
            if (values.size != 2 || !values[0].startsWith(DATA_URI_PREFIX)) {
                // corrupted Data URI format
                null
            } else {
                val mimeEncodingString = values[0].afterPrefix(DATA_URI_PREFIX)
                val content = values[1]
                // For "data:image/png;base64,iVBOR" the string here is "image/png;base64", the
                // flag is true, and the MIME type becomes "image/png". Without ";base64",
                // parameters such as ";charset=utf-8" stay inside the MIME type.
                val isBase64Content = mimeEncodingString.endsWith(";base64")
                val rawMimeType = if (isBase64Content)
                    mimeEncodingString.split(";")[0]
                else mimeEncodingString

                // For "data:,hello" the MIME part is empty, so the wildcard type is used for both
                // the intent type and the extension lookup.
                val mimeType = if (rawMimeType.isBlank()) "*/*" else rawMimeType

                DataUri(mimeType, content, isBase64Content)
            }
        }

        // The event is sent before the null check, so malformed input is still recorded with its
        // raw value.
        val builder = createAnalyticsEventBuilder(Analytics.Event.SHARE_FILE)
        builder.addCustomPayload(ShareFilePayload(fileName, dataUri, dataUriRawValue))
        sendAnalyticsEvent(builder)

        // When parsing fails, the reply goes out synchronously and no coroutine is launched.
        if (dataUri == null) {
            logShareFileError(
                "Failed to parse the Data URI.",
                fileName,
                null,
                dataUriRawValue
            )
            respondShareFile(
                message,
                nativeFunctionsController,
                fileName,
                null,
                dataUriRawValue,
                false
            )

            return
        }

        // Runs on Dispatchers.IO through coroutineContext. Each launch gets a fresh Job, so these
        // coroutines have no common parent to cancel.
        launch {
            val intent = createShareFileIntent(fileName, dataUri, dataUriRawValue)
            // Reaching this branch means getFileURI has already logged the cause, so the code only
            // replies here.
            if (intent == null) {
                respondShareFile(
                    message,
                    nativeFunctionsController,
                    fileName,
                    dataUri,
                    dataUriRawValue,
                    false
                )
                return@launch
            }
            // The application is read again here, so a null at this point still fails the share
            // even if the file was already written.
            val applicationContext = KlarnaMobileSDKCommon.application

            if (applicationContext == null) {
                respondShareFile(
                    message,
                    nativeFunctionsController,
                    fileName,
                    dataUri,
                    dataUriRawValue,
                    false
                )

                logShareFileError(
                    "Missing application while trying to share a file.",
                    fileName,
                    dataUri,
                    dataUriRawValue
                )
                return@launch
            }

            // Starting the activity happens on the main thread. This reply therefore comes from
            // Main, while the earlier failure replies come from the IO coroutine.
            withContext(Dispatchers.Main) {
                if (IntentUtils.canHandleIntent(applicationContext, intent)) {
                    val chooserIntent = Intent.createChooser(intent, null).apply {
                        // The chooser is started from the application context rather than an
                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    // The reported success is exactly what startIntent returns; it is not a
                    // confirmation that the user completed a share.
                    val shouldSucceedSuccessCallback = IntentUtils.startIntent(
                        this@ShareDelegate,
                        applicationContext,
                        chooserIntent
                    )

                    respondShareFile(
                        message,
                        nativeFunctionsController,
                        fileName,
                        dataUri,
                        dataUriRawValue,
                        shouldSucceedSuccessCallback
                    )
                } else {
                    respondShareFile(
                        message,
                        nativeFunctionsController,
                        fileName,
                        dataUri,
                        dataUriRawValue,
                        false
                    )

                    logShareFileError(
                        "Couldn't find any activities on the device to handle the file we were trying to share.",
                        fileName,
                        dataUri,
                        dataUriRawValue
                    )
                }
            }
        }
    }

    /**
     * Returns null when no content URI could be produced. Otherwise it returns an ACTION_SEND
     * intent whose type is the parsed MIME type.
     */
    internal suspend fun createShareFileIntent(
        name: String?,
        uri: DataUri,
        dataUriRawValue: String?
    ): Intent? {
        val fileURI = getFileURI(
            name, uri, dataUriRawValue
        ) ?: return null

        return Intent().apply {
            action = Intent.ACTION_SEND
            type = uri.mimeType
            putExtra(Intent.EXTRA_STREAM, fileURI)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // URI read grants apply to an intent's data and ClipData. Putting the stream URI in
            // ClipData lets FLAG_GRANT_READ_URI_PERMISSION reach the receiving app.
            clipData = ClipData.newRawUri(name, fileURI)
        }
    }

    /**
     * Reports a failure twice: once as an error-level log line and once as a "shareFileError"
     * analytics event whose payload carries the name and the data URI.
     */
    internal fun logShareFileError(
        message: String,
        name: String?,
        uri: DataUri?,
        uriRawValue: String?
    ) {
        // 6 is the error log level
        log(null, message, 6, this)

        val builder = AnalyticsEvent.createBuilder("shareFileError", message)
        builder.addCustomPayload(
            ShareFilePayload(name, uri, uriRawValue)
        )
        sendAnalyticsEvent(builder)
    }

    internal fun respondShareFile(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController,
        name: String?,
        uri: DataUri?,
        uriRawValue: String?,
        shouldSucceedSuccessCallback: Boolean
    ) {
        // The reply goes back to the original sender and reuses its messageId so the web side can
        // match it. The success value is sent as the string "true" or "false".
        nativeFunctionsController.sendMessage(
            WebViewMessage(
                "shareFileResponse",
                nativeFunctionsController.getTargetName(),
                message.sender,
                message.messageId,
                mapOf("success" to shouldSucceedSuccessCallback.toString())
            )
        )

        // The success event is sent only for a positive reply. Failures are reported separately
        // through logShareFileError.
        if (shouldSucceedSuccessCallback) {
            val builder = createAnalyticsEventBuilder(Analytics.Event.SHARE_FILE_SUCCESS)
            builder.addCustomPayload(ShareFilePayload(name, uri, uriRawValue))
            sendAnalyticsEvent(builder)
        }
    }

    /**
     * The getter builds a new Job on every access, so the scope holds no lasting job and nothing
     * here cancels earlier launches.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    internal suspend fun getFileURI(
        name: String?,
        dataUri: DataUri,
        dataUriRawValue: String?
    ): Uri? {
        // Empty content is rejected before any file is created.
        if (dataUri.data.isEmpty()) {
            logShareFileError(
                "Didn't create the file URI. The data content is empty.",
                name,
                dataUri,
                dataUriRawValue
            )
            return null
        }

        val uri = withContext(Dispatchers.IO) {
            var uri: Uri?
            val application = KlarnaMobileSDKCommon.application

            // A null application returns null from the block, which then triggers the "missing
            // application" log below.
            if (application == null) {
                uri = null
                return@withContext uri
            }

            uri = try {
                val file = createFile(application, name, dataUri)

                // Decode the data to perform the actual saving of the file
                val decodedData = if (dataUri.isBase64) {
                    // Invalid base64 makes decode throw IllegalArgumentException, and the catch
                    // below turns that into a logged null.
                    Base64.decode(dataUri.data, Base64.NO_WRAP)
                } else {
                    // Non-base64 content is percent-decoded and written as UTF-8 text.
                    Uri.decode(dataUri.data).toByteArray()
                }

                // The FileWriter object serves as a shared lock, so this write is serialized with
                // any other code synchronizing on it.
                synchronized(FileWriter) {
                    file?.let { FileOutputStream(it).use { fos -> fos.write(decodedData) } }
                }

                // Existence and readability are checked after writing, and each failure is logged
                // with its own message before null is returned.
                if (!file.exists()) {
                    uri = null
                    logShareFileError(
                        "Failed to get the file URI. The file doesn't exist in the path.",
                        name,
                        dataUri,
                        dataUriRawValue
                    )
                } else if (!file.canRead()) {
                    uri = null
                    logShareFileError(
                        "Failed to read the file URI. The file is not readable in the path.",
                        name,
                        dataUri,
                        dataUriRawValue
                    )
                } else {
                    // The authority must match a FileProvider declared by the host app; for
                    // package "com.example.app" it is "com.example.app.klarna.fileprovider.share".
                    val authority =
                        application.applicationContext.packageName + ".klarna.fileprovider.share"
                    // getUriForFile throws if the file lies outside the provider's configured
                    // paths, and that case falls into the catch below.
                    uri = FileProvider.getUriForFile(application, authority, file)
                }

                uri
            } catch (e: Throwable) {
                logShareFileError(
                    "Failed to get the file URI. Error: ${e.message}",
                    name,
                    dataUri,
                    dataUriRawValue
                )
                null
            }

            return@withContext uri
        }

        // This check fires for any null from the block, so failures already logged inside it also
        // produce this second event with the missing-application message.
        if (uri == null) {
            logShareFileError(
                "Missing application to get the file URI to share.",
                name,
                dataUri,
                dataUriRawValue
            )
        }

        return uri
    }

    /**
     * Builds the target path only; the caller writes the bytes. The file lands in a fixed
     * subdirectory of the cache, which is created if it is missing.
     */
    private fun createFile(context: Context, name: String?, uri: DataUri): File {
        val baseCacheDir = context.cacheDir
        val generatedDirFile = File("${baseCacheDir}/klarna_mobile_sdk_shared_files")
        generatedDirFile.mkdirs()

        var generatedName = name
        // A null or blank name becomes "file_" plus a random UUID, so it never has an extension of
        // its own.
        if (generatedName.isNullOrBlank()) {
            val randomFileName = "file_${UUID.randomUUID()}"
            generatedName = randomFileName
        }

        var savedFileExtension = if (generatedName.isNotBlank()) {
            // "report.pdf" yields "pdf". "report" has no dot, so the empty default is filtered out
            // to null and the name goes on to the MIME lookup.
            generatedName.substringAfterLast(".", "").takeIf { it.isNotEmpty() && it != generatedName }
        } else null

        // With no extension, one is derived from the MIME type: "application/pdf" gives "pdf", so
        // "report" is saved as "report.pdf". The wildcard type gives no extension, and the name is
        // kept as is.
        if (savedFileExtension == null) {
            val uriRawValueMimeType: String? = uri.mimeType
            val generatedMimeType = MimeTypeMap.getSingleton()
                ?.getExtensionFromMimeType(uriRawValueMimeType)

            if (!generatedMimeType.isNullOrBlank()) {
                savedFileExtension = generatedMimeType
                generatedName += ".$savedFileExtension"
            }
        }
        // Only the last path segment is used so the file stays inside the shared files directory
        return File(generatedDirFile.path, File(generatedName).name)
    }

    companion object {
        private const val DATA_URI_PREFIX = "data:"
    }
}
