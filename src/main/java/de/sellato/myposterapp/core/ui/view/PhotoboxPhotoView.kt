/*
 * Renders one photobox photo as a ConstraintLayout with an image area, an optional text area, a
 * background and a low-fit warning overlay. Assigning `photo` pushes its colours, background
 * image, text, font and fit warning into the child views and requests layout. onMeasure then
 * derives an exact size from the photo's aspect ratio and sets percent constraints for the image
 * and text containers, and onLayout scales the text size and loads the image. The shared `size`
 * field is rewritten by calculateSize in both passes and read right after each call. In editor
 * mode a crop view replaces the plain image view, and the hint, pencil button, fit overlay and
 * child clipping are switched off.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.remoteConfig

import coil.imageLoader
import coil.request.ImageRequest

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.MutableSize
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.ui.R as CoreUiR
import de.sellato.myposterapp.core.ui.databinding.PhotoboxPhotoBinding
import de.sellato.myposterapp.core.ui.util.animation.BackgroundColorAnimator
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.layoutSize
import de.sellato.myposterapp.core.ui.view.util.ImageFitOverlayHelper
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.photobox.toImageEditorItem
import de.sellato.myposterapp.core.util.size


import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * Hilt generates the ConstraintLayout-based parent, which performs field injection during
 * construction, so init can already read the injected translations.
 */
@AndroidEntryPoint(ConstraintLayout::class)
class PhotoboxPhotoView(context: Context, attrs: AttributeSet?) : Hilt_PhotoboxPhotoView(context, attrs, 0) {
  private val backgroundColorAnimator = BackgroundColorAnimator()
  /**
   * Reused output of calculateSize, overwritten on every measure and layout pass instead of
   * allocating a new size.
   */
  private val size = MutableSize()
  /**
   * Reused by onMeasure to rewrite the container percentages on each pass.
   */
  private val constraintSet = ConstraintSet()

  @Inject lateinit var translations: Translations
  @Inject lateinit var imageFitCalculator: ImageFitCalculator
  @Inject lateinit var typefaceLoader: TypefaceLoader
  @Inject lateinit var imagePaths: ImagePaths
  @Inject lateinit var imageStorage: ImageStorage

  var photo: PhotoboxPhoto? = null
    set(value) {
      // Reassigning an equal photo skips all rebinding and the relayout; assigning null only
      // stores it and leaves the views showing the previous photo.
      if (value == field) return
      field = value

      if (value != null) {
        val eligibleBackgroundColor = value.backgroundColor
        // A photo without a background colour leaves the current view background untouched.
        if (eligibleBackgroundColor != null) backgroundColorAnimator.animate(this, eligibleBackgroundColor.toInt())

        val eligibleBackgroundImage = value.backgroundImage
        if (eligibleBackgroundImage != null) {
          val imageLoader = context.imageLoader
          imageLoader.enqueue(ImageRequest.Builder(context).apply {
            // Uses the view's current width, which is 0 until the view has been laid out.
            data(imagePaths.photoboxBackground(width, eligibleBackgroundImage))
            target { this@PhotoboxPhotoView.background = it }
          }.build())
        }

        // The fit is computed from the crop area of the image after its rotations, against the
        // format size and flipped flag; the result only drives the warning overlay.
        setImageFit(imageFitCalculator.getFit(value.cropCoordinates.toSize(value.image.size.rotate(value.rotations)), value.imageFormatSize, value.flipped))
        setText(value.text)

        val binding = this.binding
        val editText = binding.editText
        // Without a lifecycle owner the font is not loaded in this call at all.
        val lifecycleOwner = editText.findViewTreeLifecycleOwner()

        if (lifecycleOwner != null) {
          lifecycleOwner.lifecycleScope.launch {
            val font = typefaceLoader.getDownloadedTypefaceSuspend(value.requireFont().filename, null)
            // A font that is no longer the photo's font is not applied.
            if (font != null && photo?.font == value.font) editText.typeface = font
          }
        }

        editText.setTextColor(value.textColor)
        val backgroundColor = value.backgroundColor
        // Hint colour is the tertiary text colour of the dark overlay when the background colour
        // is dark, otherwise of the light one, including when there is no background colour.
        editText.setHintTextColor(
          ContextThemeWrapper(
            editText.context,
            if (backgroundColor != null && ColorHelpers.isDark(backgroundColor.toInt())) R.style.ThemeOverlay_MaterialComponents_Dark else R.style.ThemeOverlay_MaterialComponents_Light
          ).getThemeColor(android.R.attr.textColorTertiary)
        )
        editText.setLineSpacing(0f, 1f)

        // With a background colour the text container stays transparent so that colour shows
        // through; otherwise the text sits on white.
        if (value.backgroundColor != null) {
          binding.textContainer.background = null
        } else {
          binding.textContainer.setBackgroundColor(Color.WHITE)
        }

        // Makes onMeasure recompute the size and container percentages for the new format.
        requestLayout()
      }
    }

  var gridMode = false
    set(value) {
      if (value == field) return
      field = value
      requestLayout()
    }

  var typingEnabled = false
    set(value) {
      if (value == field) return
      field = value
      setEditTextActive(value)
    }

  /**
   * Resolved on first access and cached; the first child is the view inflated from the stub in
   * init, the same child onLayout casts.
   */
  val imageView: View by lazy { getChildAt(0) }
  /**
   * Inflated during construction, before init runs, because init configures these child views.
   */
  private val binding = PhotoboxPhotoBinding.inflate(inflater, this)
  private val editorMode: Boolean

  init {
    val attrNames = CoreUiR.styleable.CustomAttrs
    val array = context.theme.obtainStyledAttributes(attrs, attrNames, 0, 0)
    // Read once as a boolean defaulting to false and fixed for the view's lifetime; recycle
    // returns the pooled array.
    editorMode = array.getBoolean(7, false)
    array.recycle()

    // Text starts non-editable until typingEnabled is set.
    setEditTextActive(false)

    binding.editText.hint = if (editorMode) "" else translations["configurator.photoboxText.example"]
    binding.imageEditorButton.isVisible = !editorMode && remoteConfig.getBoolean("enable_editor_pencil")
    // The layout must be chosen before inflate; onLayout casts the resulting child to
    // CropImageView in editor mode and to ImageView otherwise.
    binding.imageViewContainer.layoutResource = if (editorMode) R.layout.photobox_photo_crop_view else R.layout.photobox_photo_image
    binding.imageViewContainer.inflate()

    // In editor mode children may draw outside the view and its padding.
    clipChildren = !editorMode
    clipToPadding = !editorMode
  }

  private fun setEditTextActive(active: Boolean) {
    val binding = this.binding
    // Moves the cursor to the end before toggling; null text puts it at 0.
    binding.editText.setSelection(binding.editText.text?.length ?: 0)
    binding.editText.isFocusableInTouchMode = active
    binding.editText.isCursorVisible = active
    binding.editText.isTouchable = active

    if (active) {
      binding.editText.requestFocus()
    } else {
      binding.editText.clearFocus()
    }
  }

  private fun setImageFit(imageFit: Double) {
    // Below the 0.2 threshold the overlay is filled and shown, e.g. 0.15 shows it and 0.3 hides
    // it; editor mode always hides it.
    if (imageFit < 0.2 && !editorMode) {
      val binding = binding
      ImageFitOverlayHelper.updateOverlay(imageFit, binding.photoboxImageFitOverlayIcon, binding.photoboxImageFitOverlayText, translations)
      binding.photoboxImageFitOverlay.isVisible = true
    } else {
      binding.photoboxImageFitOverlay.isVisible = false
    }
  }

  private fun setText(text: String) {
    val binding = binding
    // Identical text is not reset, so the cursor stays where it is.
    if (text != binding.editText.text.toString()) {
      // Keeps the cursor within the new text: cursor at 10 with a 4-character text lands at 4.
      val newCursorPosition = minOf(binding.editText.selectionStart, text.length)
      // Marks the change as programmatic only while setText runs; the tag is cleared right after.
      binding.editText.setTag(R.id.tag_disable_text_editor_updates, true)
      binding.editText.setText(text)
      binding.editText.setSelection(newCursorPosition)
      binding.editText.setTag(R.id.tag_disable_text_editor_updates, null)
    }
  }

  /**
   * Fits the photo's aspect ratio inside width by height: 600x400 with photo ratio 2.0 gives
   * 600x300, with ratio 1.0 gives 400x400. A width equal to MATCH_PARENT always takes the
   * height-driven branch; without a photo the suggested minimum size is used.
   */
  fun calculateSize(width: Int, height: Int) {
    val photo = photo
    if (photo == null) {
      size.width = suggestedMinimumWidth
      size.height = suggestedMinimumHeight
    } else {
      val aspectRatio = width.toFloat() / height

      if (aspectRatio < photo.aspectRatio && width != ViewGroup.LayoutParams.MATCH_PARENT) {
        size.width = width
        size.height = (size.width.toDouble() / photo.aspectRatio).roundToInt()
      } else {
        size.height = height
        size.width = (size.height.toDouble() * photo.aspectRatio).roundToInt()
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    val photo = photo
    if (photo != null) {
      // Recomputes `size` from the laid-out dimensions, which the font scaling below reads.
      calculateSize(width, height)

      // millimetres per pixel
      val dpi = 1 / (resources.displayMetrics.ydpi / 25.4f)
      // Scales the font by the photo's shown physical height over the format height: at ydpi 254,
      // 0.1 mm per pixel, a 1000 px view is 100 mm; with format height 200 a font size of 20
      // becomes 10 pt.
      val fontSize = photo.requireFont().size * (dpi * size.height / photo.format.height)
      binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PT, fontSize.toFloat())
    }

    if (photo != null) {
      // The crop view receives the item and URL on every layout pass.
      if (editorMode) {
        (getChildAt(0) as CropImageView).setItem(photo.toImageEditorItem(), imageStorage.getImageUrl(photo.image))
      } else {
        (getChildAt(0) as ImageView).apply {
          doOnLayouted {
            // The previous request parameters are kept as tags on the image view itself and read
            // before being overwritten below.
            val previousImageId = getTag(R.id.tag_image_id) as? String
            val previousLayoutSize = getTag(R.id.tag_image_view_size) as? Size
            val previousFormat = getTag(R.id.tag_format) as? Format
            val previousCropCoordinates = getTag(R.id.tag_rect) as? CropCoordinates
            val previousImageAspectRatio = getTag(R.id.tag_aspect_ratio) as? Double
            val previousRotations = getTag(R.id.tag_rotations) as? Int
            val previousImageEffect = getTag(R.id.tag_effect) as? ImageEffect
            val layoutSize = layoutSize

            setTag(R.id.tag_image_id, photo.image.id)
            setTag(R.id.tag_image_view_size, layoutSize)
            setTag(R.id.tag_format, photo.format)
            setTag(R.id.tag_rect, photo.cropCoordinates)
            setTag(R.id.tag_aspect_ratio, photo.imageAspectRatio)
            setTag(R.id.tag_rotations, photo.rotations)
            setTag(R.id.tag_effect, photo.image.imageEffect)

            val imageDirty = photo.image.id != previousImageId || photo.image.imageEffect != previousImageEffect
            val imageSizeDirty = photo.format != previousFormat
              || photo.cropCoordinates != previousCropCoordinates
              || photo.rotations != previousRotations
              || photo.imageAspectRatio != previousImageAspectRatio

            // A new image request starts only when the layout size or any photo parameter changed,
            // so repeated layouts do not reload the image.
            if (layoutSize != previousLayoutSize || imageDirty || imageSizeDirty) {
              val resetOverlays = photo.image.id != previousImageId || photo.image.imageEffect == previousImageEffect

              val targetView = this
              val imageUrl = imageStorage.getImageUrl(photo.image)
              context.imageLoader.enqueue(ImageRequest.Builder(context).apply {
                data(imageUrl)
                target(targetView)
                size(photo.image.size, photo.cropCoordinates, it.width, it.height)
                transformations(
                  CropTransformation(
                    photo.cropCoordinates,
                    photo.imageAspectRatio,
                    photo.rotations,
                    it.width,
                    it.height
                  ),
                  ImageEffectTransformation(this@PhotoboxPhotoView.context, photo.image.imageEffect)
                )
                if (resetOverlays) {
                  // The placeholder is only set when resetOverlays holds.
                  placeholder(R.drawable.product_image_placeholder_mediumres)
                }
              }.build())
            }
          }
        }
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val photo = photo

    if (photo == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    } else {
      val format = photo.format

      // A zero dimension is replaced by the other one, e.g. width 0 and height 500 become 500x500.
      calculateSize(
        if (MeasureSpec.getSize(widthMeasureSpec) == 0) MeasureSpec.getSize(heightMeasureSpec) else MeasureSpec.getSize(widthMeasureSpec),
        if (MeasureSpec.getSize(heightMeasureSpec) == 0) MeasureSpec.getSize(widthMeasureSpec) else MeasureSpec.getSize(heightMeasureSpec)
      )

      var imageParentWidthPercent = 1f
      var imageParentHeightPercent = 1f

      // Polaroid formats use fixed 90% width and 75% height for the image and show the text area.
      if (format.isPolaroid()) {
        binding.textContainer.isVisible = true
        imageParentWidthPercent = .9f
        imageParentHeightPercent = .75f
      } else {
        // Each format side loses the margin, e.g. width 200 with margin 10 gives 0.95; flipped
        // photos swap the two fractions.
        imageParentWidthPercent = ((format.width - photo.margin).toFloat() / format.width)
        imageParentHeightPercent = ((format.height - photo.margin).toFloat() / format.height)

        if (photo.flipped) {
          val tmp = imageParentHeightPercent
          imageParentHeightPercent = imageParentWidthPercent
          imageParentWidthPercent = tmp
        }

        binding.textContainer.isVisible = false
      }

      val sideMarginPercent = (1f - imageParentWidthPercent) / 2
      // Converts the side margin into a height fraction via the format's aspect ratio: 0.05 with
      // ratio 0.8 gives 0.04.
      val sideMarginHeight = sideMarginPercent * format.aspectRatio

      constraintSet.clone(this)
      constraintSet.constrainPercentWidth(R.id.imageViewContainer, imageParentWidthPercent)
      constraintSet.constrainPercentHeight(R.id.imageViewContainer, imageParentHeightPercent)
      constraintSet.constrainPercentWidth(R.id.textContainer, imageParentWidthPercent)
      // Text area gets what remains after the image and three side margins, e.g. 1 - 0.75 - 3 *
      // 0.04 = 0.13.
      constraintSet.constrainPercentHeight(R.id.textContainer, (1f - imageParentHeightPercent - 3 * sideMarginHeight).toFloat())
      // Constraints are applied before super.onMeasure so children are measured with the new
      // percentages.
      constraintSet.applyTo(this)

      // Exact specs force the view to the size calculateSize chose.
      super.onMeasure(
        MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)
      )
    }
  }
}
