/*
 * Declares a class whose constructor takes an initial data manager, image paths, a Picasso image
 * loader and an Android context.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.content.Context
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class ProductImagePrefetcher(
  initialDataManager: InitialDataManager,
  imagePaths: ImagePaths,
  picasso: Picasso,
  context: Context
)
