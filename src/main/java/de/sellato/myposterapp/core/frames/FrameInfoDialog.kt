/*
 * Fills the shared product info dialog for one frame type in single-image mode: title,
 * description, production time and whether express shipping is available. show returns early when
 * the same frame type is already selected; otherwise it stores it, switches the views and loads
 * one image through Picasso sized to smallImageView. Because the image URL and size constraint
 * depend on the view's measured size, loading waits for the next layout when the view is not laid
 * out yet. On an unmetered connection the images of the previous and next frame types are fetched
 * too, so paging through neighbours can be served from Picasso's cache.
 */
package de.sellato.myposterapp.core.frames

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.dialog.ProductInfoDialog
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.type.util.ConnectionStatus
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getLayoutSize
import de.sellato.myposterapp.core.util.extension.modulo
import de.sellato.myposterapp.core.util.image.SizeConstraintTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class FrameInfoDialog(rootView: ViewGroup, translations: Translations, imagePaths: ImagePaths, picasso: Picasso) : ProductInfoDialog(rootView, translations, imagePaths, picasso) {
    fun show(option: MaterialOption, frameType: FrameType, frameTypes: List<FrameType>) {
        // selectedObject comes from the base class; calling again with the same frame type changes
        // nothing and does not call showDialog again.
        if (frameType == this.selectedObject) {
            return;
        }

        this.selectedObject = frameType;

        navigationContainer.visibility = View.VISIBLE;
        largeImageView.visibility = View.GONE;
        smallImageView.visibility = View.VISIBLE;
        viewPager.visibility = View.GONE;
        tabs.visibility = View.GONE;

        updatePosition(frameType, frameTypes);

        title.text = translations.name(frameType);
        description.text = translations.get("option.information.${frameType.type}");

        val productionTime = Product.calculateProductionTime(option, frameType);

        // quantityString picks the plural form for productionTime, then Translations.format puts
        // the same number in place of DURATION, e.g. 3 fills a "3 days"-style string.
        productionTimeInfo.text = Translations.format(translations.quantityString("configurator.shipping.productionTime", productionTime), arrayOf("DURATION"), arrayOf<Any>(productionTime));

        expressShippingInfo.visibility = if (!Product.isExpressAvailable(option, frameType)) View.GONE else View.VISIBLE;
        expressShippingInfo.text = translations.get("configurator.shipping.expressAvailable");

        // Width and getLayoutSize are only used once the view has been laid out with no pending
        // layout; before that they may not match its final size.
        if (ViewCompat.isLaidOut(smallImageView) && !smallImageView.isLayoutRequested) {
            if (NetUtils.getConnectionStatus(SellatoApp.instance) == ConnectionStatus.UNMETERED) {
                prefetchImages(frameType, frameTypes, smallImageView.getLayoutSize());
            }

            picasso.load(imagePaths.productInfo(frameType.type, smallImageView.width))
                .transform(SizeConstraintTransformation(smallImageView.getLayoutSize(), true))
                .into(smallImageView);
        } else {
            // The listener removes itself on the first layout change, so this deferred load and
            // prefetch run once for this call of show.
            smallImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this);

                    if (NetUtils.getConnectionStatus(SellatoApp.instance) == ConnectionStatus.UNMETERED) {
                        prefetchImages(frameType, frameTypes, smallImageView.getLayoutSize());
                    }

                    picasso.load(imagePaths.productInfo(frameType.type, smallImageView.width))
                        .transform(SizeConstraintTransformation(smallImageView.getLayoutSize(), true))
                        .into(smallImageView);
                }
            });
        }

        showDialog();
    }

    private fun prefetchImages(selectedFrameType: FrameType, frameTypes: List<FrameType>, size: Size) {
        // Previous and next frame type, wrapping around the ends of the list
        val adjacentIndices = with(frameTypes) {
            val selectedIndex = indexOf(selectedFrameType);

            // With 4 frame types and the selection at index 0, the neighbours are 3 and 1; with a
            // single type both indices are 0, so that image is requested twice.
            listOf((selectedIndex - 1).modulo(this.size), (selectedIndex + 1).modulo(this.size));
        }

        // fetch() loads each image into Picasso's cache without a target view, using the same
        // width and size as the visible load.
        adjacentIndices.forEach { i ->
            createImageRequest(imagePaths.productInfo(frameTypes[i].type, size.width), size).fetch();
        }
    }
}
