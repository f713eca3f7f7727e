/*
 * Shows a rendered frame preview for the format, frame type and mat given in the fragment
 * arguments. When the view is created, it sizes the image view, renders the bitmap on the view's
 * lifecycle scope and shows it. Taps on the root view go to clickListener. The lazy properties
 * resolve args, frame type, mat and format on first use, so missing arguments or an unknown frame
 * type throw at that moment.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.feature.configurator.databinding.FramePreviewFragmentBinding
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

@AndroidEntryPoint
internal class FramePreviewFragment : Hilt_FramePreviewFragment<FramePreviewFragmentBinding>() {
    private val args: FramePreviewArgs by lazy {
        // The bundle key is the args class name, so the caller must store the parcelable under
        // that exact key.
        arguments?.let { BundleCompat.getParcelable(it, FramePreviewArgs::class.java.name, FramePreviewArgs::class.java) }
            ?: error("Required value was null.")
    }

    private val products by lazy { initialDataManager.initialData.products }
    private val frameType by lazy { products.findFrameType(args.frameTypeType) ?: error("FramePreviewFragment needs a frame type.") }

    // Falls back to no mat when the frame has none of the requested type.
    private val mat by lazy {
        val frame = products.findFrameForFrameType(frameType.type)
            ?: error("FramePreviewFragment needs a frame.")
        frame.mats.firstOrNull { it.type == args.matType }
    }
    private val format by lazy { Format.parse(args.formatType) }

    @Inject
    lateinit var renderer: FrameImageRenderer

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FramePreviewFragmentBinding {
        return FramePreviewFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is read at click time, so it may be set or replaced after the view exists.
        view.setOnClickListener { clickListener?.invoke() }

        val image = binding.image

        var targetWidth = args.imageSize.width
        var targetHeight = args.imageSize.height
        // Other frame types keep the plain image size and the layout's own dimensions.
        if (frameType.isVariable()) {
            // Scale the image width up to the outer product size, then add the elevation on both sides.
            val outerToInnerRatio = args.outerSize.width / args.innerSize.width
            val productWidthToHeightRatio = args.outerSize.aspectRatio
            // Example: outer width 60 and inner width 50 give ratio 1.2. An image width of 500
            // becomes 600, and elevation 10 makes it 620. With aspectRatio 0.75, the height is 600
            // / 0.75 + 20 = 820.
            targetWidth = ((outerToInnerRatio * args.imageSize.width) + (2 * args.elevation)).roundToInt()
            targetHeight = (((outerToInnerRatio * args.imageSize.width) / productWidthToHeightRatio) + (2 * args.elevation)).roundToInt()

            image.layoutParams = image.layoutParams.apply {
                width = targetWidth
                height = targetHeight
            }
        }

        // Tied to the view lifecycle, so rendering is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bitmap = renderer.render(
                    format = format,
                    isHorizontal = args.portraitMode,
                    type = frameType,
                    mat = mat,
                    frameWidth = args.matSize,
                    size = max(targetWidth, targetHeight),
                    padding = args.elevation,
                )
                // The view takes the bitmap's exact size, which replaces any size set above.
                if (frameType.isFotorahmen()) {
                    image.layoutParams = image.layoutParams.apply {
                        width = bitmap.width
                        height = bitmap.height
                    }
                }
                image.setImageBitmap(bitmap)
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally. Other failures are
                // only logged and leave the image empty.
                if (throwable is CancellationException) throw throwable
                Timber.e(throwable, "Frame preview rendering failed.")
            }
        }
    }

    /**
     * When it is null, taps do nothing.
     */
    var clickListener: (() -> Unit)? = null
}
