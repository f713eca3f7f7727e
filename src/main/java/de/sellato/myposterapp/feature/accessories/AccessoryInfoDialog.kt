/*
 * Shows the shared product-info dialog for one accessory. It hides the pager, tabs and delivery
 * details, uses the large image, and fills the title and description from translations. The image
 * is requested only after layout, so the view's measured size drives both the image URL and the
 * request. On an unmetered connection, the images of all listed accessories are prefetched at that
 * same size.
 */
package de.sellato.myposterapp.feature.accessories

import android.view.ViewGroup

import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.dialog.ProductInfoDialog
import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.util.ConnectionStatus
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getLayoutSize
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class AccessoryInfoDialog(
    rootView: ViewGroup,
    private val initialDataManager: InitialDataManager,
    translations: Translations,
    imagePaths: ImagePaths,
    picasso: Picasso
) : ProductInfoDialog(
    rootView,
    translations,
    imagePaths,
    picasso
) {
    /**
     * Built on first use from the initial data. Only contexts with an accessory type contribute
     * their children, and distinctBy keeps the first child for each accessory type.
     */
    private val productContexts: List<ProductContext> by lazy {
        initialDataManager.initialData.productsScreen
            .filter { context -> !context.accessoryType.isNullOrEmpty() }
            .flatMap { context -> context.children ?: emptyList() }
            .distinctBy { context -> context.accessoryType }
    }

    fun show(accessory: Accessory, accessories: List<Accessory>) {
        // A repeated call for the accessory already selected returns at once and leaves the dialog
        // untouched.
        if (accessory == selectedObject) return
        selectedObject = accessory

        largeImageView.isVisible = true
        smallImageView.isGone = true

        viewPager.isGone = true
        tabs.isGone = true

        productionTimeInfo.isGone = true
        deliveryDivider.isGone = true

        productionTimeInfo.isGone = true
        expressShippingInfo.isGone = true
        productionTimeIcon.isGone = true

        updatePosition(accessory, accessories)

        // The width is only known once layout has run. For a view measured at 1080 pixels wide,
        // 1080 is the width passed to getImageUrl and to the request.
        largeImageView.doOnLayout {
            val layoutSize = largeImageView.getLayoutSize()
            if (NetUtils.getConnectionStatus(SellatoApp.instance) == ConnectionStatus.UNMETERED) {
                prefetchImages(accessories, layoutSize)
            }
            val imageUrl = getImageUrl(accessory, layoutSize.width)
            createImageRequest(imageUrl, layoutSize).into(largeImageView)
        }

        title.text = translations.name(accessory)
        // The key is built from the accessory type, so the type "frame" reads
        // "accessory.information.frame".
        description.text = translations.get("accessory.information.${accessory.type}")

        showDialog()
    }

    private fun prefetchImages(accessories: List<Accessory>, layoutSize: Size) {
        accessories.forEach { accessory ->
            val imageUrl = getImageUrl(accessory, layoutSize.width)
            createImageRequest(imageUrl, layoutSize).fetch()
        }
    }

    /**
     * Takes the first detail-screen image name of the first context whose accessoryType matches.
     * If no context matches or it has no image names, the name is null and the elvis fallback is
     * passed on.
     */
    private fun getImageUrl(accessory: Accessory, imageWidth: Int): String {
        val imageName = productContexts
            .firstOrNull { context -> context.accessoryType == accessory.type }
            ?.detailScreenImageNames
            ?.firstOrNull()
        return imagePaths.accessoryDetail(imageName ?: "", imageWidth)
    }
}
