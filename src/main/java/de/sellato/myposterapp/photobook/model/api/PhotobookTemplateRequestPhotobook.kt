/*
 * Serializable request body carrying a photobook's print options and a page count, built from a
 * Photobook through the companion factory.
 */
package de.sellato.myposterapp.photobook.model.api

import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplateRequestPhotobook(
	val printing: String,
	val cover: String,
	val binding: String,
	val paper: PhotobookPaper,
	val format: String,
	val pageCount: Int,
) {
	companion object {
		/**
		 * Copies the five option fields from the photobook, while the page count comes from the
		 * caller.
		 */
		fun fromPhotobook(photobook: Photobook, pageCount: Int) =
			PhotobookTemplateRequestPhotobook(
				printing = photobook.printing,
				cover = photobook.cover,
				binding = photobook.binding,
				paper = photobook.paper,
				format = photobook.format,
				pageCount = pageCount,
			)
	}
}
