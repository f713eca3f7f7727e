/*
 * Converts photobox domain data into the models used for fonts and the image editor. getFonts maps
 * each font entry to a PhotoboxFont2 whose file name is built from the data's shared
 * fontPathPrefix. toImageEditorItem copies a photo's fields into an ImageEditorItem, grouping
 * image, crop coordinates and rotations into a Photo, and the format's image size into a Format.
 */
package de.sellato.myposterapp.core.util.photobox

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.PhotoboxData
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFont2
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.getImageSize
import de.sellato.myposterapp.core.util.TypefaceLoader

fun PhotoboxData.getFonts(): List<PhotoboxFont2> =
    fontData.map {
      PhotoboxFont2(
          TypefaceLoader.createFontFilename(fontPathPrefix, it.file),
          it.postscriptName,
          it.fontFamily,
          it.maxLength,
          it.size
      ) }

fun PhotoboxPhoto.toImageEditorItem() = ImageEditorItem(
    this.id,
    Photo(this.image, this.cropCoordinates, this.rotations),
    Format(this.format.getImageSize().width, this.format.getImageSize().height),
    this.flipped,
    this.backgroundColor,
    this.backgroundImage,
    this.margin,
    this.text,
    this.font,
    this.textColor,
)
