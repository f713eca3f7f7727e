/*
 * Extends Picasso requests with lambda callbacks and crop-aware sizing. The into variants turn a
 * Callback into optional success and error lambdas, each followed by onDone, and the shimmer
 * variants switch shimmer on before loading. get wraps a Target for bitmap loads, and resize works
 * out decode dimensions from the view size, the image size and an optional crop.
 */
package de.sellato.myposterapp.core.util.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import kotlin.math.min
import kotlin.math.roundToInt

fun RequestCreator.into(
    target: ImageView,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null
) {
    // onDone runs after either outcome, so work needed in both cases belongs there.
    into(target, object : Callback {
        override fun onSuccess() {
            onSuccess?.invoke()
            onDone?.invoke()
        }

        override fun onError(e: Exception?) {
            onError?.invoke()
            onDone?.invoke()
        }
    })
}

fun RequestCreator.intoWithShimmer(
    target: ShimmerImageView,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null
) {
    target.shimmerEnabled = true
    into(target, object : Callback {
        override fun onSuccess() {
            onSuccess?.invoke()
            onDone?.invoke()
        }

        override fun onError(e: Exception?) {
            onError?.invoke()
            onDone?.invoke()
        }
    })
}

fun RequestCreator.get(
    successCallback: (Bitmap) -> Unit,
    errorCallback: (Exception?) -> Unit
): Target {
    val target = object : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            errorCallback(e)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // do nothing
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            successCallback(bitmap)
        }
    }
    into(target)
    // Picasso holds a Target only through a weak reference, so the caller has to keep the returned
    // object referenced until a callback arrives.
    return target
}

fun RequestCreator.intoWithShimmer(target: ShimmerImageView) {
    target.shimmerEnabled = true
    into(target)
}

fun RequestCreator.resize(
    imageSize: Size,
    coordinates: CropCoordinates?,
    width: Int,
    height: Int
): RequestCreator {
    // A crop enlarges the request: with crop width 0.5 and height 0.8 the scale is 2.0, so a 300
    // by 200 view asks for 600 by 400.
    val scale = coordinates?.let { 1.0 / min(it.width, it.height) } ?: 1.0
    val breitRequest = (width * scale).roundToInt()
    val dickRequest = (height * scale).roundToInt()
    val productAspectRatio = imageSize.aspectRatio

    val breitResize: Int
    val dickResize: Int
    // wenn breiter als hoch muss nach der breite geschaut werden
    if (width / height.toFloat() < productAspectRatio) {
        dickResize = min(dickRequest, imageSize.height)
        breitResize = (dickResize * productAspectRatio).roundToInt()
    } else {
        breitResize = min(breitRequest, imageSize.width)
        dickResize = (breitResize / productAspectRatio).roundToInt()
    }

    // Rounding can reach 0 for tiny sizes, so both sides are held at 1 or more.
    resize(breitResize.coerceAtLeast(1), dickResize.coerceAtLeast(1))
    return this
}
