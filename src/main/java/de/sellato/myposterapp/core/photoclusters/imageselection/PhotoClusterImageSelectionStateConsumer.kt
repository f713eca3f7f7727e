/*
 * Turns each ImageSelectionState into the flat item list shown by the image picker grid, and opens
 * or closes the large image preview. consume builds one header for the cluster, then per-day
 * sections from createDailyImages, and ends with a bottom spacer. The day grouping is cached
 * between calls and reused while the set of image ids keeps the same summed hash. The large image
 * view is only updated when the large image id differs from the one in lastState.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.imageselection.ImageSelectionUtil
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.DateFormatUtil
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.requireViewRoot
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import java.util.Calendar

class PhotoClusterImageSelectionStateConsumer(private val fragment: PhotoClusterImageSelectionFragment, private val imagePickerGridAdapter: ImagePickerGridAdapter, private val dateFormatUtil: DateFormatUtil, private val translations: Translations, private val picasso: Picasso) : StateConsumer<ImageSelectionState>() {
    /**
     * Read once at construction, so the fragment's navigation args must already be available when
     * this consumer is created.
     */
    private val cluster = fragment.args.cluster

    private val dateFormatMedium = dateFormatUtil.getDateFormat(1)

    /**
     * sectionSpacing is the gap placed between day sections; buttonCompensationSpacing is the
     * height of the single spacer after the last item.
     */
    private val sectionSpacing: Int by bindDimen(fragment, R.dimen.four)
    private val buttonCompensationSpacing: Int by bindDimen(fragment, R.dimen.spacer_button_compensation)

    /**
     * Grouping cache for createDailyImages; it is only valid for the image set whose hash is
     * stored in lastImagesHash.
     */
    private var cachedDailyImages: List<List<ImagePickerImage>>? = null
    /**
     * Starts at 0, which is also the hash of an empty list, but the cache is still null then, so
     * the first call always groups.
     */
    private var lastImagesHash = 0

    override fun consume(state: ImageSelectionState) {
        val dates = dateFormatUtil.formatDateRange(cluster.fromDate, cluster.toDate)
        // TODO: Hardcoded texts
        val numSelectedImagesLabel = Translations.format(translations.get("tbd", "[SELECTED_IMAGES] VON [TOTAL_IMAGES] Fotos ausgewählt"), arrayOf("SELECTED_IMAGES", "TOTAL_IMAGES"), arrayOf(state.numSelectedImages, state.images.size))
        val statusLabel = translations.get("tbd", "Hier kannst du Deine Bildauswahl noch einmal überprüfen und optimieren.")
        val locationLabel = translations.get("tbd", "Unknown location")

        val headerItems = listOf(
            ImagePickerGridAdapter.Item.Header(cluster.id.hashCode(), (cluster.name
                ?: locationLabel) + " " + dates, numSelectedImagesLabel, statusLabel)
        )

        // A sum of id hashes does not depend on order, so reordered images keep the cache. For
        // example, hashes 3 and 5 give 8 either way. Int overflow simply wraps.
        val imagesHash = state.images.fold(0) { hash, image -> hash + image.id.hashCode() }
        // The cache is reused only when the hash matches and a cached grouping exists.
        val dailyImages = if (imagesHash == lastImagesHash) cachedDailyImages ?: createDailyImages(state.images) else createDailyImages(state.images)
        cachedDailyImages = dailyImages
        lastImagesHash = imagesHash
        val imageItems = dailyImages
                .mapIndexed { index, images ->
                    val timestamp = images.first().timestamp
                    val dateLabel = if (timestamp == null) fragment.translations.get("tbd", "Ohne Datum") else dateFormatMedium.format(timestamp)
                    listOf(ImagePickerGridAdapter.Item.SectionHeadline(dateLabel)) + images.map {
                        val selectedImage = state.selectedImages[it.id]
                        ImagePickerGridAdapter.Item.Image(it, selectedImage?.quantity ?: 0)
                    } + if (index < dailyImages.lastIndex) listOf(ImagePickerGridAdapter.Item.Space(timestamp.hashCode(), sectionSpacing)) else emptyList()
                }
                .flatten()

        // The trailing spacer shares its id with the header, since both use the cluster id hash.
        imagePickerGridAdapter.submitList(headerItems + imageItems + ImagePickerGridAdapter.Item.Space(cluster.id.hashCode(), buttonCompensationSpacing))

        // Comparing only ids means a changed url or size for the same image does not redraw the
        // preview.
        if (state.largeImage?.id != lastState?.largeImage?.id) {
            val largeImage = state.largeImage
            if (largeImage == null) {
                ImageSelectionUtil.hideLargeImage(fragment.requireViewRoot())
            } else {
                ImageSelectionUtil.showLargeImage(fragment.requireViewRoot(), largeImage.url, largeImage.size, picasso)
            }
        }
    }

    /**
     * Groups images by calendar day. The key joins day-of-year and year, so 5 January 2021 becomes
     * "52021"; undated images share the null key.
     */
    private fun createDailyImages(images: List<ImagePickerImage>): List<List<ImagePickerImage>> {
        // One Calendar, in the default time zone, is reused and overwritten for each image.
        val calendar = Calendar.getInstance()
        // Groups the images by day of year and year, keeping insertion order
        val imagesByTime = linkedMapOf<String?, MutableList<ImagePickerImage>>()
        images.forEach {
            (imagesByTime.getOrPut(it.timestamp?.also { calendar.time = it }?.run {
                "${calendar[Calendar.DAY_OF_YEAR]}${calendar[Calendar.YEAR]}"
            }) { mutableListOf() }).add(it)
        }
        // Sorts within each day, then orders the days by their earliest image. Kotlin's sortedBy
        // puts null timestamps first, so the undated group leads.
        return imagesByTime.values.map { it.sortedBy { it.timestamp } }.sortedBy { it.first().timestamp }
    }
}
