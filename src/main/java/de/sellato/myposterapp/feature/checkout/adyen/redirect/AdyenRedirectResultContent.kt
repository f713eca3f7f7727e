package de.sellato.myposterapp.feature.checkout.adyen.redirect

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

/**
 * The redirect result screen: the cash app bar over a centred progress indicator while the payment
 * details are submitted.
 */
@Composable
fun AdyenRedirectResultContent() {
	Scaffold(
		topBar = adyenRedirectResultTopBar,
		content = adyenRedirectResultLoadingContent
	)
}
