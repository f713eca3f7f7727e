/*
 * Builds a CoilDecoder from the editor item's photo, passing its base variant size, image effect,
 * rotation count and horizontal mirror flag.
 */
package de.sellato.myposterapp.core.ui.view

import de.sellato.myposterapp.core.model.domain.image.baseVariantSize
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.ui.view.scaleimageview.decoder.CoilDecoder
import de.sellato.myposterapp.core.ui.view.scaleimageview.decoder.DecoderFactory

class CoilDecoderFactory(private val item: ImageEditorItem) : DecoderFactory
{
	// Each call makes a new decoder from the photo's values at that moment.
	override fun make()
		= CoilDecoder(
			item.photo.image.baseVariantSize,
			item.photo.image.imageEffect,
			item.photo.rotations,
			item.photo.mirrorH
		)
}
