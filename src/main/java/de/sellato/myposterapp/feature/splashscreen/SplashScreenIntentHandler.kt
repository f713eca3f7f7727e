/*
 * Turns the Intent that launched the splash screen into an optional AppFeature for the caller.
 * handle checks the cases in a fixed order: custom-scheme or web URLs, shortcut actions from
 * string resources, notification actions, and shared images. If none of these match, it asks
 * Firebase Dynamic Links. Every branch reports through the onFinished callback, and in the image
 * and dynamic-link branches that call comes later, not before handle returns. handleUrl maps a URL
 * onto the deep links in the initial data, and trackNotificationOpened logs the opening of a push
 * notification.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver
import de.sellato.myposterapp.core.model.domain.AppFeature
import de.sellato.myposterapp.core.model.domain.DeepLink
import kotlinx.coroutines.launch

class SplashScreenIntentHandler(
    private val initialDataManager: InitialDataManager,
    private val deepLinkResolver: DeepLinkResolver,
    private val tracking: Tracking,
    private val imageStorage: ImageStorage,
) {

    /**
     * onFinished receives the feature to open (null means no target), the raw dynamic link and a
     * flag that is true only for the dynamic-link branch. Each branch calls it once.
     */
    fun handle(
        activity: ComponentActivity,
        intent: Intent?,
        onFinished: (AppFeature?, String?, Boolean) -> Unit,
    ) {
        val action: String? = intent?.action
        // This is a var because the share branch replaces it with the EXTRA_STREAM Uri when one is
        // present.
        var data: Uri? = intent?.data
        val dataString: String? = intent?.dataString

        val extras: Bundle? = intent?.extras
        val streamExtra: Uri? =
            extras?.let { BundleCompat.getParcelable(it, Intent.EXTRA_STREAM, Uri::class.java) }

        when {
            // Matching is by string prefix, so any URL starting with one of these two prefixes
            // goes to handleUrl.
            dataString != null && (dataString.startsWith("myposterapp://") ||
                    dataString.startsWith("https://www.sellato.")) ->
                onFinished(handleUrl(dataString), null, false)

            action == activity.getString(R.string.poster_action) ->
                onFinished(AppFeature.Material("poster"), null, false)

            action == activity.getString(R.string.leinwand_action) ->
                onFinished(AppFeature.Material("leinwand"), null, false)

            action == activity.getString(R.string.collage_action) ->
                onFinished(AppFeature.Collage, null, false)

            action == activity.getString(R.string.photobox_action) ->
                onFinished(AppFeature.Photobox(null, null), null, false)

            // In the notification branches, onFinished runs before the tracking call, so tracking
            // happens after the caller has been handed the target.
            action == "de.sellato.myposterapp.CART" -> {
                onFinished(AppFeature.Cart, null, false)
                trackNotificationOpened(extras)
            }

            action == "de.sellato.myposterapp.REDEEM_VOUCHER" -> {
                // If the voucher code extra is missing, the feature is null and the caller gets no
                // target, but the open is still tracked.
                onFinished(
                    extras?.getString("de.sellato.myposterapp.VOUCHER_CODE")
                        ?.let { AppFeature.RedeemVoucher(it) },
                    null,
                    false
                )
                trackNotificationOpened(extras)
            }

            action == "de.sellato.myposterapp.CART_REDEEM_VOUCHER" -> {
                onFinished(
                    extras?.getString("de.sellato.myposterapp.VOUCHER_CODE")
                        ?.let { AppFeature.CartRedeemVoucher(it) },
                    null,
                    false
                )
                trackNotificationOpened(extras)
            }

            action == "de.sellato.myposterapp.SHOW_ORDER" -> {
                onFinished(
                    extras?.getString("de.sellato.myposterapp.ORDER_NUMBER")
                        ?.let { AppFeature.ShowOrder(it) },
                    null,
                    false
                )
                trackNotificationOpened(extras)
            }

            action == "de.sellato.myposterapp.PHOTOPRINT_CATEGORY" -> {
                onFinished(
                    AppFeature.Photoprint(
                        initialDataManager.initialData.productTiles.first { it.isPhotoprintCategory() }
                    ),
                    null,
                    false,
                )
                trackNotificationOpened(extras)
            }

            action == "de.sellato.myposterapp.GOOGLE_PLAY_LISTING" -> {
                onFinished(AppFeature.GooglePlayListing, null, false)
                trackNotificationOpened(extras)
            }

            // Only ACTION_SEND with an image/ MIME type and some Uri gets here. Other shares fall
            // through to the dynamic-link check.
            action == Intent.ACTION_SEND && (streamExtra != null || data != null) &&
                    intent?.type?.startsWith("image/", ignoreCase = true) == true -> {
                val mimeType = intent?.type
                // The stream extra takes priority over the intent's data Uri.
                data = streamExtra ?: data

                if (data == null || mimeType == null) {
                    onFinished(null, null, false)
                } else {
                    // The Uri is copied into a val so the coroutine captures a non-null value.
                    val sharedUri = data
                    // The image is saved inside the activity's lifecycle scope, so the callback is
                    // skipped if that scope is cancelled first. A null result from persistImage
                    // reports no target.
                    activity.lifecycleScope.launch {
                        imageStorage.persistImage(sharedUri, mimeType)?.let {
                            onFinished(
                                AppFeature.Configurator("poster", it),
                                null,
                                false
                            )
                        } ?: onFinished(null, null, false)
                    }
                }
            }

            else -> {
                val availability = GoogleApiAvailability.getInstance()

                if (availability.isGooglePlayServicesAvailable(activity) ==
                    ConnectionResult.SUCCESS
                ) {
                    // This reads activity.intent, not the intent parameter. A null result, a
                    // failure or missing Play Services all report no target.
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(activity.intent)
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { pendingDynamicLinkData ->
                            if (pendingDynamicLinkData == null) {
                                onFinished(null, null, false)
                            } else {
                                val uri = pendingDynamicLinkData.link
                                val link = uri.toString()
                                onFinished(handleUrl(link), link, true)
                            }
                        }
                        .addOnFailureListener {
                            onFinished(null, null, false)
                        }
                } else {
                    onFinished(null, null, false)
                }
            }
        }
    }

    fun handleUrl(url: String): AppFeature? {
        val uri = Uri.parse(url)

        val uniqueIdentifier =
            (if (uri.path.isNullOrEmpty()) "/${uri.host}" else uri.path) ?: return null

        val path: String = uniqueIdentifier.removePrefix("/")

        // The first deep link in list order wins, either by its uniqueIdentifier or by any of its
        // paths starting with uniqueIdentifier. Missing deep links give an empty list.
        val deepLink: DeepLink? = initialDataManager.initialData.deepLinks.orEmpty()
            .find {
                it.uniqueIdentifier.startsWith(uniqueIdentifier) ||
                        it.paths.any { uri -> uri.startsWith(uniqueIdentifier) }
            }

        // If nothing matches, the slash-less path is resolved directly as a screen id.
        return deepLinkResolver.resolve(deepLink?.getScreenId() ?: path)
    }

    fun trackNotificationOpened(extras: Bundle?) {
        // This is null when there are no extras and "" when the bundle lacks the key. Either value
        // is still sent to both tracking calls.
        val notificationId = extras?.getString("de.sellato.myposterapp.NOTIFICATION_ID", "")
        val tools = tracking.tools
        tools.setUserProperty(notificationId, "last_push_id")
        tools.event("push_open", mapOf("id" to notificationId))
    }
}
