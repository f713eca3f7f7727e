/*
 * Builds a lazy-list item body that shows DayImagesHeadline for one day's images.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * Captures dayImages now; nothing is composed until the lazy list calls the lambda.
 */
internal fun dayImagesItemLambda(dayImages: List<PhotoClusterImage>): @Composable LazyItemScope.() -> Unit = {
    DayImagesHeadline(dayImages)
}
