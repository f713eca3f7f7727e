package de.sellato.myposterapp.core.model.domain

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.common.util.functions.parseLocale
import de.sellato.myposterapp.core.model.domain.shop.ExpressShopDate
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields fall back to their defaults: the guarantee flag true, the locales list empty, the
 * logo path null.
 */
@Serializable
data class InitialData(
        @SerialName("channel")
        val channel: String,
        @SerialName("locale")
        val localeString: String,
        @SerialName("currency")
        val currency: String,
        @SerialName("is_newsletter_checked")
        val isNewsletterChecked: Boolean,
        @SerialName("is_xmas_guarantee_production_time")
        val isXmasProductionTimeGuarantee: Boolean = true,
        @SerialName("image_path_prefix")
        val imagePathPrefix: String,
        @SerialName("image_url_prefix")
        val imageUrlPrefix: String,
        @SerialName("cdn_prefix")
        val cdnPrefix: String,
        @SerialName("suitability")
        val suitability: Suitability,
        @SerialName("information_bars")
        val informationBars: List<InformationBar>?,
        @SerialName("products")
        val products: Products,
        @SerialName("payment_types")
        val paymentTypes: Map<String, List<String>>,
        @SerialName("photoboxes_data")
        val photoboxData: PhotoboxData,
        @SerialName("collages_data")
        val collageData: CollageData,
        @SerialName("tiles")
        val productTiles: List<ProductTile>,
        @SerialName("shops_v1")
        val shops: List<Shop>?,
        @SerialName("pages")
        val pages: List<Page>,
        @SerialName("deep_links")
        val deepLinks: List<DeepLink>?,
        @SerialName("translations")
        val translations: Map<String, String>,
        @SerialName("locales")
        val _localeStrings: List<String> = emptyList(),
        @SerialName("brand_colors")
        val brandColorStrings: List<String>,
        @SerialName("express_shop_dates")
        val expressShopDates: List<ExpressShopDate>,
        @SerialName("loyalty_vouchers")
        val loyaltyVouchers: List<LoyaltyVoucher>?,
        @SerialName("onboardingImageUrls")
        val onboardingImageUrls: Map<String, String>,
        @SerialName("replacement_logo_path")
        val replacementLogoPath: String? = null
) {
    fun getActiveShops(): List<Shop> {
        val now = Date()
        // Both bounds are exclusive, so a shop is inactive at exactly its start or end instant. A
        // missing shops list yields an empty list.
        return shops?.filter { now.after(it.startDate) && now.before(it.endDate) } ?: emptyList()
    }

    fun getBrandColors(): List<Int> {
        return brandColorStrings.mapNotNull {
            try {
                ColorHelpers.hexToInt(it)
            } catch (exception: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * @param productTileSelector a lambda which specifies which product tile should be selected by index
     * @return a color based on the (index % numberOfColors) of a productTile and usable as brand color
     */
    fun getColorForProductTile(productTileSelector: (ProductTile) -> Boolean): Int {
        // A selector that matches no tile falls back to index 0, so the first brand color is used.
        val productTileIndex = productTiles.indexOfFirstOrElse(0, productTileSelector)
        val brandColors = getBrandColors()
        // Requires at least one parseable brand color: an empty list makes the modulo divide by
        // zero and throw. The index wraps, so with 3 colors tile index 5 gets color 5 % 3 = 2.
        return brandColors[productTileIndex % brandColors.size]
    }

    val country: String get() = locale.country
    val language: String get() = locale.language
    /**
     * @return the current app locale containing both language and country
     */
    val locale: Locale get() = parseLocale(localeString)
    /**
     * @return the information bar configured for the given [screenId]<br></br>
     * or null if no information bar has been configured for given [screenId]
     */
    fun getInformationBar(screenId: String? = null): InformationBar? {
        // A null screenId matches only bars whose filterScreenIds is null. A non-null screenId
        // never matches such unfiltered bars. The first match in list order wins.
        return informationBars?.firstOrNull {
            (it.filterScreenIds?.contains(screenId) ?: false) || (it.filterScreenIds == null && screenId == null)
        }
    }

    /**
     * @return the provided locale strings without "en_GB"
     */
    private fun getLocaleStrings(): List<String> {
        // Only the exact string "en_GB" is excluded.
        return _localeStrings.filterNot { it == "en_GB" }
    }

    /**
     * @return a list of all currently supported locales for this market<br></br>
     * They are obtained from provided String values and parsed with a helper method
     */
    val locales: List<Locale> get() {
        return getLocaleStrings().map { parseLocale(it) }
    }

    // Throws NoSuchElementException if no entry in any tile's flattenedHierarchy has this id.
    fun getProductTile(id: String): ProductTile =
            productTiles
                    .flatMap { it.getFlattenedHierarchy() }
                    .first { it.id == id }
}
