/*
 * Shows the photobook upselling screen from the store's state and forwards refinement and
 * accessory choices to the store. Continuing packs the current selection into a parcelable result,
 * returns it with a success code and pops the back stack.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class PhotobookUpsellingFragment : Hilt_PhotobookUpsellingFragment() {

    private val store: PhotobookUpsellingStore by viewModels()

    @Composable
    override fun CreateContent() {
        // State is collected only while the lifecycle is at least started, and each new value
        // recomposes the content.
        PhotobookUpsellingContent(
            state = store.state.collectAsStateWithLifecycle().value,
            onRefinementSelected = store::onSelectRefinement,
            onAccessoryCheckedChange = store::onAccessoryRecommendationCheckedChange,
            onContinueClick = this::confirmSelection
        )
    }

    private fun confirmSelection() {
        setResult(
            ResultCode.SUCCESS,
            Result(
                refinementType = store.currentState.selectedRefinement.type,
                accessory = store.currentState.run {
                    // The accessory is passed on only when its recommendation is checked;
                    // otherwise, or with no recommendation, the result holds null.
                    val recommendation = if (accessoryRecommendationChecked) accessoryRecommendation else null
                    recommendation?.accessory
                }
            )
        )
        // Popping comes after setResult, so the selection is stored before the screen leaves.
        findNavController().popBackStack()
    }

    @Parcelize
    class Result(val refinementType: RefinementType, val accessory: Accessory?) : Parcelable
}
