/*
 * Shows an informational dialog about sample cards, built from an image path passed as a
 * navigation argument. The banner image is loaded from the CDN path derived from that argument,
 * and the title, intro copy and bullet texts come from translations. Bullet keys are found once by
 * scanning the initial data's translation map. Both dismissing the dialog and pressing OK pop the
 * navigation back stack.
 */
package de.sellato.myposterapp.feature.productinfo.samplecardsinfo

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import coil.compose.AsyncImage
import coil.request.ImageRequest

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.components.AlertDialog
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter

@AndroidEntryPoint
class SampleCardsInfoDialog : Hilt_SampleCardsInfoDialog() {

    /**
     * Read lazily from the fragment arguments through SampleCardsInfoDialogArgs.fromBundle, so a
     * missing or null imagePath throws on first access.
     */
    private val args: SampleCardsInfoDialogArgs by navArgs()

    @Composable
    override fun CreateContent() {
        // remember keeps the key list across recompositions, so the translation map is scanned
        // only once while this composition lives.
        val bullets = remember {
            val translations = initialDataManager.initialData.translations
            // Collect consecutive usp keys until the first missing one
            buildList<String> {
                var index = 1
                // For example, if usp1, usp2 and usp4 exist, the list is usp1 and usp2, because
                // the loop stops at the gap at usp3. If usp1 is absent, the list is empty and only
                // the copy text is shown.
                while ("samplecards.popUp.usp$index" in translations) {
                    add("samplecards.popUp.usp$index")
                    index++
                }
            }
        }
        // Closing goes through navigation, not local state. The banner uses the placeholder
        // painter both while loading and on error, and the fixed 1.33 aspect ratio keeps its
        // height stable.
        AlertDialog(
            onDismissRequest = { findNavController().popBackStack() },
            buttons = {
                TextButton(onClick = { findNavController().popBackStack() }) {
                    Text(text = LocalTranslations.current["common.ok"])
                }
            },
            banner = {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imagePaths.cdnPath(args.imagePath))
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.33f),
                    placeholder = imagePlaceholderPainter,
                    error = imagePlaceholderPainter
                )
            },
            title = {
                Text(text = LocalTranslations.current["productsScreen.samplecardsLabel"])
            },
            content = {
                Text(text = LocalTranslations.current["samplecards.popUp.copy"])
                bullets.forEachIndexed { index, key ->
                    val text = LocalTranslations.current[key]
                    // Only the first bullet has no top padding, so it sits directly under the copy
                    // text. Each later bullet gets a 0.5.du gap.
                    Text(text = text, modifier = if (index > 0) Modifier.padding(top = 0.5.du) else Modifier)
                }
            }
        )
    }
}
