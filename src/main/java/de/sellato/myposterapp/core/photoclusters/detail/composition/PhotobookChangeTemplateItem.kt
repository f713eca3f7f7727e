/*
 * Provides a lazy list item that shows PhotobookChangeTemplateButton for the template info, with
 * 16 dp padding at the start, end and bottom and none on top. It is skipped only when the flags
 * masked by 81 equal 16 and the composer is skipping.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo

class PhotobookChangeTemplateItem(private val info: PhotobookTemplateInfo, private val onChangeTemplateButtonClick: () -> Unit, private val dirty: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        if(p3 and 81 != 16) {
            // The button's flags are dirty shifted right 6 masked with 14, or'd with dirty shifted
            // right 21 masked with 112; for example, a dirty of 128 gives 2.
            PhotobookChangeTemplateButton(info = info, onChangeTemplateButtonClick = onChangeTemplateButtonClick, modifier = Modifier.padding(start = 16.dp
                , top = 0.dp, end = 16.dp, bottom = 16.dp), composer = p2, dirty shr 6 and 14 or (dirty shr 21 and 112), 0)
        }
        else {
            // This branch repeats the call of the first branch, so both must be edited together.
            if(p2.skipping) {
                p2.skipToGroupEnd()
            }
            else {
                PhotobookChangeTemplateButton(info = info, onChangeTemplateButtonClick = onChangeTemplateButtonClick, modifier = Modifier.padding(start = 16.dp
                    , top = 0.dp, end = 16.dp, bottom = 16.dp), composer = p2, dirty shr 6 and 14 or (dirty shr 21 and 112), 0)
            }
        }
    }
}
