/*
 * Calls PhotoClusterDetailContent again with arguments stored from an earlier call, using the
 * Composer it is handed. Before the call, both changed masks go through Compose's
 * updateChangedFlags, and the lowest bit of the first mask is forced on. $default is passed on
 * unchanged.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

/**
 * Each field matches a parameter of PhotoClusterDetailContent by name. A parameter added there
 * therefore needs a field here and an argument in the call below.
 */
internal class PhotoClusterDetailContentLambda8(
      val cluster: PhotoCluster?,
      val info: PhotobookTemplateInfo?,
      val coverImages: List<PhotoClusterImage>,
      val coverImageColumns: Int,
      val dailyImages: List<List<PhotoClusterImage>>,
      val dailyImageColumns: Int,
      val showEditButton: Boolean,
      val onEditButtonClick: () -> Unit,
      val onChangeTemplateButtonClick: () -> Unit,
      val onAddPhotosButtonClick: () -> Unit,
      val onRemovePhotosButtonClick: () -> Unit,
      val onOrderButtonClick: () -> Unit,
      val onImageClick: (PhotoClusterImage) -> Unit,
      val onSelectCoverImage: (PhotoClusterImage) -> Unit,
      val onCoverImageClick: (PhotoClusterImage) -> Unit,
      val `$changed`: Int,
      val `$changed1`: Int,
      val `$default`: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The OR sets bit 0 whatever the stored mask held, and only then does updateChangedFlags
        // adjust the result.
        val changed = updateChangedFlags(`$changed` or 0b1)
        // The second mask gets no forced bit, only the same adjustment.
        val changed1 = updateChangedFlags(`$changed1`)
        PhotoClusterDetailContent(
              cluster = cluster,
              info = info,
              coverImages = coverImages,
              coverImageColumns = coverImageColumns,
              dailyImages = dailyImages,
              dailyImageColumns = dailyImageColumns,
              showEditButton = showEditButton,
              onEditButtonClick = onEditButtonClick,
              onChangeTemplateButtonClick = onChangeTemplateButtonClick,
              onAddPhotosButtonClick = onAddPhotosButtonClick,
              onRemovePhotosButtonClick = onRemovePhotosButtonClick,
              onOrderButtonClick = onOrderButtonClick,
              onImageClick = onImageClick,
              onSelectCoverImage = onSelectCoverImage,
              onCoverImageClick = onCoverImageClick,
              `$composer` = composer,
              `$changed` = changed,
              `$changed1` = changed1,
              `$default` = `$default`,
        )
    }
}
