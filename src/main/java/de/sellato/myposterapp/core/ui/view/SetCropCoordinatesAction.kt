/*
 * An action that, when invoked, applies the item's photo crop coordinates to the given crop view.
 */
package de.sellato.myposterapp.core.ui.view

import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem

class SetCropCoordinatesAction(private val view: CropImageView, private val item: ImageEditorItem) : () -> Unit
{

	override fun invoke()
	{
		view.setCropCoordinates(item.photo.cropCoordinates)
	}
}
