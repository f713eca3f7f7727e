/*
 * Shows an info dialog for one photobox design, with only the large image, the title, the
 * description, the production time and an optional express-shipping note. `selectedObject`,
 * inherited from `ProductInfoDialog`, holds the design last shown and suppresses repeat calls. The
 * image request needs the width of `largeImageView`, so loading waits until that view has been
 * laid out. On an unmetered connection the images for every design are also fetched ahead of time.
 */
package de.sellato.myposterapp.feature.photobox

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.dialog.ProductInfoDialog
import de.sellato.myposterapp.core.type.domain.photobox.Photobox
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.type.util.ConnectionStatus
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getLayoutSize
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class PhotoboxDesignInfoDialog(rootView: ViewGroup, translations: Translations, imagePaths: ImagePaths, picasso: Picasso) : ProductInfoDialog(rootView, translations, imagePaths, picasso) {
  
  fun show(photobox: Photobox, design: String, designs: List<String>) {
    // If this call repeats the design stored by the previous call, it returns before rebinding any
    // view or queuing any image request.
    if (design == selectedObject) {
      return
    }

    selectedObject = design
    largeImageView.visibility = View.VISIBLE
    smallImageView.visibility = View.GONE
    viewPager.visibility = View.GONE
    tabs.visibility = View.GONE

    updatePosition(design, designs)

    title.text = translations.photobox(PhotoboxType.PHOTOBOX_SMALL, design, null, true)
    description.text = translations.get("configurator.photoboxDesign.${design}Copy")
    // The plural form is chosen by `photobox.productionTime`, and the same number fills the
    // DURATION placeholder; for example, 3 selects the plural text with 3 inserted.
    productionTimeInfo.text = Translations.format(translations.quantityString("configurator.shipping.productionTime", photobox.productionTime), arrayOf("DURATION"), arrayOf<Any>(photobox.productionTime))
    expressShippingInfo.visibility = if (photobox.isExpressAvailable) View.VISIBLE else View.GONE
    expressShippingInfo.text = translations.get("configurator.shipping.expressAvailable")

    // The image path and target size come from `largeImageView`'s width and layout size, which are
    // only valid after layout; otherwise the request is deferred to the next layout pass.
    if (ViewCompat.isLaidOut(largeImageView) && !largeImageView.isLayoutRequested) {
      // Prefetching all designs on an unmetered connection warms the Picasso cache, so switching
      // designs can load from cache.
      if (NetUtils.getConnectionStatus(SellatoApp.instance) == ConnectionStatus.UNMETERED) {
        prefetchImages(photobox, designs)
      }
      createImageRequest(photobox, design).into(largeImageView)
    } else {
      largeImageView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // The listener removes itself first so it runs once, and later layout changes start no
          // new requests.
          view.removeOnLayoutChangeListener(this)

          if (NetUtils.getConnectionStatus(SellatoApp.instance) == ConnectionStatus.UNMETERED) {
            prefetchImages(photobox, designs)
          }

          createImageRequest(photobox, design).into(largeImageView)
        }
      })
    }

    showDialog()
  }

  private fun createImageRequest(photobox: Photobox, design: String): RequestCreator {
    // The image key joins `photobox.type` and `design`, and the current view width selects the
    // image size.
    return createImageRequest(imagePaths.productInfo("photobox-${photobox.type}-$design", largeImageView.width), largeImageView.getLayoutSize())
  }

  private fun prefetchImages(photobox: Photobox, designs: List<String>) {
    // `fetch()` loads each design's image into Picasso's cache without a target view.
    designs.forEach { createImageRequest(photobox, it).fetch() }
  }
}
