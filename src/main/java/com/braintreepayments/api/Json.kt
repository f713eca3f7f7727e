/*
 * Holds two static helpers: a null-aware JSON string reader, and a builder that assembles a
 * CanvasConfiguratorBottomBarCallbackImpl from per-tab callbacks. The builder applies its mask
 * first, which settles the store and the image pool callback. It then passes that one store into
 * each tab's factory or lambda, so all tabs act on the same CanvasConfiguratorStore. The other tab
 * factories receive fixed mask values.
 */
package com.braintreepayments.api

import com.google.android.gms.internal.measurement.zzcp
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.`CanvasConfiguratorBackgroundsTabCallbackKt$CanvasConfiguratorBackgroundsTabCallback$3`
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallbackImpl
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.`CanvasConfiguratorClipartsTabCallbackKt$$ExternalSyntheticLambda1`
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.`CanvasConfiguratorClipartsTabCallbackKt$CanvasConfiguratorClipartsTabCallback$3`
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.`CanvasConfiguratorImagePoolTabCallbackKt$CanvasConfiguratorImagePoolTabCallback$10`
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallbackKt
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.feature.configurator.view.`ConfiguratorFragment$$ExternalSyntheticLambda2`
import de.sellato.myposterapp.feature.configurator.view.`ConfiguratorFragment$$ExternalSyntheticLambda4`
import de.sellato.myposterapp.order.model.`Order$$ExternalSyntheticLambda7`
import de.sellato.myposterapp.order.model.`Order$$ExternalSyntheticLambda8`
import org.json.JSONObject

object Json {
	
	/**
	 * Returns the fallback when json is null or the key is missing or holds JSON null; the isNull
	 * check keeps an explicit JSON null from coming back as the text "null".
	 */
	@JvmStatic
	fun optString(key: String?, fallback: String?, json: JSONObject?): String? {
		return if (json == null || json.isNull(key)) fallback else json.optString(
			key, fallback
		)
	}
	
	// Bit 1 of the mask drops the store, bit 8 builds a default image pool callback
	@JvmStatic
	fun `CanvasConfiguratorBottomBarCallback$default`(
		canvasStore: CanvasConfiguratorStore?,
		imagePoolTabCallback: `CanvasConfiguratorImagePoolTabCallbackKt$CanvasConfiguratorImagePoolTabCallback$10`?,
		mask: Int
	): CanvasConfiguratorBottomBarCallbackImpl {
		// With bit 1 set, every tab below receives a null store, not only the toolbar.
		val store = if ((mask and 1) != 0) null else canvasStore
		return CanvasConfiguratorBottomBarCallbackImpl(
			CanvasConfiguratorToolbarCallbackKt.`CanvasConfiguratorToolbarCallback$default`(store, 8190),
			zzcp.`CanvasConfiguratorLayoutsTabCallback$default`(store, 6),
			(if ((mask and 8) != 0) PostalAddressParser.`CanvasConfiguratorImagePoolTabCallback$default`(
				store,
				null,
				1022
			) else imagePoolTabCallback)!!,
			`CanvasConfiguratorClipartsTabCallbackKt$CanvasConfiguratorClipartsTabCallback$3`(
				`ConfiguratorFragment$$ExternalSyntheticLambda4`(1, if ((6 and 1) != 0) null else store),
				`CanvasConfiguratorClipartsTabCallbackKt$$ExternalSyntheticLambda1`(if ((6 and 1) != 0) null else store)
			),
			`CanvasConfiguratorBackgroundsTabCallbackKt$CanvasConfiguratorBackgroundsTabCallback$3`(
				`Order$$ExternalSyntheticLambda7`(1, if ((6 and 1) != 0) null else store),
				`Order$$ExternalSyntheticLambda8`(1, if ((6 and 1) != 0) null else store)
			),
			`ConfiguratorFragment$$ExternalSyntheticLambda2`(1, store)
		)
	}
}
