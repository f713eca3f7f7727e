/*
 * Describes each image source as an enum constant with four fixed capabilities: whether it has
 * albums, whether its images come from the backend, whether one image can sit in several albums,
 * and a string id. Every capability is an abstract property that each constant overrides with a
 * constant getter, so calling code can branch on these flags instead of on the constant itself.
 * The id string differs from the constant name; for example, LOCAL has the id "upload".
 */
package de.sellato.myposterapp.core.model.domain.image

enum class ImageProviderType {
    LOCAL {
        override val hasAlbums: Boolean
            get() = true
        override val hasBackendImages: Boolean
            get() = false
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "upload"
    },
    /**
     * This is the only constant whose images may appear in more than one album.
     */
    GOOGLE_PHOTOS {
        override val hasAlbums: Boolean
            get() = true
        override val hasBackendImages: Boolean
            get() = false
        override val hasImagesInMultipleAlbums: Boolean
            get() = true
        override val id: String
            get() = "google-photos"
    },
    FACEBOOK {
        override val hasAlbums: Boolean
            get() = true
        override val hasBackendImages: Boolean
            get() = false
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "facebook"
    },
    INSTAGRAM {
        override val hasAlbums: Boolean
            get() = false
        override val hasBackendImages: Boolean
            get() = false
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "instagram"
    },
    /**
     * This constant and the next two share the same flags (no albums, backend images) and differ
     * only in id.
     */
    CUSTOMER_ACCOUNT {
        override val hasAlbums: Boolean
            get() = false
        override val hasBackendImages: Boolean
            get() = true
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "customer-account"
    },
    SHARED_ALBUM {
        override val hasAlbums: Boolean
            get() = false
        override val hasBackendImages: Boolean
            get() = true
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "shared-album"
    },
    ARTICLE_ORDER {
        override val hasAlbums: Boolean
            get() = false
        override val hasBackendImages: Boolean
            get() = true
        override val hasImagesInMultipleAlbums: Boolean
            get() = false
        override val id: String
            get() = "article-order"
    };

    abstract val hasAlbums: Boolean
    abstract val hasBackendImages: Boolean
    abstract val hasImagesInMultipleAlbums: Boolean
    /**
     * ImagePickerAlbum parcels the constant's name rather than this id, so renaming a constant
     * changes what a parcel reads back.
     */
    abstract val id: String
}
