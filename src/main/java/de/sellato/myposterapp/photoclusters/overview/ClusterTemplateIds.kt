/*
 * Returns the ids of the first five templates whose orientation matches the default photobook's.
 */
package de.sellato.myposterapp.photoclusters.overview

import de.sellato.myposterapp.photobook.model.PhotobookData

fun PhotobookData.getClusterTemplateIds() = templateInfos
  .filter { it.orientation == defaultPhotobook.orientation }
  .take(5)
  .map { it.id }
