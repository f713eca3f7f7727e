package de.sellato.myposterapp.core.type.domain

/**
 * Possible image provider types
 *
 * @property hasAlbums Does the provider have the concept of albums?
 */
enum class ImageProviderType {
  LOCAL {
    override val hasAlbums = true
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = false
    override val id = "upload"
  },
  GOOGLE_PHOTOS {
    override val hasAlbums = true
    override val hasImagesInMultipleAlbums = true
    override val hasBackendImages = false
    override val id = "google-photos"
  },
  FACEBOOK {
    override val hasAlbums = true
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = false
    override val id = "facebook"
  },
  INSTAGRAM {
    override val hasAlbums = false
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = false
    override val id = "instagram"
  },
  SELLATO {
    override val hasAlbums = false
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = true
    override val id = "sellato"
  },
  CUSTOMER_ACCOUNT {
    override val hasAlbums = false
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = true
    override val id = "customer-account"
  },
  SHARED_ALBUM {
    override val hasAlbums = false
    override val hasImagesInMultipleAlbums = false
    override val hasBackendImages = true
    override val id = "shared-album"
  };

  abstract val hasAlbums: Boolean

  /**
   * Only GOOGLE_PHOTOS sets this.
   */
  abstract val hasImagesInMultipleAlbums: Boolean

  /**
   * True only for SELLATO, CUSTOMER_ACCOUNT and SHARED_ALBUM; Image uses it to exempt
   * original-effect images from the image pool.
   */
  abstract val hasBackendImages: Boolean

  /**
   * This differs from the constant name, e.g. LOCAL is "upload". Parcels store the name, not this
   * id.
   */
  abstract val id: String
}
