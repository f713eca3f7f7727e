/*
 * Hosts Compose content inside an Android view that can be subclassed. setContent stores a
 * composable in observable state and starts the composition. Content then wraps it in the app
 * theme. Once onSizeChanged has reported a width, Content also supplies translations and a window
 * size class derived from that width.
 */
package de.sellato.myposterapp.core.ui.compose.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import de.sellato.myposterapp.core.ui.util.pxToDp
import androidx.compose.ui.platform.AbstractComposeView
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme
import androidx.window.core.layout.WindowSizeClass
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject

@AndroidEntryPoint
open class ExtensibleComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : Hilt_ExtensibleComposeView(context, attrs, defStyleAttr) {

    /**
     * Kept false until setContent runs, so attaching the view builds no composition with nothing
     * to show; once true, the base class creates it on the next attach.
     */
    public override var shouldCreateCompositionOnAttachedToWindow = false

    /**
     * Held in Compose state so a later setContent swaps the composable through recomposition
     * instead of rebuilding the view.
     */
    val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    // Width of the view in dp; the content is only composed once it is known
    val viewWidthDpState = mutableFloatStateOf(0f)
    @Inject
    lateinit var translations: Translations

    @Composable
    final override fun Content() {
        SellatoTheme(false) {
            // The width stays 0 until the first size change, so until then nothing inside the
            // theme is composed and WindowSizeClass.compute never receives a zero width.
            if (viewWidthDpState.floatValue > 0)
                // The height is passed as a fixed 1, so only the width decides the size class.
                CompositionLocalProvider(
                    LocalTranslations provides translations,
                    LocalWindowSizeClass provides WindowSizeClass.compute(viewWidthDpState.floatValue, 1f),
                ) {
                    content.value?.invoke()
                }
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Uses the runtime class, so subclasses such as SellatoPrimaryButton report their own name
        // to accessibility services.
        return javaClass.name
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Writing this state recomposes Content, which both allows the first composition and
        // recomputes the window size class on every resize.
        viewWidthDpState.floatValue = w.pxToDp()
    }

    fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content.value = content
        // When detached, the flag set above lets the base class create the composition on attach;
        // when already attached, creating it here shows the content at once.
        if (isAttachedToWindow)
            createComposition()
    }
}
