/*
 * Lists the slot-count filters of the layouts tab, each with an inclusive range and a composable
 * label. By default the label is "first–last", so FourToSix shows "4–6". All reads a translated
 * string instead, and ElevenOrMore shows "11+".
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import kotlin.ranges.IntRange

enum class CanvasConfiguratorLayoutsTabFilter {
    All {
        // Starting at 0 lets All also match layouts with no slots, which no other entry covers.
        override val slotCountRange: IntRange = 0..Int.MAX_VALUE

        @Composable
        override fun text(): String {
            val translations = LocalTranslations.current

            return translations["configurator.editPage.templateAll"]
        }
    },
    OneToThree {
        override val slotCountRange: IntRange = 1..3
    },
    FourToSix {
        override val slotCountRange: IntRange = 4..6
    },
    SevenToTen {
        override val slotCountRange: IntRange = 7..10
    },
    ElevenOrMore {
        override val slotCountRange: IntRange = 11..Int.MAX_VALUE

        @Composable
        override fun text(): String = "${slotCountRange.first}+"
    }, ;

    abstract val slotCountRange: IntRange

    @Composable
    open fun text(): String = "${slotCountRange.first}–${slotCountRange.last}"
}
