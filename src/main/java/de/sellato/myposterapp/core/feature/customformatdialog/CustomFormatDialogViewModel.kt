/*
 * Turns a custom width and height typed in centimetres into a validated millimetre format and
 * keeps a price for it up to date. Inputs, price and loading flag all live in the
 * SavedStateHandle, so they outlast the view model. Data flows from the two input flows into
 * format, which is null when parsing or bounds fail. Format then feeds both isInputError and a
 * debounced price loop that calls the subclass's calculatePrice.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.common.util.CustomFormatConstraint
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.price.Price
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class CustomFormatDialogViewModel(open val savedStateHandle: SavedStateHandle) :
    ViewModel() {

    companion object {
        private val UpdatePriceDebounceDuration = 300.toDuration(DurationUnit.MILLISECONDS)
    }

    abstract suspend fun calculatePrice(): Price.FinalPrice?

    abstract val formatConstraint: CustomFormatConstraint

    /**
     * When a subclass overrides these to false, only the non-negative check for that side is
     * skipped; the constraint's min and max still apply.
     */
    open val widthRequired = MutableStateFlow(true).asStateFlow()
    open val heightRequired = MutableStateFlow(true).asStateFlow()

    val widthInput: StateFlow<String> = savedStateHandle.getStateFlow("KEY_WIDTH_INPUT", "")

    val heightInput: StateFlow<String> = savedStateHandle.getStateFlow("KEY_HEIGHT_INPUT", "")

    val isLoading: StateFlow<Boolean> = savedStateHandle.getStateFlow("KEY_IS_LOADING", false)

    val price: StateFlow<Price.FinalPrice?> = savedStateHandle.getStateFlow("KEY_PRICE", null)

    /**
     * Lazy, so the subclass's formatConstraint is only read on first access rather than while this
     * base class is still being constructed.
     */
    val format: StateFlow<Format?> by lazy {
        combine(
            widthRequired,
            heightRequired,
            widthInput,
            heightInput
        ) { widthRequired, heightRequired, widthInput, heightInput ->

            // Input is in centimeters (comma or dot as decimal separator), converted to millimeters
            val width = try {
                (widthInput.replace(",", ".").toFloat() * 10).roundToInt()
            } catch (ex: NumberFormatException) {
                // Any unparsable text, including an empty field, becomes 0 mm; for example "12,5"
                // becomes 12.5 × 10 = 125 mm.
                0
            }

            val height = try {
                (heightInput.replace(",", ".").toFloat() * 10).roundToInt()
            } catch (ex: NumberFormatException) {
                0
            }

            val constraint = formatConstraint
            val minWidth = constraint.minWidth
            val maxWidth = constraint.maxWidth
            val minHeight = constraint.minHeight
            val maxHeight = constraint.maxHeight

            // Each null bound is skipped. With minWidth 100, an input of "9" gives 90 mm and
            // yields a null format.
            if ((!widthRequired || width >= 0) &&
                (!heightRequired || height >= 0) &&
                (minWidth == null || width >= minWidth) &&
                (maxWidth == null || width <= maxWidth) &&
                (minHeight == null || height >= minHeight) &&
                (maxHeight == null || height <= maxHeight)
            ) {
                Format(width, height)
            } else {
                null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * An empty field is not flagged even though it parses to 0, so an error shows only once both
     * fields have text.
     */
    val isInputError by lazy {
        combine(
            widthInput,
            heightInput,
            format
        ) { widthInput, heightInput, format ->
            widthInput.isNotEmpty() && heightInput.isNotEmpty() && format == null
        }
    }

    init {
        viewModelScope.launch {
            // Suspends before format is touched, so the lazy flow is built only after the subclass
            // has finished initialising.
            delay(UpdatePriceDebounceDuration)

            format
                .debounce(UpdatePriceDebounceDuration)
                .collectLatest {
                    if (it == null) {
                        savedStateHandle["KEY_PRICE"] = null
                        savedStateHandle["KEY_IS_LOADING"] = false
                    } else {
                        savedStateHandle["KEY_IS_LOADING"] = true

                        val price = calculatePrice()
                        savedStateHandle["KEY_PRICE"] = price

                        savedStateHandle["KEY_IS_LOADING"] = false
                    }
                }
        }
    }
}
