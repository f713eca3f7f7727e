/*
 * Pairs a list of editor items with an optional product.
 */
package de.sellato.myposterapp.datatransfer.imageeditor

import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.order.model.Product

class ImageEditorData(val items: List<ImageEditorItem>, val wallPictureProduct: Product?)
