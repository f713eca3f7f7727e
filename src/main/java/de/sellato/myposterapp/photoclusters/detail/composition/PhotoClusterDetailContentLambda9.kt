/*
 * Calls PhotoClusterDetailBodyContent again with the modifier, data and callbacks stored from an
 * earlier call, using the Composer it is handed. Both changed masks pass through
 * updateChangedFlags first, with bit 0 of the first mask forced on.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

/**
 * The fields match PhotoClusterDetailBodyContent's parameters by name, so a new parameter there
 * needs a field here and an argument in the call.
 */
internal class PhotoClusterDetailContentLambda9(
      val modifier: Modifier,
      val cluster: PhotoCluster?,
      val info: PhotobookTemplateInfo?,
      val coverImages: List<PhotoClusterImage>,
      val coverImageColumns: Int,
      val dailyImages: List<List<PhotoClusterImage>>,
      val dailyImageColumns: Int,
      val onEditButtonClick: () -> Unit,
      val onChangeTemplateButtonClick: () -> Unit,
      val onImageClick: (PhotoClusterImage) -> Unit,
      val onSelectCoverImage: (PhotoClusterImage) -> Unit,
      val onCoverImageClick: (PhotoClusterImage) -> Unit,
      val `$changed`: Int,
      val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is set whatever the stored mask held, before updateChangedFlags adjusts it.
        val changed = updateChangedFlags(`$changed` or 0b1)
        // The second mask is adjusted without any forced bit.
        val changed1 = updateChangedFlags(`$changed1`)
        PhotoClusterDetailBodyContent(
              modifier = modifier,
              cluster = cluster,
              info = info,
              coverImages = coverImages,
              coverImageColumns = coverImageColumns,
              dailyImages = dailyImages,
              dailyImageColumns = dailyImageColumns,
              onEditButtonClick = onEditButtonClick,
              onChangeTemplateButtonClick = onChangeTemplateButtonClick,
              onImageClick = onImageClick,
              onSelectCoverImage = onSelectCoverImage,
              onCoverImageClick = onCoverImageClick,
              `$composer` = composer,
              `$changed` = changed,
              `$changed1` = changed1,
        )
    }
}
