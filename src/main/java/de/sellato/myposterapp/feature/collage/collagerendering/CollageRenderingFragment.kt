/*
 * Renders a stored collage into a bitmap and then hands the result on. The collage state is looked
 * up by the key in the navigation arguments. A coroutine renders it while a looping animated
 * drawable and a progress text are shown, and the bitmap is then registered in the image pool.
 * After that, a non-cancelable dialog asks whether to save the image to the gallery. Saving may
 * first request storage permissions, whose grant callback re-enters the save path. Every branch
 * that finishes with an image ends in startConfigurator, which either returns the image as a
 * result or navigates onward. The shared image field is assigned only after rendering succeeds, so
 * the save and navigation paths must not run before that.
 */
package de.sellato.myposterapp.feature.collage.collagerendering

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.datatransfer.collage.CollageRenderingResult
import de.sellato.myposterapp.feature.collage.databinding.CollageRenderingFragmentBinding
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CollageRenderingFragment :
    Hilt_CollageRenderingFragment<CollageRenderingFragmentBinding>() {

    /**
     * Supplies collageKey, baseFontSizeFraction, returnResult and selectedMaterialType, which
     * decide what is rendered and where the flow goes afterwards.
     */
    private val args by navArgs<CollageRenderingFragmentArgs>()
    private val storagePermissionsRequestLauncher =
        registerForActivityResult(RequestMultiplePermissions()) { permissions ->
            val allPermissionsGranted = permissions.isNotEmpty() && permissions.all { it.value }

            // If any permission is denied, or the request was cancelled (empty result), nothing
            // further runs, so neither saveToGallery nor startConfigurator is called.
            if (allPermissionsGranted) {
                // Once permissions are granted, saveToGallery runs again and now passes its
                // permission check.
                saveToGallery()
                appInfosUpdater.update(false)
            }
        }

    /**
     * Kept as fields so stopProgressIndicator can halt the drawable and detach the same callback
     * that initProgressIndicator registered.
     */
    private var animatedDrawable: AnimatedVectorDrawable? = null
    private var animationCallback: Animatable2.AnimationCallback? = null

    /**
     * Assigned only after a successful render; reading it earlier throws
     * UninitializedPropertyAccessException, and the save dialog is shown only after the
     * assignment.
     */
    private lateinit var image: Image

    override val screenName: String
        get() = getString(R.string.screen_collage_rendering)

    override val showBottomNavigation = false

    @Inject
    lateinit var renderer: CollageRenderer

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var collageStorage: CollageStorage

    @Inject
    lateinit var appInfosUpdater: AppInfosUpdater

    @Inject
    lateinit var imagePool: ImagePool

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTranslations()
        initProgressIndicator()

        // A missing state (null) leaves nothing to render, so the screen pops itself off the back
        // stack instead.
        val collageState = collageStorage.getCollageState(args.collageKey)

        if (collageState != null) {
            render(collageState)
        } else {
            findNavController().popBackStack()
        }
    }

    private fun initProgressIndicator() {
        // The plain progress bar stays hidden; the animated vector drawable below is the visible
        // indicator.
        binding.progressBar.visibility = View.GONE

        animatedDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.avd_collage_loading_indicator
        ) as AnimatedVectorDrawable

        binding.progressIndicator.setImageDrawable(animatedDrawable)

        // Restarting the drawable each time it ends makes the one-shot animation loop until the
        // callback is unregistered.
        val animationCallback = object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                animatedDrawable?.start()
            }
        }
        animatedDrawable?.registerAnimationCallback(animationCallback)
        animatedDrawable?.start()
        this.animationCallback = animationCallback
    }

    private fun stopProgressIndicator() {
        animatedDrawable?.stop()

        val animationCallback = animationCallback

        if (animationCallback != null) {
            // Once unregistered, the callback no longer restarts the animation, so it stays
            // stopped.
            animatedDrawable?.unregisterAnimationCallback(animationCallback)
        }
    }

    private fun render(collageState: CollageState) {
        // Tied to the view lifecycle, so rendering is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The available maximum sizes are passed from largest (6144) to smallest (3072),
                // and progress updates are routed to updateRenderProgress.
                val rendered =
                    renderer.render(
                        collage = collageState.collage,
                        tileColor = collageState.collage.backgroundColor,
                        availableMaxSizes = AVAILABLE_RENDER_SIZES,
                        textScale = args.baseFontSizeFraction,
                        progressCallback = ::updateRenderProgress
                    )

                stopProgressIndicator()
                binding.progressContainer.visibility = View.INVISIBLE

                image = imagePool.addCollageImageAsync(
                    bitmap = rendered,
                    collageId = args.collageKey
                )

                // Skips the dialog if the fragment is already being removed, for example after the
                // user left during rendering.
                if (!isRemoving) showSaveDialog()
            } catch (exception: CancellationException) {
                // Rethrown so that cancellation is not handled like a render failure, which would
                // show an error toast and pop the screen.
                throw exception
            } catch (exception: Throwable) {
                Timber.e(exception, "Collage could not be rendered.")

                // Any other failure is logged, reported with a long toast and ends the screen by
                // popping back.
                launch(mainDispatcher) {
                    toast(
                        Toast.LENGTH_LONG,
                        requireContext(),
                        translations.get("error.collage.render")
                    )
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Builds the progress text from the translation. For example, a template "[CurrentNumber] of
     * [MaximumNumber]" with progress 3 and max 10 becomes "3 of 10".
     */
    private fun updateRenderProgress(progress: Int, max: Int) {
        val renderProgressTextView = binding.renderProgressTextView
        var text = translations.get("notice.collage.imageUpload")
        val placeholders = arrayOf("CurrentNumber", "MaximumNumber")
        val values = arrayOf<Any>(progress, max)

        // Replaces the [Placeholder] tokens in the translation with the current values
        for (index in placeholders.indices) {
            // Matching is case-sensitive, so a token is replaced only when it exactly matches its
            // bracketed form.
            text = text.replace("[" + placeholders[index] + "]", values[index].toString(), false)
        }

        renderProgressTextView.text = text
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CollageRenderingFragmentBinding =
        CollageRenderingFragmentBinding.inflate(inflater, container, false)

    private fun setTranslations() {
        binding.renderInfoTextView.text =
            translations.get("notice.collage.render")
    }

    /**
     * The dialog cannot be dismissed, so the user must choose; either choice eventually leads to
     * startConfigurator, except when a permission request is denied.
     */
    private fun showSaveDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(translations.get("notice.save.collage"))
            .setPositiveButton(translations.get("common.yes")) { _, _ ->
                saveDialogPositiveButtonClicked()
            }
            .setNegativeButton(translations.get("common.no")) { _, _ ->
                saveDialogNegativeClicked()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Skips saving and continues directly, recording the choice as "false".
     */
    private fun saveDialogNegativeClicked() {
        startConfigurator()
        tracking.tools.event("collage_saveCollageDialog", mapOf("option" to "false"))
    }

    /**
     * Starts the save, which may first ask for permissions, and records the choice as "true".
     */
    private fun saveDialogPositiveButtonClicked() {
        saveToGallery()
        tracking.tools.event("collage_saveCollageDialog", mapOf("option" to "true"))
    }

    private fun saveToGallery() {
        // Without the permissions the save is deferred to the launcher callback; otherwise it runs
        // right away.
        if (!requireContext().hasPermissions(STORAGE_PERMISSIONS)) {
            storagePermissionsRequestLauncher.launch(STORAGE_PERMISSIONS)
        } else {
            lifecycleScope.launch {
                try {
                    imageStorage.saveToGallery(image.id)
                    startConfigurator()
                } catch (exception: IOException) {
                    toast(
                        Toast.LENGTH_LONG,
                        requireContext(),
                        translations.get("error.collage.save")
                    )
                    startConfigurator()
                }
            }
        }
    }

    /**
     * Chooses the next step from the arguments, checked in order: return the image as a result, go
     * to material selection when no material type is set, or open the configurator with that type.
     */
    private fun startConfigurator() {
        val materialType = args.selectedMaterialType

        if (args.returnResult) {
            // The caller receives the rendered image wrapped in a SUCCESS result, and this screen
            // closes.
            setResult(ResultCode.SUCCESS, CollageRenderingResult(image))
            findNavController().popBackStack()
        } else if (materialType == null) {
            navigate(
                CollageRenderingFragmentDirections.actionCollageRenderingToCollageMaterialFragment(
                    collageKey = args.collageKey,
                    collageImage = image
                )
            )
        } else {
            navigate(
                destinationId = R.id.configuratorFragment,
                arguments = ConfiguratorFragmentArgs(
                    preSelectedMaterialType = materialType,
                    image = image
                ).toBundle(),
                NavOptions.Builder().apply {
                    setDefaultAnims()
                    // Inclusive pop-up removes this rendering screen from the back stack, so going
                    // back from the configurator skips it.
                    setPopUpTo(R.id.collageRenderingFragment, true)
                }.build()
            )
            // Tracked only on the configurator branch, with the collage configuration as the entry
            // point.
            tracking.tools.event(
                "start_foto_config",
                mapOf("entrance_point" to "collage_config")
            )
        }
    }

    companion object {
        private const val RENDER_SIZE_XS = 3072
        private const val RENDER_SIZE_S = 4096
        private const val RENDER_SIZE_M = 5120
        private const val RENDER_SIZE_L = 6144
        /**
         * Ordered from largest to smallest; each size is 1024 larger than the next one down.
         */
        private val AVAILABLE_RENDER_SIZES = listOf(
            RENDER_SIZE_L,
            RENDER_SIZE_M,
            RENDER_SIZE_S,
            RENDER_SIZE_XS
        )
    }
}
