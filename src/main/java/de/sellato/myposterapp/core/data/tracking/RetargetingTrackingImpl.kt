/*
 * Reports app usage to Criteo as JSON events built by hand, and at startup reads the Play install
 * referrer into a Firebase user property. Each public method creates a Criteo event object, stamps
 * it with the current time, and copies its fields into a JSONObject under a fixed "event" name.
 * The object gets its timestamp in milliseconds, and the JSON goes to sendSerializedEvent on
 * tools.criteo. When tools.criteo is null, the methods build nothing and send nothing. Basket
 * contents for orderUpdate and purchase both come from createCriteoBasketProducts, and init
 * reaches Criteo only through appLaunch.
 */
package de.sellato.myposterapp.core.data.tracking

import android.content.Context
import android.content.SharedPreferences
import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.criteo.events.AppLaunchEvent
import com.criteo.events.BasketViewEvent
import com.criteo.events.CRTOLog
import com.criteo.events.DeeplinkEvent
import com.criteo.events.Event
import com.criteo.events.EventService
import com.criteo.events.HomeViewEvent
import com.criteo.events.JSONSerializer
import com.criteo.events.ProductViewEvent
import com.criteo.events.TransactionConfirmationEvent
import com.criteo.events.product.BasketProduct

import de.sellato.myposterapp.core.model.domain.order.api.OrderResponse
import de.sellato.myposterapp.core.model.domain.order.api.ResponsePhotobookArticle
import de.sellato.myposterapp.core.model.domain.order.api.ResponseReorderedArticle
import de.sellato.myposterapp.core.model.domain.order.api.accessory.ResponseAccessory
import de.sellato.myposterapp.core.model.domain.order.api.photobox.ResponsePhotobox
import de.sellato.myposterapp.core.model.domain.order.api.product.ResponseProduct

import java.util.Date

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONArray

import timber.log.Timber

/**
 * The context is used only to build the install referrer client; tools supplies the nullable
 * Criteo handle that every send depends on.
 */
class RetargetingTrackingImpl(
    private val context: Context,
    private val tools: TrackingTools
) : RetargetingTracking {

    /**
     * The connection is asynchronous, so the result arrives later in the listener, and each
     * callback branch ends in an appLaunch call, with or without a referrer.
     */
    override fun init() {
        try {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Other response codes still report a launch, without a referrer.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            // Reading the referrer can throw RemoteException, which is caught
                            // below and still reports a launch without a referrer.
                            val installReferrer: String = referrerClient.installReferrer.installReferrer

                            // Example: "utm_source=google-play&utm_medium=organic" gives utmSource
                            // ["utm_source","google-play"] and utmMedium ["utm_medium","organic"],
                            // so the organic source is "google-play".
                            val referrerComponents = installReferrer.split("&")

                            // find returns the first component that starts with the prefix; a
                            // missing key gives null and skips the organic branch.
                            val utmSource = referrerComponents.find { it.startsWith("utm_source") }?.split("=")
                            val utmMedium = referrerComponents.find { it.startsWith("utm_medium") }?.split("=")

                            // The size checks reject a key without "=" (size 1) and a value that
                            // itself contains "=" (size 3 or more); in both cases the raw referrer
                            // is used instead.
                            val utmOrganicSource = if (utmSource != null && utmSource.size == 2 &&
                                utmMedium != null && utmMedium.size == 2 && utmMedium.last() == "organic") utmSource.last() else null

                            // Only one of the two user properties is set for a given referrer: the
                            // bare source for organic installs, otherwise the whole referrer
                            // string.
                            if (utmOrganicSource != null) {
                                Firebase.analytics.setUserProperty(USER_PROPERTY_ORGANIC_SOURCE, utmOrganicSource)
                            } else {
                                Firebase.analytics.setUserProperty(USER_PROPERTY_INSTALL_REFERRER, installReferrer)
                            }

                            // Criteo always gets the full raw referrer, whichever Firebase
                            // property was written.
                            appLaunch(installReferrer)
                        } catch (e: RemoteException) {
                            Timber.e(e)
                            appLaunch(null)
                        }

                        // The connection is closed only on the OK path, after the referrer has
                        // been read or the read has failed.
                        referrerClient.endConnection()
                    } else {
                        appLaunch(null)
                    }
                }

                // A dropped service connection also reports a launch, without a referrer.
                override fun onInstallReferrerServiceDisconnected() {
                    appLaunch(null)
                }
            })
        } catch (e: SecurityException) {
            // Creating or connecting the client can throw SecurityException; the launch is still
            // reported so Criteo sees it.
            appLaunch(null)
            Timber.e(e)
        }
    }

    /**
     * Inside apply, this is tools.criteo, so jsonSerializer and sendSerializedEvent resolve
     * against it.
     */
    override fun deepLink(url: String) {
        tools.criteo?.apply {
            val deeplinkEvent = DeeplinkEvent(url)
            deeplinkEvent.timestamp = Date()
            // A JSONException leaves json null, and that null is still passed to
            // sendSerializedEvent together with the timestamp.
            val json: JSONObject? = try {
                JSONObject().apply {
                    put("event", "appDeeplink")
                    put("timestamp", JSONSerializer.getFormattedDate(deeplinkEvent.timestamp))
                    // Access tokens in the deeplink are masked before sending
                    val deeplinkUrl = deeplinkEvent.deeplinkUrl.get()
                    val filteredUrl = if (deeplinkUrl == null) {
                        null
                    } else {
                        // The "$1" keeps the filter pattern's first captured group and swaps the
                        // rest of the match for the marker; the backslash stops Kotlin from
                        // treating "$1" as a template.
                        jsonSerializer.accessTokenFilter.filterPattern.matcher(deeplinkUrl)
                            .replaceAll("\$1__REDACTED_ACCESS_TOKEN__")
                    }
                    // With org.json, putting a null value removes the key, so an event without a
                    // URL has no deeplink_uri field.
                    put("deeplink_uri", filteredUrl)
                    // Extra data is added last, after the fixed fields have been written.
                    JSONSerializer.addExtraData(deeplinkEvent, this)
                }
            } catch (e: JSONException) {
                CRTOLog.e("Error in JSON serialisation", e)
                null
            }

            sendSerializedEvent(deeplinkEvent.timestamp.time, json)
        }
    }

    /**
     * Carries no payload beyond the event name, the timestamp and extra data.
     */
    override fun homeView() {
        tools.criteo?.apply {
            val homeViewEvent: Event = HomeViewEvent()
            homeViewEvent.timestamp = Date()
            val json: JSONObject? = try {
                JSONObject().apply {
                    put("event", "viewHome")
                    put("timestamp", JSONSerializer.getFormattedDate(homeViewEvent.timestamp))
                    JSONSerializer.addExtraData(homeViewEvent, this)
                }
            } catch (e: JSONException) {
                CRTOLog.e("Error in JSON serialisation", e)
                null
            }

            sendSerializedEvent(homeViewEvent.timestamp.time, json)
        }
    }

    /**
     * Equal responses send nothing, so repeated updates with unchanged contents do not resend the
     * basket.
     */
    override fun orderUpdate(response: OrderResponse, previousResponse: OrderResponse) {
        if (response != previousResponse) {
            tools.criteo?.apply {
                val productList = createCriteoBasketProducts(response)
                // Despite its name, this variable holds a BasketViewEvent, which is sent as
                // "viewBasket".
                val transactionConfirmationEvent = BasketViewEvent(productList)
                transactionConfirmationEvent.timestamp = Date()
                val json: JSONObject? = try {
                    JSONObject().apply {
                        put("event", "viewBasket")
                        val basketProductList = transactionConfirmationEvent.basketProductList
                        // An empty basket leaves out the "product" key entirely instead of writing
                        // an empty array.
                        if (basketProductList != null && basketProductList.isNotEmpty()) {
                            val productArray = JSONArray()
                            for (basketProduct in transactionConfirmationEvent.basketProductList) {
                                productArray.put(JSONObject().apply {
                                    put("id", basketProduct.product.productId)
                                    put("price", basketProduct.product.price)
                                    put("quantity", basketProduct.quantity)
                                })
                            }
                            put("product", productArray)
                        }
                        val currency = transactionConfirmationEvent.currency.get()
                        // Currency is written only when the event reports one; otherwise the key
                        // is absent.
                        if (currency != null) {
                            put("currency", currency.currencyCode)
                        }
                        put("timestamp", JSONSerializer.getFormattedDate(transactionConfirmationEvent.timestamp))
                        JSONSerializer.addExtraData(transactionConfirmationEvent, this)
                    }
                } catch (e: JSONException) {
                    CRTOLog.e("Error in JSON serialisation", e)
                    null
                }

                sendSerializedEvent(transactionConfirmationEvent.timestamp.time, json)
            }
        }
    }

    /**
     * The product goes out as a single nested object with id and price and no quantity.
     */
    override fun productView(price: Float, sku: String) {
        tools.criteo?.apply {
            val productViewEvent = ProductViewEvent(price, sku)
            productViewEvent.timestamp = Date()
            val json: JSONObject? = try {
                JSONObject().apply {
                    put("event", "viewProduct")
                    val currency = productViewEvent.currency.get()
                    if (currency != null) {
                        put("currency", currency.currencyCode)
                    }
                    val product = productViewEvent.product.get()
                    if (product != null) {
                        put("product", JSONObject().apply {
                            put("id", product.productId)
                            put("price", product.price)
                        })
                    }
                    put("timestamp", JSONSerializer.getFormattedDate(productViewEvent.timestamp))
                    JSONSerializer.addExtraData(productViewEvent, this)
                }
            } catch (e: JSONException) {
                CRTOLog.e("Error in JSON serialisation", e)
                null
            }

            sendSerializedEvent(productViewEvent.timestamp.time, json)
        }
    }

    /**
     * Callers pass trackingAlreadySent = true to make the call a no-op, so one order is not
     * reported twice.
     */
    override fun purchase(response: OrderResponse, trackingAlreadySent: Boolean) {
        if (!trackingAlreadySent) {
            tools.criteo?.apply {
                val productList = createCriteoBasketProducts(response)
                // The order number becomes the transaction id, written as "id" below if the event
                // returns it.
                val transactionConfirmationEvent = TransactionConfirmationEvent(
                    response.order.number,
                    productList
                )
                transactionConfirmationEvent.timestamp = Date()
                val json: JSONObject? = try {
                    JSONObject().apply {
                        put("event", "trackTransaction")
                        val currency = transactionConfirmationEvent.currency.get()
                        if (currency != null) {
                            put("currency", currency.currencyCode)
                        }
                        val transactionId = transactionConfirmationEvent.transactionId.get()
                        if (transactionId != null) {
                            put("id", transactionId)
                        }
                        val basketProductList = transactionConfirmationEvent.basketProductList
                        if (basketProductList != null && basketProductList.isNotEmpty()) {
                            val productArray = JSONArray()
                            for (basketProduct in transactionConfirmationEvent.basketProductList) {
                                productArray.put(JSONObject().apply {
                                    put("id", basketProduct.product.productId)
                                    put("price", basketProduct.product.price)
                                    put("quantity", basketProduct.quantity)
                                })
                            }
                            put("product", productArray)
                        }
                        put("timestamp", JSONSerializer.getFormattedDate(transactionConfirmationEvent.timestamp))
                        JSONSerializer.addExtraData(transactionConfirmationEvent, this)
                    }
                } catch (e: JSONException) {
                    CRTOLog.e("Error in JSON serialisation", e)
                    null
                }

                sendSerializedEvent(transactionConfirmationEvent.timestamp.time, json)
            }
        }
    }

    /**
     * Public so the init callbacks can call it. The event and referrer are set before the Criteo
     * check, but nothing is sent or stored when tools.criteo is null.
     */
    fun appLaunch(referrer: String?) {
        val appLaunchEvent = AppLaunchEvent()
        if (referrer != null) {
            appLaunchEvent.googleReferrer.set(referrer)
        }
        tools.criteo?.apply {
            appLaunchEvent.timestamp = Date()
            val json: JSONObject? = try {
                JSONObject().apply {
                    put("event", "appLaunch")
                    val googleReferrer = appLaunchEvent.googleReferrer.get()
                    if (googleReferrer != null) {
                        put("referrer", googleReferrer)
                    }
                    // The first launch is remembered in Criteo's own preferences
                    var firstLaunch = false
                    val sharedPreferences: SharedPreferences =
                        EventService.context.getSharedPreferences("CriteoTracker", 0)
                    // The first call finds 0, reports true and stores 1; every later call, even
                    // after a restart, reports false. The flag only changes while JSON is being
                    // built for a non-null Criteo handle.
                    if (sharedPreferences.getInt("first_launch", 0) == 0) {
                        val editor = sharedPreferences.edit()
                        firstLaunch = true
                        editor.putInt("first_launch", 1)
                        // apply writes to disk asynchronously, but the in-memory value updates at
                        // once, so a second launch in the same process already reads 1.
                        editor.apply()
                    }
                    put("first_launch", firstLaunch)
                    put("timestamp", JSONSerializer.getFormattedDate(appLaunchEvent.timestamp))
                    JSONSerializer.addExtraData(appLaunchEvent, this)
                }
            } catch (e: JSONException) {
                CRTOLog.e("Error in JSON serialisation", e)
                null
            }

            sendSerializedEvent(appLaunchEvent.timestamp.time, json)
        }
    }

    private companion object {

        const val USER_PROPERTY_ORGANIC_SOURCE = "organic_source"
        const val USER_PROPERTY_INSTALL_REFERRER = "install_referrer"

        /**
         * Turns every line item of the order into a Criteo BasketProduct with sku, unit price and
         * quantity.
         */
        fun createCriteoBasketProducts(response: OrderResponse): List<BasketProduct> {
            val productList = mutableListOf<BasketProduct>()
            for (article: ResponseProduct in response.articles) {
                productList.add(BasketProduct(article.sku, article.priceCurrent, article.quantity))
            }

            val accessoryList = mutableListOf<BasketProduct>()
            for (accessory: ResponseAccessory in response.accessories) {
                // Accessory prices are divided by quantity; for example, priceCurrent 12 with
                // quantity 3 gives 4.0 each. The division is floating-point, so quantity 0 yields
                // infinity or NaN rather than an exception.
                accessoryList.add(
                    BasketProduct(
                        accessory.sku,
                        accessory.priceCurrent.toDouble() / accessory.quantity,
                        accessory.quantity
                    )
                )
            }

            val photoboxList = mutableListOf<BasketProduct>()
            for (photobox: ResponsePhotobox in response.photoboxes) {
                // Photoboxes, reordered articles and photobooks pass priceCurrent through
                // unchanged.
                photoboxList.add(
                    BasketProduct(
                        photobox.sku,
                        photobox.priceCurrent,
                        photobox.quantity
                    )
                )
            }

            val reorderedList = mutableListOf<BasketProduct>()
            for (reordered: ResponseReorderedArticle in response.reorderedArticles) {
                reorderedList.add(
                    BasketProduct(
                        reordered.sku,
                        reordered.priceCurrent,
                        reordered.quantity
                    )
                )
            }

            val photobookList = mutableListOf<BasketProduct>()
            for (photobook: ResponsePhotobookArticle in response.photobooks) {
                photobookList.add(
                    BasketProduct(
                        photobook.sku,
                        photobook.priceCurrent,
                        photobook.quantity
                    )
                )
            }

            // The output order is photobooks, reordered articles, photoboxes, accessories, then
            // plain products, which is not the order the lists were built in; this order carries
            // into the JSON product arrays.
            return mutableListOf<BasketProduct>().run {
                addAll(photobookList)
                addAll(reorderedList)
                addAll(photoboxList)
                addAll(accessoryList)
                addAll(productList)
                this
            }
        }
    }
}
