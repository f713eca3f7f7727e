/*
 * Holds the app's startup configuration, read by Gson from the JSON keys named in the annotations,
 * and derives the locale, the country and filtered views of shops, product screens and information
 * bars from it. Locale strings are expected in the form language_COUNTRY and are split on
 * underscores. Each derived value is recomputed on every access and never cached.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.util.isTestEnvironment
import java.util.Date
import java.util.Locale

data class InitialData(
        @SerializedName("channel")
        private val channel: String,
        @SerializedName("locale") val localeString: String,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("is_newsletter_checked")
        val isNewsletterChecked: Boolean,
        @SerializedName("image_path_prefix")
        val imageBaseUrl: String,
        @SerializedName("suitability")
        val suitability: Suitability,
        @SerializedName("information_bars")
        private val informationBars: List<InformationBar>?,
        @SerializedName("products")
        val products: Products,
        @SerializedName("payment_types")
        val paymentTypes: Map<String, List<String>>,
        @SerializedName("photoboxes_data")
        val photoboxData: PhotoboxData,
        @SerializedName("collages_data")
        val collageData: CollageData,
        @SerializedName("products_screen")
        private val _productsScreen: List<ProductContext>,
        @SerializedName("shops_v1")
        val shops: List<Shop>?,
        @SerializedName("pages")
        val pages: List<Page>,
        @SerializedName("deep_links")
        val deepLinks: List<DeepLink>?,
        @SerializedName("translations")
        val translations: Map<String, String>?,
        @SerializedName("locales")
        private val _localeStrings: List<String>?
) {
    /**
     * Takes the second underscore-separated part, so "de_DE" gives "DE". A locale string without
     * an underscore has no such part.
     */
    val country: String
        get() = localeParts[1]
    val locale: Locale
        get() = parseLocaleString(localeString)
    /**
     * Built from the filtered list, so en_GB never appears here, and a missing "locales" key
     * yields an empty list.
     */
    val locales: List<Locale>
        get() {
            val localeStrings = localeStrings
            return localeStrings.map { parseLocaleString(it) }
        }

    private fun splitLocale(locale: String): Array<String> {
        // Trailing empty pieces are dropped, so "de_DE_" still splits into just ["de", "DE"].
        return locale.split("_".toRegex()).dropLastWhile(predicate = { it.isEmpty() }).toTypedArray()
    }

    private val localeStrings: List<String>
        get() = _localeStrings
                ?.filter { it != "en_GB" }
                ?: listOf()

    /**
     * In the test environment every shop is returned regardless of its dates. Otherwise a shop
     * counts only while now lies strictly between its start and end dates, and null shops give an
     * empty list.
     */
    fun getActiveShops(): List<Shop> = if (isTestEnvironment()) {
        shops ?: listOf()
    } else {
        val now = Date()
        shops?.filter { now.after(it.startDate) && now.before(it.endDate) } ?: listOf()
    }

    fun getProductsScreen(): List<ProductContext> = _productsScreen.filter { !it.isEmpty }

    /**
     * Returns the first bar whose screen id list contains screenId. A bar with no list matches
     * only a null screenId, so with screenId "home" a bar with filterScreenIds null is skipped.
     */
    fun getInformationBar(screenId: String?): InformationBar? = informationBars?.firstOrNull { bar ->
        (bar.filterScreenIds?.contains(screenId)
                ?: (screenId == null))
    }

    private val localeParts: Array<String>
        get() = splitLocale(localeString)

    private fun parseLocaleString(locale: String): Locale {
        val parts = splitLocale(locale)
        return Locale(parts[0], parts[1])
    }
}
