/*
 * Declares three reads on an image at a path: clustering metadata for a picked image, which may be
 * null, its creation date, and its pixel dimensions.
 */
package de.sellato.myposterapp.core.util.image.file

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersPhotoMetaData
import java.util.Date

interface ImageFileInfoProvider {
    fun getPhotoClusteringMetaData(
        image: ImagePickerImage,
        path: String,
        alwaysInclude: Boolean
    ): PhotoClustersPhotoMetaData?

    fun getCreationDate(path: String): Date
    fun getSize(path: String): Size
}
