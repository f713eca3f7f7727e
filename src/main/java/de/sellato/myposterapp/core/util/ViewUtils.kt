/*
 * Builds small view pieces: a name-and-price row, and a removable progress overlay found by the
 * overlay id.
 */
package de.sellato.myposterapp.core.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.inflate

object ViewUtils {

	fun createPriceItem(container: ViewGroup, name: String, price: String): ViewGroup {
		// The row is inflated without attaching, so the caller must add it. The layout's first
		// child takes the name and the second takes the price.
		val priceView = LayoutInflater.from(container.context).inflate(
			R.layout.price_item, container, false
		) as ViewGroup
		(priceView[0] as TextView).text = name
		(priceView[1] as TextView).text = price
		return priceView
	}

	fun toggleOverlayProgressBar(parent: ViewGroup, show: Boolean) {
		if (show) {
			// The id check keeps repeated show calls from stacking overlays.
			if (parent.findViewById<View>(R.id.overlay) == null) {
				parent.inflate(R.layout.overlay_progress_bar, true)
			}
		} else {
			val overlay = parent.findViewById<View>(R.id.overlay)
			if (overlay != null) {
				parent.removeView(overlay)
			}
		}
	}

}
