/*
 * Provides the Compose slots for the Adyen redirect result screen. The first is a top bar titled
 * with the translated "common.cash" text, and the second is loading content that shows a large
 * centred progress indicator. Both are top-level composable lambdas, so callers pass them as
 * ready-made slot values.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge

val adyenRedirectResultTopBar: @Composable (() -> Unit) = {
	SellatoAppBar(
		title = { CapitalizedText(text = LocalTranslations.current["common.cash"]) }
	)
}

/**
 * The padding is applied to the full-size box before centring, so the indicator sits in the middle
 * of the area left after the given content padding.
 */
val adyenRedirectResultLoadingContent: @Composable ((PaddingValues) -> Unit) = { contentPadding ->
	Box(
		modifier = Modifier
			.fillMaxSize()
			.padding(contentPadding),
		contentAlignment = Alignment.Center,
		content = { SellatoCircularProgressIndicatorLarge() }
	)
}
