/*
 * Builds user-facing text by looking up keys in the map from dataProvider and formatting sizes,
 * lengths and dates with the given locale. Every lookup that goes through get logs a missing key
 * and returns the key itself, so callers get a non-null string. Product-related methods first
 * build a key from model fields, such as the material type, frame type, photobox options or
 * photobook page index, and then resolve it through get. The companion helpers that split facts,
 * fill placeholders and build keys do not touch the translation map, so they can be called without
 * an instance.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.ShopProduct
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.order.model.ShippingOption
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import de.sellato.myposterapp.photobook.model.util.leftPhotobookDoublePageNumber

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import timber.log.Timber

/**
 * Translation service for building strings using the translation map.
 * Usage: `translations.get("string.id")`.
 */
class Translations(
        val dataProvider: TranslationsDataProvider,
        val locale: Locale
) {

    val calendar = Calendar.getInstance(locale)
    /**
     * At most one fraction digit and no grouping, with the decimal separator taken from the
     * locale: 297 mm / 10 gives "29.7" (a comma under a German locale), and 300 mm / 10 gives
     * "30".
     */
    val decimalFormat = DecimalFormat("####.#", DecimalFormatSymbols.getInstance(locale))

    /**
     * Created on first use, by shippingDate; it renders the full weekday name followed by
     * day.month.year.
     */
    val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("EEEE, dd.MM.yyyy", locale) }
    val calendarStartDateFormat = SimpleDateFormat("MMMM yyyy", locale)
    val calendarDateFormatShort = SimpleDateFormat("MMM", locale)
    private val calendarDateLCFormat = SimpleDateFormat("MMMM", locale)

    /**
     * Looks up "formatGroup.type.<key>". When useSubtitle is set and the text contains a colon,
     * the first two colon-separated parts swap places, so "A:B" becomes "B:A". Any part after a
     * second colon is dropped.
     */
    fun formatGroup(key: String, useSubtitle: Boolean): String {
        var group = get("formatGroup.type.$key")
        if (useSubtitle && group.contains(":")) {
            val parts = group.split(":")
            group = "${parts[1]}:${parts[0]}"
        }
        return group
    }

// ===========================================================================
// Translation methods
// ===========================================================================

    // #### Base method to access translation data ####
    operator fun get(key: String): String {
        // The map is fetched from the provider on every call, so any change the provider makes is
        // seen by the next lookup.
        val translation = dataProvider.getTranslations()[key]
        return if (translation == null) {
            Timber.w("Missing translation key: $key")
            key
        } else {
            translation
        }
    }

    /**
     * Width and height are in millimeters and are divided by 10 unless millimeters is set. For
     * example, 300 and 400 with short on give "30 × 40 <cm>". With portrait set, the two values
     * swap and give "40 × 30 <cm>". With leftToRight set, the spaces are dropped. When short is
     * off, the pattern has only two %s, so String.format ignores the unit argument.
     */
    fun formatName(width: Float, height: Float, portrait: Boolean, short: Boolean = true, leftToRight: Boolean = false, millimeters: Boolean = false): String {
        val scale: Double
        var format = if (leftToRight) "%s×%s" else "%s × %s"
        if (short) {
            format += if (leftToRight) "%s" else " %s"
        }
        val unit: String
        val decimalFormat = decimalFormat
        if (millimeters) {
            scale = 1.0
            unit = get("common.millimeters")
        } else {
            scale = 10.0
            unit = get("common.centimeter")
        }

        var left = decimalFormat.format(width / scale)
        var right = decimalFormat.format(height / scale)
        if (portrait) {
            val temp = left
            left = right
            right = temp
        }

        return String.format(format, left, right, unit)
    }

    /**
     * Converts millimeters to centimeters with at most one decimal, so 125 becomes "12.5". When
     * withUnit is set, a space and the centimeter label are appended.
     */
    fun length(millimeters: Int, withUnit: Boolean): String {
        val unit = if (withUnit) " ${get("common.centimeter")}" else ""
        val numberString = decimalFormat.format(millimeters / 10.0)
        return "$numberString$unit"
    }

    /**
     * Integer division truncates the width, so 25 mm is shown as 2. The part of mat.type after
     * "mat-" selects the material key, and a type without that prefix is used whole.
     */
    fun matDescription(mat: Mat, millimeters: Int): String {
        return String.format(
                "%s %s %s %s",
                get("frame.material.title"),
                get("frame.material.${mat.type.substringAfter("mat-")}"),
                millimeters / 10,
                get("common.centimeter")
        )
    }

    fun name(material: Material): String {
        val type = material.type
        return get("material.type.$type")
    }

    fun name(format: Format, portrait: Boolean, short: Boolean = true, leftToRight: Boolean = false, millimeters: Boolean = false): String {
        return formatName(format.width.toFloat(), format.height.toFloat(), portrait, short, leftToRight, millimeters)
    }

    fun name(materialOption: MaterialOption): String {
        val type = materialOption.type
        return get("option.type.$type")
    }

    fun name(frameType: FrameType): String {
        return frameTypeName(frameType.type)
    }

    /**
     * Types starting with either of the two prefixes use a "frame.typeColor" key, and every other
     * type uses a "frame.moldingOption" key.
     */
    fun frameTypeName(type: String): String {
        val key =
                when {
                    type.startsWith("kunststoffrahmen") -> "frame.typeColor.$type"
                    type.startsWith("fotorahmen") -> "frame.typeColor.$type"
                    else -> "frame.moldingOption.$type"
                }
        return get(key)
    }

    fun name(accessory: Accessory): String {
        val type = accessory.type
        return get("accessory.type.$type")
    }

    fun photobox(type: PhotoboxType, materialSecondary: String?, style: PhotoboxStyle?, longName: Boolean?): String {
        // The composed key is resolved under "material.type.", as the key-building rules in
        // photoboxKey describe.
        val key = photoboxKey(type, materialSecondary, style, longName)
        return get("material.type.$key")
    }

    // Singular key for exactly one, otherwise the plural key with the plain key as fallback
    fun quantityString(n: Int, key: String): String {
        // For exactly one, the "<key>Singular" entry is resolved through get, so a missing entry
        // yields that composed key. Every other count, including zero and negatives, reads
        // "<key>Plural" straight from the map and falls back to get(key) for the plain key, so
        // only that fallback is logged.
        return if (n == 1) {
            get(quantityKey(n, key))
        } else {
            dataProvider.getTranslations()[quantityKey(n, key)] ?: get(key)
        }
    }

// ===========================================================================
// Photobook
// ===========================================================================

    fun photobook(printing: String, cover: String, paper: PhotobookPaper?, format: String?): String {
        // The title starts with the "<printing>-<cover>" material name. Parts are separated by
        // single spaces: the paper name, unless the paper is null or STANDARD, and then the format
        // name when it is given.
        val titleComponents = StringBuilder()
        titleComponents.append(get("material.type.$printing-$cover"))

        if (paper != null && (paper != PhotobookPaper.STANDARD)) {
            titleComponents.append(" ")
            titleComponents.append(get("paper.type.$paper"))
        }

        if (format != null) {
            titleComponents.append(" ")
            titleComponents.append(get("photobookFormat.$format"))
        }

        return titleComponents.toString()
    }

    fun photobookPageName(number: Int): String {
        // Fills the [NUMBER] placeholder of the page template with the page number.
        return format(get("configurator.page.page"), arrayOf("NUMBER"), arrayOf<Any>(number))
    }

    fun leftPhotobookPageName(pageIndex: Int, pageType: PhotobookPageType, startWithTitlePage: Boolean): String {
        // For SINGLE pages, index 1 has no left page, and index i shows page (i - 1) * 2, so index
        // 3 shows page 4. DOUBLE pages take their number from leftPhotobookDoublePageNumber, and
        // COVER shows the back label.
        return when (pageType) {
            PhotobookPageType.SINGLE -> if (pageIndex == 1) "" else photobookPageName((pageIndex - 1) * 2)
            PhotobookPageType.DOUBLE -> photobookPageName(leftPhotobookDoublePageNumber(pageIndex, startWithTitlePage))
            PhotobookPageType.COVER -> get("configurator.page.back")
        }
    }

    fun rightPhotobookPageName(pageIndex: Int, pageType: PhotobookPageType, startWithTitlePage: Boolean): String {
        // For SINGLE pages, only index 1 has a right page, which is page 1. DOUBLE pages show page
        // 2i - 1 when the book starts with a title page, and 2i otherwise, so index 2 shows page 3
        // or page 4.
        return when (pageType) {
            PhotobookPageType.SINGLE -> if (pageIndex == 1) photobookPageName(1) else ""
            PhotobookPageType.DOUBLE -> photobookPageName(if (startWithTitlePage) pageIndex * 2 - 1 else pageIndex * 2)
            PhotobookPageType.COVER -> get("configurator.page.cover")
        }
    }

// ===========================================================================
// Checkout
// ===========================================================================

    fun shippingDate(option: ShippingOption): String? {
        val minDate = option.earliestDeliveryDate
        val maxDate = option.latestDeliveryDate
        val fixedDate = option.deliveryDate

        // The email type always yields the voucher label, whatever dates are set. When both ends
        // of a range are set, the range is used. Otherwise the fixed date is used, and the result
        // is null when that is missing too.
        return if (option.type == "email") {
            get("productsScreen.voucherLabel")
        } else if (minDate != null && maxDate != null) {
            // This Calendar uses the default locale and time zone, not the class locale. Only
            // DAY_OF_YEAR is compared, and equal days collapse into a single date.
            val dayCalendar = Calendar.getInstance()
            dayCalendar.time = minDate
            val minDay = dayCalendar[Calendar.DAY_OF_YEAR]
            dayCalendar.time = maxDate
            val maxDay = dayCalendar[Calendar.DAY_OF_YEAR]
            if (minDay == maxDay) {
                dateFormat.format(minDate)
            } else {
                val minFormatted = dateFormat.format(minDate)
                val maxFormatted = dateFormat.format(maxDate)
                "$minFormatted ${get("common.horizontalSeparator")} $maxFormatted"
            }
        } else {
            fixedDate?.let { dateFormat.format(fixedDate) }
        }
    }

// ===========================================================================
// Shop
// ===========================================================================

    fun shopProductGroup(product: ShopProduct): String {
        val virtualProductType = product.virtualProductType

        // The branches are checked in order and the first match wins, so a material product never
        // reaches the frame or category checks. Anything that matches no branch gets a fixed,
        // untranslated text.
        return when {
            product.isMaterial -> get("material.type.${product.materialType}")
            product.isFrame -> {
                // error throws IllegalStateException when a frame product has no frame type.
                val frameType = product.frameType ?: error("ShopProduct.frameType logically cannot be null here.")

                // Types listed in Frame.FRAMES are named as a category. Other types fall back to
                // the frame-type naming, and the result reads "<frame> <with> <material>".
                val isFrameCategory = Frame.FRAMES.any { item -> frameType == item }

                val frameName = if (isFrameCategory) frameCategoryName(frameType) else frameTypeName(frameType)

                "$frameName ${get("common.with")} ${get("material.type.${product.materialType}")}"
            }
            virtualProductType != null -> {
                val type = virtualProductType.type
                get("virtualProduct.type.$type")
            }
            product.isPhotoboxCategory -> get("material.type.photobox")
            product.isPhotoprintCategory -> get("material.type.photoboxPhotoprint")
            product.isPhotobookCategory -> get("configurator.pages.headline")
            product.isCalendarCategory -> get("material.type.calendar")
            else -> "invalid product"
        }
    }

    /**
     * The exact type "schattenfuge" maps to the "schattenfuge-platte" molding key. Types accepted
     * by the Frame checks, or starting with "schattenfuge-leinwand", use
     * "frame.moldingType.<type>". Everything else uses "frame.type.<type>".
     */
    fun frameCategoryName(type: String): String {
        if (type == "schattenfuge") {
            return get("frame.moldingType.schattenfuge-platte")
        }
        if (Frame.isHolzrahmen(type)) {
            return get("frame.moldingType.$type")
        }
        if (type.startsWith("schattenfuge-leinwand")) {
            return get("frame.moldingType.$type")
        }
        if (Frame.isSchattenfugePlatte(type)) {
            return get("frame.moldingType.$type")
        }
        if (Frame.isArtbox(type)) {
            return get("frame.moldingType.$type")
        }
        return if (Frame.isAlurahmen(type)) {
            get("frame.moldingType.$type")
        } else get("frame.type.$type")
    }

    fun shopProductVariant(product: ShopProduct): String {
        val format = product.formatType
        val virtualProductType = product.virtualProductType

        // A non-empty formatType is parsed and named in landscape orientation (portrait false)
        // with the unit. Without one, the fallbacks are tried in order: virtual product, photobook
        // format, calendar format, and then photobox sets.
        return when {
            format.isNullOrEmpty() -> {
                if (virtualProductType != null) {
                    val type = virtualProductType.type
                    get("virtualProduct.type.$type")
                } else {
                    val photobookFormat = product.photobookFormat
                    if (!photobookFormat.isNullOrEmpty()) {
                        get("photobookFormat.${product.photobookFormat}")
                    } else {
                        val calendarFormat = product.calendarFormat
                        if (!calendarFormat.isNullOrEmpty()) {
                            get("calendar.size.${product.calendarFormat}")
                        } else {
                            val photoboxFormatSets = product.photoboxFormatSets
                            if (photoboxFormatSets != null && product.photoboxMaterial != null) {
                                val quantityTemplate = get("configurator.photoboxQuantity.default")
                                // The quantityMax values of all sets are summed into the
                                // [QUANTITY] placeholder, and the second line names the first
                                // set's format in portrait. first() throws NoSuchElementException
                                // if the list is empty.
                                val quantity = photoboxFormatSets.sumOf { it.quantityMax }

                                val quantityText = format(quantityTemplate, arrayOf("QUANTITY"), arrayOf<Any>(quantity))
                                val formatText = name(photoboxFormatSets.first().format, true)

                                "$quantityText\n$formatText"
                            } else {
                                "Invalid product"
                            }
                        }
                    }

                }
            }
            else -> name(Format.parse(format!!), false)
        }
    }

// ===========================================================================
// Utillity
// ===========================================================================

    fun verticalSeparator(string1: String?, string2: String?): String {
        // A null argument is rendered as the text "null" by the string template.
        return "$string1 ${get("common.verticalSeparator")} $string2"
    }

    fun materialFacts(type: String): List<String> {
        // A missing key returns the key itself, which splits into a one-element list.
        val factsString = get("material.facts.$type")
        return splitFacts(factsString)
    }

    companion object {

        /**
         * Splits the text on "\n" and then removes trailing empty entries, while leading and inner
         * empty entries stay. For example, "a\n\nb\n\n" becomes ["a", "", "b"], and "" becomes an
         * empty list.
         */
        fun splitFacts(fact: String?): List<String> {
            val factsPattern = Pattern.compile("\n")

            val factsMatcher = factsPattern.matcher(fact)
            val facts =
                    if (!factsMatcher.find()) {
                        listOf(fact.toString())
                    } else {
                        val result = ArrayList<String>(10)
                        var pos = 0
                        do {
                            // Each segment runs from the end of the previous newline to the start
                            // of the current one.
                            result.add(fact!!.subSequence(pos, factsMatcher.start()).toString())
                            pos = factsMatcher.end()
                        } while (factsMatcher.find())
                        // The remainder after the last newline is always added, even when it is
                        // empty; the trimming below removes it.
                        result.add(fact!!.subSequence(pos, fact.length).toString())
                        result
                    }

            return if (facts.isNotEmpty()) {
                var numberOfLastProvidedElement = 0
                // Scans from the end for the last non-empty entry. If every entry is empty, the
                // count stays 0 and the result is empty.
                for (indexFromEnd in facts.indices.reversed()) {
                    if (facts[indexFromEnd].isNotEmpty()) {
                        numberOfLastProvidedElement = indexFromEnd + 1
                        break
                    }
                }
                facts.take(numberOfLastProvidedElement)
            } else {
                emptyList()
            }
        }

        /**
         * Replaces every "[KEY]" occurrence with the matching value's toString, in key order.
         * Values must be at least as long as keys. A value that contains a later placeholder gets
         * replaced in turn.
         */
        fun format(string: String, keys: Array<String>, values: Array<Any>): String {
            var newString = string

            for (i in keys.indices) {
                val key = "[${keys[i]}]"
                val value = values[i]
                newString = newString.replace(key, value.toString())
            }

            return newString
        }

        /**
         * The key is "photobox", then the type's toString with its first letter capitalized, then
         * "-longname" or "-shortname" (only for PHOTOBOX_SMALL with a non-null longName), then
         * "-<materialSecondary>" and "-<style>" when each is set. For example, materialSecondary
         * "x" with no style adds "-x" at the end.
         */
        fun photoboxKey(type: PhotoboxType, materialSecondary: String?, style: PhotoboxStyle?, longName: Boolean?): String {
            val materialSecondaryComponent = materialSecondary?.let { "-$materialSecondary" } ?: ""
            val styleComponent = style?.let { "-$style" } ?: ""
            val longNameComponent =
                    if (type == PhotoboxType.PHOTOBOX_SMALL && longName != null)
                        if (longName) "-longname" else "-shortname"
                    else ""

            return "photobox${type.toString().capitalize(Locale.ROOT)}$longNameComponent$materialSecondaryComponent$styleComponent"
        }

        /**
         * For example, ("item", 1) gives "itemSingular", and ("item", 3) or ("item", 0) gives
         * "itemPlural".
         */
        fun quantityKey(n: Int, key: String): String {
            val suffix = if (n == 1) "Singular" else "Plural"
            return "$key$suffix"
        }
    }
}
