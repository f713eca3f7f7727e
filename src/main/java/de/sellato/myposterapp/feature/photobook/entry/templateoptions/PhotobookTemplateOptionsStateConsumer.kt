/*
 * Renders each screen state onto the fragment, comparing it with the previous state so that
 * unchanged parts are not redrawn. The toolbar subtitle is rewritten only when the photobook
 * changes. The preview image is reloaded through Coil on the first render, on a new selection or
 * on an orientation change. The option list and the loading overlay are updated on every state.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import androidx.core.view.isVisible

import coil.load
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class PhotobookTemplateOptionsStateConsumer(
        private val translations: Translations,
        private val imagePaths: ImagePaths,
        private val templateOptionsAdapter: PhotobookTemplateOptionsAdapter,
        private val fragment: PhotobookTemplateOptionsFragment
) : StateConsumer<PhotobookTemplateOptionsState>() {
    override fun consume(state: PhotobookTemplateOptionsState, old: PhotobookTemplateOptionsState?) {
        state.let { photobookTemplateState ->
            photobookTemplateState.photobook?.let { photobook ->
                val photobookState = old?.photobook
                // Data-class equality, so a change in any photobook field rewrites the subtitle; a
                // null old state or old photobook also counts as a change.
                if (photobook != photobookState) {
                    // Translation keys are built from the raw values, e.g. printing X gives
                    // "material.type.X", joined with the format text by the separator.
                    val subtitle = translations.verticalSeparator(
                            translations.get("material.type.${photobook.printing}"),
                            translations.get("photobookFormat.${photobook.format}")
                    )
                    fragment.binding.appBarLayout.toolbar.subtitle = subtitle
                }
            }

            val selectedPosition = photobookTemplateState.selectedPosition

            photobookTemplateState.photobook?.let { photobook ->
                val previousState = old
                // Reload the preview on the first render, when the selection moves, or when the
                // photobook first arrives or changes orientation.
                if (previousState == null || selectedPosition != previousState.selectedPosition ||
                        previousState.photobook?.orientation != photobook.orientation) {
                    val previewImage = fragment.binding.previewImage
                    val orientation = photobook.orientation
                    // The path depends only on orientation and selected index, which is why those
                    // two are the reload triggers above.
                    val previewPath = imagePaths.photobookDensityPreview(orientation, selectedPosition)

                    with(previewImage) {
                        // Shimmer is switched off once the request succeeds or fails.
                        shimmerEnabled = true
                        load(previewPath) {
                            // Requests the image at the preview view's own measured size.
                            size(ViewSizeResolver(fragment.binding.previewImage))
                            crossfade(true)
                            listener(onError = { _, _ ->
                                shimmerEnabled = false
                            }, onSuccess = { _, _ ->
                                shimmerEnabled = false
                            })
                        }
                    }
                }
            }

            // Rebuilt for every state; only the entry whose index equals selectedPosition is
            // marked selected, so an out-of-range position selects none.
            val newItems = photobookTemplateState.options.mapIndexed { index, option ->
                PhotobookTemplateOptionsAdapter.Item(
                        option.minImagesPerPage,
                        option.maxImagesPerPage,
                        option.pageCount,
                        option.price,
                        selected = index == selectedPosition
                )
            }
            // Submitted on every state, even when the options and selection are unchanged.
            templateOptionsAdapter.submitList(newItems)

            // The overlay and the content layout get opposite visibility, so while loading only
            // the overlay shows.
            fragment.toggleFullscreenOverlayProgressBar(photobookTemplateState.isLoading)
            fragment.binding.constraintLayout.isVisible = !photobookTemplateState.isLoading
        }
    }
}
