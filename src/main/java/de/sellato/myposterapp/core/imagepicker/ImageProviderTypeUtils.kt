/*
 * Maps each image provider type to its icon for dark and light backgrounds, and supplies a shared
 * failure for provider types a caller cannot handle.
 */
package de.sellato.myposterapp.core.imagepicker

import androidx.annotation.DrawableRes
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ImageProviderType

/**
 * White icon variant. The when is exhaustive, so a new provider type fails compilation until it is
 * given an icon here.
 */
@get:DrawableRes
val ImageProviderType.darkIconRes: Int
    get() =
        when (this) {
            // Local and sellato images share the phone icon.
            ImageProviderType.LOCAL, ImageProviderType.SELLATO -> R.drawable.ic_phone_android_white_24dp
            ImageProviderType.GOOGLE_PHOTOS -> R.drawable.ic_google_photos_white_24dp
            ImageProviderType.FACEBOOK -> R.drawable.ic_facebook_white_24dp
            ImageProviderType.INSTAGRAM -> R.drawable.ic_instagram_white_24dp
        }

/**
 * Colored variant, using the same provider pairing as darkIconRes.
 */
@get:DrawableRes
val ImageProviderType.lightIconRes: Int
    get() =
        when (this) {
            ImageProviderType.LOCAL, ImageProviderType.SELLATO -> R.drawable.ic_phone_android_colored_24dp
            ImageProviderType.GOOGLE_PHOTOS -> R.drawable.ic_google_photos_colored_24dp
            ImageProviderType.FACEBOOK -> R.drawable.ic_facebook_colored_24dp
            ImageProviderType.INSTAGRAM -> R.drawable.ic_instagram_colored_24dp
        }

/**
 * Returns Nothing, so it can end a when branch or expression, and it always throws
 * IllegalStateException through error.
 */
fun throwUnsupportedImageProviderTypeException(providerType: ImageProviderType): Nothing {
    error("Image provider $providerType is not supported in the image picker.")
}
