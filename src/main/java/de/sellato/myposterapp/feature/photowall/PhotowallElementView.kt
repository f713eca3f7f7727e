/*
 * Shows one photowall element as a ViewGroup. onDraw paints the photo bitmap inset by the frame
 * width, an optional measurement tint over it, and the frame bitmap over the whole view, and
 * dispatchDraw adds the shimmer on top of the children. Setting data, a mode flag or a new size
 * leads to updateImage. updateImage loads a placeholder background, then a photo or placeholder
 * bitmap through Coil, and renders the frame in the lifecycle scope when its inputs change. The
 * photo and frame loading flags together turn the shimmer on or off, and each one is cleared by
 * its own finished request.
 */
package de.sellato.myposterapp.feature.photowall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.size.Scale
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerDrawable
import de.sellato.myposterapp.core.ui.view.util.setTintColorRes
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.RotateTransformation
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.size
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotowallElementView @JvmOverloads constructor(
  context: Context,
) : Hilt_PhotowallElementView(context, null, 0) {

  @Inject
  lateinit var translations: Translations

  @Inject
  lateinit var imageStorage: ImageStorage

  @Inject
  lateinit var renderer: FrameImageRenderer

  /**
   * Also used as the layer paint in toggleShimmer while the hardware layer is on.
   */
  private val bitmapPaint = Paint().apply { isAntiAlias = true }
  private val measurementsModePaint = Paint().apply {
    color = ContextCompat.getColor(context, R.color.overlay_2_light)
  }

  /**
   * photoSrcRect covers the whole loaded bitmap, and photoDstRect is the view inset on every side
   * by the frame width in pixels.
   */
  private val photoSrcRect = Rect()
  private val photoDstRect = Rect()
  /**
   * frameSrcRect covers the whole rendered frame bitmap, and frameDstRect is the whole view, set
   * in onSizeChanged.
   */
  private val frameSrcRect = Rect()
  private val frameDstRect = Rect()

  /**
   * Output buffer filled by ResizeHelpers.resizeToConstraint in onSizeChanged, then copied into
   * the warning view's layout size.
   */
  private val imageFitWarningSize = MutableSizeF()
  private val imageFitWarningMaxSize by bindDimenF(R.dimen.increment)

  private val measurementsModeTextView = AppCompatTextView(context).apply {
    setTextAppearance(R.style.TextAppearance_Sellato_Caption)
    setLineSpacing(0f, 0.75f)
    gravity = Gravity.CENTER

    layoutParams = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT
    ).apply {
      gravity = Gravity.CENTER
    }

    val padding = context.getDimen(R.dimen.photowall_element_text_padding)
    setPadding(padding, padding, padding, padding)

    // Auto-size runs from a quarter of the style's text size up to the full size in 1 px steps, so
    // a 12 px caption may shrink down to 3 px.
    val minTextSize = (textSize / 4).roundToInt()
    val maxTextSize = textSize.roundToInt()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minTextSize,
        maxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_PX
      )
    } else {
      setAutoSizeTextTypeUniformWithConfiguration(
        minTextSize,
        maxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_PX
      )
    }

    visibility = View.GONE
  }

  private val imageFitWarningView = AppCompatImageView(context).apply {
    setBackgroundResource(R.drawable.image_toast_background)
    setImageResource(R.drawable.ic_priority_high_black_24dp)
    setTintColorRes(R.color.red)

    // Zero size until onSizeChanged gives it a size from imageFitWarningSize.
    layoutParams = FrameLayout.LayoutParams(0, 0).apply {
      gravity = Gravity.CENTER
    }

    scaleType = ImageView.ScaleType.CENTER_INSIDE

    visibility = View.GONE
  }

  private val shimmerDrawable = ShimmerDrawable()
  /**
   * Kept apart so the shimmer stays on until both the photo and the frame have finished.
   */
  private var isPhotoBitmapLoading = false
  private var isFrameBitmapLoading = false

  var photoBitmap: Bitmap? = null
    private set
  private var photoLoadingDisposable: Disposable? = null
  private var placeholderDisposable: Disposable? = null

  private var photoPixelWidth: Int = 0
  private var photoPixelHeight: Int = 0

  private var frameBitmap: Bitmap? = null
  /**
   * Key of the last frame render that was started, compared in updateImage to skip re-rendering an
   * unchanged frame.
   */
  private var lastFrameRenderKey: String
  private var frameRenderingJob: Job? = null

  init {
    setElevation(context.getDimenF(R.dimen.half))

    addView(measurementsModeTextView)
    addView(imageFitWarningView)
    // Paired with verifyDrawable so that the shimmer's invalidations redraw this view.
    shimmerDrawable.callback = this

    lastFrameRenderKey = ""
  }

  data class Data(
    val element: PhotowallConfigurationElement,
    val photowallRotations: Int,
    val isImageFitBelowAverage: Boolean,
  )

  var data: Data? = null
    set(value) {
      // Null is ignored, so data can't be cleared. An equal Data value causes no reload.
      if (value == null || value == field) {
        return
      }

      // Must be computed before field is overwritten, because it compares the old frame type with
      // the new one.
      val frameChanged =
        value.element.frameType?.type != field?.element?.frameType?.type
      field = value

      measurementsModeTextView.text = translations.formatName(
        value.element.photoSize.width.toFloat(),
        value.element.photoSize.height.toFloat(),
        value.element.isFlipped xor (value.photowallRotations % 2 != 0) // flip
      )

      // Drops the old frame so it isn't drawn over the new element, and resets the key so
      // updateImage renders the frame again.
      if (frameChanged) {
        frameBitmap = null
        lastFrameRenderKey = ""
        invalidate()
      }

      updateImageFitWarningView()
      updateImage()
    }

  var areImageUpdatesDisabled: Boolean = false
    set(value) {
      field = value
      // Re-enabling catches up with all skipped changes in one updateImage call.
      if (!value) {
        updateImage()
      }
    }

  var isMeasurementsModeEnabled = false
    set(value) {
      field = value
      measurementsModeTextView.visibility =
        if (value) View.VISIBLE else View.GONE
      updateImageFitWarningView()
    }

  var isPreviewModeEnabled = false
    set(value) {
      if (value == field) {
        return
      }

      field = value
      updateImage()
    }

  private fun setPhotoBitmapLoading(value: Boolean) {
    isPhotoBitmapLoading = value
    // Passes the combined flag, so clearing one flag keeps the shimmer on while the other is still
    // loading.
    toggleShimmer(isImageLoading)
  }

  private fun setFrameBitmapLoading(value: Boolean) {
    isFrameBitmapLoading = value
    toggleShimmer(isImageLoading)
  }

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    // Drawn after the children so the shimmer covers the label and the warning icon too.
    shimmerDrawable.draw(canvas)
  }

  val isImageLoading: Boolean
    get() = isPhotoBitmapLoading || isFrameBitmapLoading

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the hardware layer when detached, whatever the loading state is.
    toggleShimmer(false)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Local copies let the nullable properties be smart-cast in the run blocks.
    val photoBitmap = photoBitmap
    val frameBitmap = frameBitmap

    // Order of drawing: photo, then the measurement tint over the photo area, then the frame on
    // top.
    photoBitmap?.run {
      canvas.drawBitmap(this, photoSrcRect, photoDstRect, bitmapPaint)
    }

    if (isMeasurementsModeEnabled) {
      canvas.drawRect(photoDstRect, measurementsModePaint)
    }

    frameBitmap?.run {
      canvas.drawBitmap(this, frameSrcRect, frameDstRect, bitmapPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    frameDstRect.set(0, 0, w, h)

    // Frame width in pixels is the element's framing width scaled by view width over element
    // width. For example, framing 2, element width 40 and a 400 px view give 20 px, which leaves a
    // 360 px photo width.
    data?.element?.let { element ->
      val frameSize = element.getFramingWidth() / element.width * width.toDouble()
      photoPixelWidth = (width - 2 * frameSize).roundToInt()
      photoPixelHeight = (height - 2 * frameSize).roundToInt()
      val frameSizeInPx = frameSize.roundToInt()

      photoDstRect.set(
        frameSizeInPx,
        frameSizeInPx,
        width - frameSizeInPx,
        height - frameSizeInPx
      )
    }

    // A new size changes every pixel target, so the images are loaded again.
    updateImage()

    val rotatedWidth: Int
    val rotatedHeight: Int

    // For an odd number of rotations the label and the warning are turned 90°, so their width and
    // height come from the photo rect's height and width.
    if ((data?.photowallRotations ?: 0) % 2 == 0) {
      rotatedWidth = photoDstRect.width()
      rotatedHeight = photoDstRect.height()
    } else {
      rotatedWidth = photoDstRect.height()
      rotatedHeight = photoDstRect.width()
    }

    measurementsModeTextView.layoutParams = measurementsModeTextView.layoutParams.apply {
      width = rotatedWidth
      height = rotatedHeight
    }

    // Writes into imageFitWarningSize the icon size computed from the increment dimension and the
    // rotated photo area.
    ResizeHelpers.resizeToConstraint(
      imageFitWarningMaxSize.toDouble(),
      imageFitWarningMaxSize.toDouble(),
      rotatedWidth.toDouble(),
      rotatedHeight.toDouble(),
      false,
      imageFitWarningSize
    )

    imageFitWarningView.layoutParams = imageFitWarningView.layoutParams.apply {
      width = imageFitWarningSize.width.roundToInt()
      height = imageFitWarningSize.height.roundToInt()
    }

    shimmerDrawable.setBounds(0, 0, w, h)
  }

  fun toggleShimmer(value: Boolean) {
    // Uses a hardware layer with bitmapPaint only while something is loading, and no layer
    // otherwise.
    setLayerType(
      if (value) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_NONE,
      if (value) bitmapPaint else null
    )
    invalidate()
  }

  fun updateImage() {
    val data = data ?: return

    // Width and height are 0 until the first layout, so early calls return here, and onSizeChanged
    // calls again later.
    if (width == 0 || height == 0 || areImageUpdatesDisabled) {
      return
    }

    // Marks the photo as loading before any request, so the shimmer starts at once.
    setPhotoBitmapLoading(true)
    placeholderDisposable?.dispose()

    // isImageLoading is always true here, so the placeholder background is skipped only for an
    // empty element in preview mode, which gets a plain background color.
    if (isImageLoading && (!isPreviewModeEnabled || !data.element.isEmpty)) {
      val loader = context.imageLoader

      val request = ImageRequest.Builder(context)
        .data(R.drawable.product_image_placeholder_lowres)
        .size(width, height)
        .scale(Scale.FILL)
        .allowHardware(false)
        .target(
          onSuccess = { background = it },
          onError = { }
        )
        .build()

      placeholderDisposable = loader.enqueue(request)
    } else {
      setBackgroundColor(context.getColor(R.color.print_background))
    }

    // Negative so the label turns against the photowall rotation, for example -90° for one
    // rotation.
    val rotations = -data.photowallRotations
    measurementsModeTextView.rotation = 90f * rotations

    // Cancels an earlier photo request so its result can't replace the one for the new state.
    photoLoadingDisposable?.dispose()

    val element = data.element
    val frameSize = element.getFramingWidth() / element.width * width.toDouble()
    photoPixelWidth = (width - 2 * frameSize).roundToInt()
    photoPixelHeight = (height - 2 * frameSize).roundToInt()
    val frameSizeInPx = frameSize.roundToInt()

    photoDstRect.set(
      frameSizeInPx,
      frameSizeInPx,
      width - frameSizeInPx,
      height - frameSizeInPx
    )

    val photo = element.photo

    if (photo == null) {
      // With no photo, a placeholder image is cropped to the photo area instead.
      val placeholderResource = when {
        isPreviewModeEnabled -> R.drawable.photowall_element_preview_placeholder
        else -> R.drawable.product_image_placeholder
      }

      val aspectRatio = photoPixelWidth.toDouble() / photoPixelHeight

      val loader = context.imageLoader
      val request = ImageRequest.Builder(context)
        .data(placeholderResource)
        .size(photoPixelWidth, photoPixelHeight)
        .scale(Scale.FILL)
        .transformations(
          RotateTransformation(
            (4 - data.photowallRotations).modulo(4)
          ),
          CropTransformation(
            CropCoordinates.createMaximized(1.0, aspectRatio),
            aspectRatio,
            0,
            photoPixelWidth,
            photoPixelHeight,
            false,
            data.photowallRotations
          )
        )
        .allowHardware(false)
        .target(
          onSuccess = {
            val bitmap = (it as BitmapDrawable).bitmap

            placeholderDisposable?.dispose()

            setBackgroundColor(context.getColor(R.color.print_background))

            photoBitmap = bitmap
            photoSrcRect.set(0, 0, bitmap.width, bitmap.height)
            setPhotoBitmapLoading(false)
          },
          onError = { setPhotoBitmapLoading(false) }
        )
        .build()

      // On success this removes the placeholder background and stores the bitmap and its source
      // rect. Success and error both clear the photo loading flag.
      photoLoadingDisposable = loader.enqueue(request)
    } else {
      // For odd rotations the target width and height swap, matching the rotated photo size whose
      // aspect ratio goes to CropTransformation.
      val targetWidth = if (data.photowallRotations % 2 == 0) photoPixelWidth else photoPixelHeight
      val targetHeight = if (data.photowallRotations % 2 == 0) photoPixelHeight else photoPixelWidth

      val loader = context.imageLoader
      val request = ImageRequest.Builder(context)
        .data(imageStorage.getImageUrl(photo.image))
        .size(photo.image.size, photo.cropCoordinates, targetWidth, targetHeight)
        .transformations(
          CropTransformation(
            photo.cropCoordinates,
            element.photoSize.rotate(data.photowallRotations).aspectRatio,
            photo.rotations,
            targetWidth,
            targetHeight,
            false,
            rotations
          ),
          ImageEffectTransformation(
            context,
            photo.image.imageEffect
          )
        )
        .allowHardware(false)
        .target(
          onSuccess = {
            val bitmap = (it as BitmapDrawable).bitmap

            placeholderDisposable?.dispose()

            setBackgroundColor(context.getColor(R.color.print_background))

            photoBitmap = bitmap
            photoSrcRect.set(0, 0, bitmap.width, bitmap.height)
            setPhotoBitmapLoading(false)
          },
          onError = { setPhotoBitmapLoading(false) }
        )
        .build()

      photoLoadingDisposable = loader.enqueue(request)
    }

    val frameType = element.frameType
    val isPortraitMode = element.width < element.height
    // The frame is rendered for the longer side of the view.
    val targetDimension = maxOf(width, height)

    // The frame is only re-rendered when one of these inputs changes
    val frameRenderKey = StringBuilder().apply {
      append("format=${element.photoFormat.type}, ")
      append("portraitMode=$isPortraitMode, frameType=${frameType?.type}, ")
      append("mat=${element.mat?.type}, ")
      append("matSize=${element.matSize}, ")
      append("targetDimension=$targetDimension")
    }.toString()

    // With no frame type nothing is rendered and the key is not stored.
    if (frameRenderKey != lastFrameRenderKey && frameType != null) {
      lastFrameRenderKey = frameRenderKey

      setFrameBitmapLoading(true)
      // Only one frame render runs at a time. A newer key cancels the older job.
      frameRenderingJob?.cancel()

      // Without a view-tree lifecycle owner no job is launched.
      val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope
      frameRenderingJob = lifecycleScope?.launch {

        // Any failure, including cancellation, is caught; the loading flag below is cleared unless
        // this job was cancelled.
        try {
          frameBitmap = renderer.render(
            element.photoFormat,
            isPortraitMode,
            frameType,
            element.mat,
            element.matSize,
            targetDimension
          )

          // A cancelled job doesn't update frameSrcRect. The newer job sets it.
          if (isActive) {
            frameSrcRect.set(0, 0, frameBitmap?.width ?: 0, frameBitmap?.height ?: 0)
          }
        } catch (throwable: Throwable) {
        }

        // A cancelled job leaves the flag to the newer job that set it again.
        if (isActive) {
          setFrameBitmapLoading(false)
        }
      }
    }
  }

  /**
   * The warning shows only when data marks the fit as below average and measurements mode is off,
   * since both share the center of the view.
   */
  fun updateImageFitWarningView() {
    val data = data

    val showImageFitWarning = data != null &&
      data.isImageFitBelowAverage &&
      !isMeasurementsModeEnabled

    imageFitWarningView.visibility =
      if (showImageFitWarning) View.VISIBLE else View.GONE

    // Turned against the photowall rotation in the same way as the measurement label.
    imageFitWarningView.rotation = -(data?.photowallRotations ?: 0) * 90f
  }

  /**
   * Lets the shimmer's invalidateSelf calls reach this view and redraw it.
   */
  override fun verifyDrawable(who: Drawable): Boolean = super.verifyDrawable(who) || who == shimmerDrawable
}
