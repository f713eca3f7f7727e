/*
 * Hosts the image editor screen and hands the edited items back to the caller. onCreate sets the
 * layout, builds an ImageEditorModule and runs its fragment setup; from then on, setup and store
 * read through that module, so neither may be touched before onCreate. The store keeps the editing
 * state. Image picker results and back presses become store actions, and onSaveInstanceState saves
 * the store's state. returnResult puts the store's items and custom format into an
 * ImageEditorResult and finishes the activity.
 */
package de.sellato.myposterapp.core.imageeditor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.ImagePickerResult
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.util.animation.IconSwitcher
import de.sellato.myposterapp.core.view.PhotoboxPhotoView

class ImageEditorActivity : BaseActivity() {
    /**
     * Read from the launching intent on first access; the !! makes a launch without this extra
     * crash at that point.
     */
    val args by lazy { intent.getParcelableExtra<ImageEditorArgs>(ImageEditorArgs::class.java.canonicalName!!)!! }
    val product: Product? by lazy { appModule.storageModule.objectStorage.get("KEY_WALL_PRODUCT_CONFIGURATION", Product::class.java) }
    private lateinit var module: ImageEditorModule
    private val setup get() = module.imageEditorFragmentSetup
    private val store get() = module.imageEditorStore
    val photoboxSwitchIcon by lazy {
        IconSwitcher(findViewById<FloatingActionButton>(R.id.photoboxBackgroundTypeButton), R.drawable.asl_colors_texture)
    }

    /**
     * Looked up on every access: in PHOTOBOX mode the crop view sits inside a PhotoboxPhotoView,
     * otherwise the photoView itself is cast.
     */
    val cropImageView: CropImageView
        get() = if (args.mode == ImageEditorMode.PHOTOBOX) findViewById<ConstraintLayout>(R.id.constraintLayout)
                .findViewById<PhotoboxPhotoView>(R.id.photoboxPhotoView).imageView as CropImageView
        else findViewById<ConstraintLayout>(R.id.constraintLayout).findViewById<View>(R.id.photoView) as CropImageView

    fun returnResult(forceNoChanges: Boolean = false) {
        // While the crop view is not idle, this returns without setting a result or finishing, so
        // the call has no effect.
        if (!cropImageView.isIdle) return

        // With forceNoChanges, no images reach the pool and the result has no items, but the
        // custom format values still come from the store.
        val imageEditorItems = if (forceNoChanges) emptyList() else store.state.items

        if (args.addToImagePoolIfChanged)
            appModule.domainModule.imagePool.addImages(
                    imageEditorItems.map { it.photo.image }
                            .filter { !it.isExemptFromImagePool }
            )

        val returnValue = ImageEditorResult(imageEditorItems, store.state.customFormat, store.state.customFormatGroup)
        // The result goes onto the activity's own launching intent, which is then returned as the
        // result data.
        intent.putExtra(ImageEditorResult::class.java.canonicalName, returnValue)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only request code 1 with RESULT_OK and data is handled, and only the first picked
            // image is dispatched; the rest are ignored.
            resultCode == RESULT_OK && data != null && requestCode == 1 -> {
                val imageResult = data.getParcelableExtra<ImagePickerResult>(ImagePickerResult::class.java.canonicalName!!)!!
                imageResult.images.firstOrNull()?.let {
                    store.dispatch(ImageEditorStore.Action.ImagePickerResult(it))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_editor)

        module = ImageEditorModule(appModule, this)

        setup.run()
    }

    override fun onBackPressed() {
        when {
            // While a bottom sheet is open, back goes to the store to close it instead of leaving
            // the screen.
            store.state.bottomSheetMode != null -> store.dispatch(ImageEditorStore.Action.BackPressed)
            else -> super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(module.imageEditorStore.state, outState)
    }
}
