/*
 * Wraps the Compose primary button as an Android view so XML layouts and Java code can use it.
 * Each visual option lives in its own Compose state. Setters write that state, and the composable
 * installed in init reads it, so changes recompose the button without recreating the view. Clicks
 * are forwarded to the view's own performClick, so listeners registered on the view fire.
 */
package de.sellato.myposterapp.core.ui.compose.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton as SellatoPrimaryButtonComponent
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * Height applied to the optional icon drawn after the label.
 */
val IMAGE_HEIGHT = 24.dp

class SellatoPrimaryButton(context: Context, attrs: AttributeSet?) :
    ExtensibleComposeView(context, attrs, 0) {

    val textState = mutableStateOf("")
    val drawableResState = mutableStateOf<Int?>(null)
    val backgroundColorState = mutableStateOf<Color?>(null)
    val outlinedState = mutableStateOf(false)
    val showIndefiniteProgressIndicatorState = mutableStateOf(false)
    /**
     * Seeded from the view's enabled flag at construction and kept in sync afterwards by the
     * setEnabled override.
     */
    val enabledState = mutableStateOf(isEnabled)

    var text: String
        get() = textState.value
        set(value) {
            textState.value = value
        }

    /**
     * Explicit getter and setter pairs give Java callers bean-style accessors; a null resource
     * means no icon is drawn.
     */
    fun getDrawableRes() = drawableResState.value
    fun setDrawableRes(value: Int?) {
        drawableResState.value = value
    }

    /**
     * A null color falls back to SellatoColors.Green when the button is composed.
     */
    fun getBackgroundColor() = backgroundColorState.value
    fun setBackgroundColor(value: Color?) {
        backgroundColorState.value = value
    }

    fun getOutlined() = outlinedState.value
    fun setOutlined(value: Boolean) {
        outlinedState.value = value
    }

    /**
     * The JvmName annotations avoid JVM signature clashes: this setter would otherwise compile to
     * setOutlined(Boolean), like the method above, and the property below would produce a second
     * getShowIndefiniteProgressIndicator().
     */
    var isOutlined: Boolean
        @JvmName("isOutlinedProperty") get() = outlinedState.value
        @JvmName("setOutlinedProperty") set(value) = setOutlined(value)

    fun getShowIndefiniteProgressIndicator(): Boolean = showIndefiniteProgressIndicatorState.value
    fun setShowIndefiniteProgressIndicator(value: Boolean) {
        showIndefiniteProgressIndicatorState.value = value
    }

    var showIndefiniteProgressIndicator: Boolean
        @JvmName("showIndefiniteProgressIndicatorProperty") get() = getShowIndefiniteProgressIndicator()
        @JvmName("setShowIndefiniteProgressIndicatorProperty") set(value) = setShowIndefiniteProgressIndicator(value)

    init {
        // Removes any View background so none is drawn behind the composed button.
        background = null
        setContent {
            // With no icon the label gets 1.5.du of vertical padding; with an icon the vertical
            // padding drops to 0 dp. The horizontal padding stays 40 dp either way.
            val contentPadding = if (drawableResState.value == null) {
                PaddingValues(horizontal = 40.dp, vertical = 1.5.du)
            } else {
                PaddingValues(horizontal = 40.dp, vertical = 0.dp)
            }
            // Example: after setEnabled(false) the icon is drawn at 12% opacity; how the label
            // looks when disabled is left to the button component.
            val imageAlpha = if (enabledState.value) 1f else 0.12f

            // Both branches pass identical arguments and content; only the component chosen
            // differs.
            if (outlinedState.value) {
                OutlinedSellatoPrimaryButton(
                    onClick = ::performClick,
                    color = backgroundColorState.value ?: SellatoColors.Green,
                    enabled = enabledState.value,
                    contentPadding = contentPadding,
                    showIndefiniteProgressIndicator = showIndefiniteProgressIndicatorState.value,
                ) {
                    Text(textState.value)
                    // Copied to a local so the non-null check smart-casts; a value read from state
                    // through a property getter cannot be smart-cast.
                    val drawableRes = drawableResState.value
                    if (drawableRes != null) {
                        Image(
                            imageVector = ImageVector.vectorResource(drawableRes),
                            contentDescription = null,
                            modifier = Modifier.height(IMAGE_HEIGHT),
                            alpha = imageAlpha,
                        )
                    }
                }
            } else {
                SellatoPrimaryButtonComponent(
                    onClick = ::performClick,
                    color = backgroundColorState.value ?: SellatoColors.Green,
                    enabled = enabledState.value,
                    contentPadding = contentPadding,
                    showIndefiniteProgressIndicator = showIndefiniteProgressIndicatorState.value,
                ) {
                    Text(textState.value)
                    val drawableRes = drawableResState.value
                    if (drawableRes != null) {
                        Image(
                            imageVector = ImageVector.vectorResource(drawableRes),
                            contentDescription = null,
                            modifier = Modifier.height(IMAGE_HEIGHT),
                            alpha = imageAlpha,
                        )
                    }
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Mirrors the View flag into Compose state so the composed button recomposes as enabled or
        // disabled.
        enabledState.value = enabled
    }
}
