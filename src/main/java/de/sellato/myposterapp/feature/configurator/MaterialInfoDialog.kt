/*
 * Fills and opens a product-info dialog for one material option. It switches to the single
 * large-image layout, updates the position among the options, and sets the title, description,
 * production time and express-shipping texts. Image loading needs the large image view's laid-out
 * width. If layout has not happened yet, a one-shot layout listener defers the loading. On
 * unmetered connections it also prefetches the images of every option of the material. The dialog
 * is reopened only when the material differs from selectedObject.
 */
package de.sellato.myposterapp.feature.configurator

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.dialog.ProductInfoDialog
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.type.util.ConnectionStatus
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getLayoutSize
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class MaterialInfoDialog(
    rootView: ViewGroup,
    translations: Translations,
    imagePaths: ImagePaths,
    picasso: Picasso
) : ProductInfoDialog(rootView, translations, imagePaths, picasso) {

    fun show(
        material: Material,
        option: MaterialOption,
        options: List<MaterialOption>,
        type: FrameType?
    ) {
        navigationContainer.visibility = View.VISIBLE
        largeImageView.visibility = View.VISIBLE
        smallImageView.visibility = View.GONE
        viewPager.visibility = View.GONE
        tabs.visibility = View.GONE

        updatePosition(option, options)

        // The width is read only once layout is complete and no new layout is pending; before that
        // it could still be zero or stale.
        if (ViewCompat.isLaidOut(largeImageView) && !largeImageView.isLayoutRequested) {
            // Prefetching runs only on unmetered connections. The visible image is loaded either
            // way.
            if (NetUtils.getConnectionStatus(SellatoApp.instance) === ConnectionStatus.UNMETERED) {
                prefetchImages(material, largeImageView.getLayoutSize())
            }

            val imageUrl = imagePaths.productInfo(
                option.type,
                largeImageView.width
            )
            createImageRequest(imageUrl, largeImageView.getLayoutSize())
                .into(largeImageView)
        } else {
            largeImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the image loads once rather than on
                    // every later layout pass.
                    view.removeOnLayoutChangeListener(this)

                    if (NetUtils.getConnectionStatus(SellatoApp.instance) === ConnectionStatus.UNMETERED) {
                        prefetchImages(material, largeImageView.getLayoutSize())
                    }


                    val imageUrl = imagePaths.productInfo(
                        option.type,
                        largeImageView.width
                    )
                    createImageRequest(imageUrl, largeImageView.getLayoutSize())
                        .into(largeImageView)
                }
            })
        }

        // The title joins the translated material name and option name with a single space.
        title.text = "${translations.name(material)} ${translations.name(option)}"
        // The description key is built from the option type as "option.detail." followed by that
        // type.
        description.text = translations.get("option.detail.${option.type}")

        // The frame type may be null here; it is passed through to both the production-time and
        // express-availability checks.
        val productionTime = Product.calculateProductionTime(option, type)
        // quantityString picks the plural form for the number, and DURATION is then replaced by
        // it. For example, 3 selects the form for three and inserts 3.
        productionTimeInfo.text = Translations.format(
            translations.quantityString(
                "configurator.shipping.productionTime",
                productionTime
            ),
            arrayOf("DURATION"),
            arrayOf(productionTime)
        )

        // Only the visibility depends on availability; the text below is set in both cases.
        expressShippingInfo.visibility =
            if (Product.isExpressAvailable(option, type)) View.VISIBLE else View.GONE
        expressShippingInfo.text = translations.get("configurator.shipping.expressAvailable")

        // All the content above is still refreshed for the same material, for example for a
        // different option, but showDialog is skipped.
        if (material == selectedObject) {
            // Dialog already shows this material
            return
        }

        selectedObject = material
        showDialog()
    }

    /**
     * fetch() loads each option's image into Picasso's cache without a target, with each URL built
     * for the width passed in.
     */
    private fun prefetchImages(material: Material, size: Size) {
        for (option in material.options) {
            createImageRequest(imagePaths.productInfo(option.type, size.width), size).fetch()
        }
    }

}
