/*
 * Renders one photobox photo as a ConstraintLayout that sizes itself to the photo's aspect ratio
 * and places an image area and a caption area as percentages of that size. Assigning `photo` runs
 * updateView, which sets the background, fit warning, caption style and image, then requests
 * layout. onMeasure then recomputes the percentage constraints, and onSizeChanged scales the
 * caption font to physical millimetres. Editor mode is read once in init. It picks which layout
 * the ViewStub inflates, and loadImage casts the child at index 0 to the matching type, so the
 * inflated layout order matters.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.imageeditor.CropImageView
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.ImageEffect
import de.sellato.myposterapp.core.type.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.type.util.MutableSize
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.ImageFitOverlayHelper
import de.sellato.myposterapp.core.util.animation.BackgroundColorAnimator
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.extension.doOnNextLayouted
import de.sellato.myposterapp.core.util.extension.layoutSize
import de.sellato.myposterapp.core.util.extension.resize
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.view.CustomEditText
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView

import kotlin.math.min
import kotlin.math.roundToInt

class PhotoboxPhotoView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  var gridMode = false
    set(value) {
      if (value != field) {
        field = value
        requestLayout()
      }
    }

  /**
   * Only a photo that differs by equality triggers updateView; assigning null stores it without
   * touching the current views.
   */
  var photo: PhotoboxPhoto? = null
    set(value) {
      if (value != field) {
        field = value
        value?.let { updateView(it) }
      }
    }

  /**
   * Toggles whether the caption can be focused, touched and typed into; repeating the current
   * value does nothing.
   */
  var typingEnabled = false
    set(value) {
      if (value != field) {
        field = value
        setEditTextActive(value)
      }
    }

  private val translations = SellatoApp.appModule.domainModule.translations
  private val backgroundColorAnimator = BackgroundColorAnimator()
  private val size = MutableSize()
  private val constraintSet = ConstraintSet()
  val imageView by lazy { getChildAt(0) }
  /**
   * Set once during init from the editor_mode attribute and never changed afterwards, so stub
   * layout, hint, clipping and image loading all stay consistent.
   */
  private var editorMode = false
  private val typefaceLoader get() = SellatoApp.appModule.utilModule.typefaceLoader
  private val picasso get() = SellatoApp.appModule.utilModule.picasso
  private val imageStorage get() = SellatoApp.appModule.storageModule.imageStorage

  init {
    View.inflate(context, R.layout.photobox_photo, this)

    // The typed array must be recycled after reading, so the flag is copied into a field first.
    val styledAttrs = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyleAttr)
    editorMode = styledAttrs.getBoolean(R.styleable.CustomAttrs_editor_mode, false)
    styledAttrs.recycle()

    val editText: CustomEditText = findViewById(R.id.editText)
    // The caption always starts inactive; typingEnabled turns it on later.
    setEditTextActive(false)

    editText.findViewById<EditText>(R.id.editText).hint = if (editorMode) "" else translations.get("configurator.photoboxText.example")
    val imageEditorButton: ImageView = findViewById(R.id.imageEditorButton)
    imageEditorButton.visibility = if (editorMode) GONE else View.VISIBLE

    val imageViewContainer: ViewStub = findViewById(R.id.imageViewContainer)
    // The layout resource must be chosen before inflate(), because a ViewStub replaces itself on
    // inflation and cannot be switched afterwards.
    imageViewContainer.layoutResource = if (editorMode) R.layout.photobox_photo_crop_view else R.layout.photobox_photo_image
    findViewById<ViewStub>(R.id.imageViewContainer).inflate()

    // Clipping is off in editor mode, so children may draw beyond this view's bounds there.
    clipChildren = !editorMode
    clipToPadding = !editorMode
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // With no photo there is no aspect ratio to keep, so default measuring applies.
    val photo = photo ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val formatForLayout = photo.format

    // A zero-sized spec borrows the other dimension, so a view constrained on only one axis still
    // gets a usable box for calculateSize.
    calculateSize(
      width = if (MeasureSpec.getSize(widthMeasureSpec) == 0) MeasureSpec.getSize(heightMeasureSpec) else MeasureSpec.getSize(widthMeasureSpec),
      height = if (MeasureSpec.getSize(heightMeasureSpec) == 0) MeasureSpec.getSize(widthMeasureSpec) else MeasureSpec.getSize(heightMeasureSpec)
    )

    val topBottom: Float
    var imageWidth: Float
    // Polaroid formats use a fixed layout with 90% image width, 75% image height and a visible
    // caption area.
    if (formatForLayout.isPolaroid) {
      imageWidth = 0.9f
      topBottom = 0.75f
      findViewById<FrameLayout>(R.id.textContainer).visibility = VISIBLE
    } else {
      // Example: format width 100 and margin 10 give (100 - 10) / 100 = 0.9. The subtraction is in
      // Ints and only the division is in Float.
      imageWidth = (formatForLayout.width - photo.margin) / formatForLayout.width.toFloat()
      val imageHeight = (formatForLayout.height - photo.margin) / formatForLayout.height.toFloat()
      // A flipped photo swaps the two fractions so the margins follow the rotated orientation.
      if (photo.flipped) {
        topBottom = imageWidth
        imageWidth = imageHeight
      } else {
        topBottom = imageHeight
      }
      findViewById<FrameLayout>(R.id.textContainer).visibility = GONE
    }

    // Example for a polaroid with aspectRatio 1.5: (1 - 0.9) / 2 * 1.5 = 0.075. The caption height
    // then becomes 1 - 0.75 - 3 * 0.075 = 0.025.
    val paddingBetweenElements = (1f - imageWidth) / 2 * formatForLayout.aspectRatio

    // Cloning copies the existing constraints from the inflated children, so only the percentage
    // sizes below are overwritten.
    constraintSet.clone(this)
    constraintSet.apply {
      // Image view container
      constrainPercentWidth(R.id.imageViewContainer, imageWidth)
      constrainPercentHeight(R.id.imageViewContainer, topBottom)

      // Text view container
      constrainPercentWidth(R.id.textContainer, imageWidth)
      constrainPercentHeight(R.id.textContainer, (1f - topBottom - 3 * paddingBetweenElements).toFloat())
    }
    constraintSet.applyTo(this)

    // Children are measured against the exact aspect-correct size from calculateSize, not the
    // parent's original specs.
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)
    )
  }

  /**
   * Sets the caption font size in millimetres. 25.4 / ydpi is millimetres per pixel, so
   * multiplying by the height gives the view height in mm. Example: ydpi 254 and height 1000 px
   * give 100 mm; with format height 200 and font size 20, the text is 20 * 0.5 = 10 mm.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val photo = photo ?: return
    calculateSize(w, h)

    val height = size.height.toFloat()
    val millimeterHeight = 1 / (resources.displayMetrics.ydpi / 25.4f)
    val millimeterHeightInPixel = height * millimeterHeight
    val textSizeMultiplier = millimeterHeightInPixel / photo.format.height
    val textSize = photo.font.size * textSizeMultiplier

    val textView: EditText = findViewById<CustomEditText>(R.id.editText)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize)
  }

  /**
   * Fits the photo's aspect ratio inside the given box. Example with aspectRatio 1.5: a 300x400
   * box has ratio 0.75 < 1.5, so the result is width 300 and height 200. A 600x300 box has ratio
   * 2, so the result is height 300 and width 450.
   */
  private fun calculateSize(width: Int, height: Int) {
    val photo = photo
    if (photo == null) {
      size.width = suggestedMinimumWidth
      size.height = suggestedMinimumHeight
    } else {
      if (width / height.toFloat() < photo.aspectRatio && width != ViewGroup.LayoutParams.MATCH_PARENT) {
        size.width = width
        size.height = (size.width / photo.aspectRatio).roundToInt()
      } else {
        size.height = height
        size.width = (size.height * photo.aspectRatio).roundToInt()
      }
    }
  }

  /**
   * In editor mode the crop view receives the item, URL, Picasso and HTTP client and does its own
   * loading.
   */
  private fun loadImage(photo: PhotoboxPhoto) {
    if (editorMode) {
      (getChildAt(0) as CropImageView).setItem(
        photo.toImageEditorItem(),
        imageStorage.getImageUrl(photo.image, true),
        picasso,
        SellatoApp.appModule.utilModule.imageLoadingOkHttpClient
      )
    } else {
      loadImage(getChildAt(0) as ShimmerImageView, photo)
    }
  }

  private fun loadImage(imageView: ShimmerImageView, photo: PhotoboxPhoto) {
    // The work waits until the image view is laid out, so its real size is known for resizing. The
    // view tags remember the inputs of the previous load.
    imageView.doOnNextLayouted {
      @Suppress("UNCHECKED_CAST")
      val lastImageId = imageView.getTag(R.id.tag_image_id) as? String?
      @Suppress("UNCHECKED_CAST")
      val lastImageViewSize = imageView.getTag(R.id.tag_image_view_size) as? Size?
      @Suppress("UNCHECKED_CAST")
      val lastFormat = imageView.getTag(R.id.tag_format) as? Format?
      @Suppress("UNCHECKED_CAST")
      val lastRect = imageView.getTag(R.id.tag_rect) as? CropCoordinates?
      @Suppress("UNCHECKED_CAST")
      val lastAspectRatio = imageView.getTag(R.id.tag_aspect_ratio) as? Double?
      @Suppress("UNCHECKED_CAST")
      val lastRotations = imageView.getTag(R.id.tag_rotations) as? Int?
      @Suppress("UNCHECKED_CAST")
      val lastEffect = imageView.getTag(R.id.tag_effect) as? ImageEffect?

      val imageViewSize = imageView.layoutSize

      // The tags are overwritten before the comparison, so the next call compares against this
      // call's inputs even when this one returns early.
      imageView.setTag(R.id.tag_image_id, photo.image.id)
      imageView.setTag(R.id.tag_image_view_size, imageViewSize)
      imageView.setTag(R.id.tag_format, photo.format)
      imageView.setTag(R.id.tag_rect, photo.cropCoordinates)
      imageView.setTag(R.id.tag_aspect_ratio, photo.imageAspectRatio)
      imageView.setTag(R.id.tag_rotations, photo.rotations)
      imageView.setTag(R.id.tag_effect, photo.image.imageEffect)

      // When image, view size, format, crop, aspect ratio, rotations and effect all match the last
      // load, the request is skipped to avoid reloading an identical bitmap.
      if (photo.image.id == lastImageId && imageViewSize == lastImageViewSize && photo.format == lastFormat &&
        photo.cropCoordinates == lastRect && photo.imageAspectRatio == lastAspectRatio &&
        photo.rotations == lastRotations && photo.image.imageEffect == lastEffect
      ) {
        return@doOnNextLayouted
      }

      val request = picasso
        .load(imageStorage.getImageUrl(photo.image))
      // The decode is sized to the view and crop, then cropping is applied before the effect,
      // because transformations run in the order they are added.
      request.resize(photo.image.size, photo.cropCoordinates, it.width, it.height)
      request.transform(CropTransformation(photo.cropCoordinates, photo.imageAspectRatio, photo.rotations, it.width, it.height))
      request.transform(ImageEffectTransformation(context, photo.image.imageEffect))

      // When only the effect changed on the same image, no placeholder is shown, so the old bitmap
      // stays visible until the new one arrives. Every other change shows the placeholder with
      // shimmer.
      if (photo.image.id == lastImageId && photo.image.imageEffect != lastEffect) {
        request.noPlaceholder().into(imageView)
      } else {
        request.placeholder(R.drawable.product_image_placeholder_mediumres).intoWithShimmer(imageView)
      }
    }
  }

  private fun setImageFit(imageFit: Double) {
    val tooltip = findViewById<LinearLayout>(R.id.photoboxImageFitOverlay)

    // The fit warning appears only for fit values below 0.2 and never in editor mode.
    if (imageFit < 0.2 && !editorMode) {
      val imageIcon: ImageView = findViewById(R.id.photoboxImageFitOverlayIcon)
      val text: TextView = findViewById(R.id.photoboxImageFitOverlayText)
      ImageFitOverlayHelper.updateOverlay(imageFit, imageIcon, text, SellatoApp.appModule.domainModule.translations)
      tooltip.visibility = VISIBLE
    } else {
      tooltip.visibility = GONE
    }
  }

  /**
   * requestLayout comes last, so onMeasure reapplies the constraints for the new format, margin
   * and flip.
   */
  private fun updateView(photo: PhotoboxPhoto) {
    updateBackground(photo)
    setImageFit(photo.getImageFit(SellatoApp.appModule.domainModule.imageFitCalculator))
    updateText(photo)
    loadImage(photo)
    requestLayout()
  }

  private fun updateBackground(photo: PhotoboxPhoto) {
    // A colour and an image can both be set. The colour is animated right away, and the image
    // replaces the background once it loads, sized to the current width.
    photo.backgroundColor?.let {
      backgroundColorAnimator.animate(this, it.toInt())
    }
    photo.backgroundImage?.let {
      picasso.load(SellatoApp.appModule.domainModule.imagePaths.photoboxBackground(it, width))
        .into(backgroundImageTarget)
    }
  }

  private fun updateText(photo: PhotoboxPhoto) {
    setText(photo.text)

    val textView: EditText = findViewById<CustomEditText>(R.id.editText)
    textView.typeface = typefaceLoader.getTypeface(photo.font.filename)
    textView.setTextColor(photo.textColor)
    // The hint colour is the tertiary text colour of a dark or light theme overlay, chosen by the
    // background colour's darkness. With no background colour, the light overlay is used.
    val contextThemeWrapper = ContextThemeWrapper(
      textView.context,
      if (photo.backgroundColor?.let { ColorHelpers.isDark(it) } == true) {
        R.style.ThemeOverlay_MaterialComponents_Dark
      } else {
        R.style.ThemeOverlay_MaterialComponents_Light
      }
    )
    val hintColor = contextThemeWrapper.getThemeColor(android.R.attr.textColorTertiary)
    textView.setHintTextColor(hintColor)

    textView.setLineSpacing(0f, photo.font.lineHeightMultiplier)
    // Without a background colour, the caption area gets a white backing.
    if (photo.backgroundColor != null) {
      findViewById<FrameLayout>(R.id.textContainer).background = null
    } else {
      findViewById<FrameLayout>(R.id.textContainer).setBackgroundColor(Color.WHITE)
    }
  }

  private fun setText(text: String) {
    val editText: AppCompatEditText = findViewById<CustomEditText>(R.id.editText)

    // Text is replaced only when it differs, which leaves the cursor alone while the user types.
    // When it is replaced, the old cursor position is clamped to the new length.
    if (text != editText.text.toString()) {
      val editTextSelection = editText.findViewById<EditText>(R.id.editText).selectionStart
      // tag_disable_text_editor_updates is set only for the duration of this programmatic setText
      // and is cleared right after.
      findViewById<CustomEditText>(R.id.editText).setTag(R.id.tag_disable_text_editor_updates, true)
      findViewById<CustomEditText>(R.id.editText).setText(text)
      findViewById<CustomEditText>(R.id.editText).setSelection(min(editTextSelection, text.length))
      findViewById<CustomEditText>(R.id.editText).setTag(R.id.tag_disable_text_editor_updates, null)
    }
  }

  private fun setEditTextActive(active: Boolean) {
    val editText: CustomEditText = findViewById(R.id.editText)
    // The cursor moves to the end of the text; null text counts as length 0.
    editText.setSelection(editText.text?.length ?: 0)
    editText.setFocusableInTouchMode(active)
    editText.setCursorVisible(active)
    editText.setTouchable(active)
    if (active) {
      editText.findViewById<EditText>(R.id.editText).requestFocus()
    } else {
      editText.findViewById<EditText>(R.id.editText).clearFocus()
    }
  }

  /**
   * Kept in a field because Picasso holds Target instances only weakly. A failed load leaves the
   * current background unchanged.
   */
  private val backgroundImageTarget = object : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
      background = BitmapDrawable(resources, bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = Unit
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
  }
}
