/*
 * Hosts a text editor panel. Every user edit (text, font, style, colors, sizes, spacing,
 * alignment) is sent to TextEditorStore as an Action, and TextEditorStateConsumer renders the
 * store's state back onto the views. The host supplies the text field through the editText setter
 * and the initial values through setData. IME inset changes and keyboard animations switch between
 * keyboard mode and styling mode and resize and fade stylingContainer. The four lateinit adapters
 * are read during onViewCreated, so they must be assigned before the view is created.
 */
package de.sellato.myposterapp.texteditor

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.os.postDelayed
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.hasDeviceSoftwareKeyboard
import de.sellato.myposterapp.core.feature.ColorPicker
import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.texteditor.TextEditorWindowInsetsAnimationListener
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.core.ui.view.util.onProgressChanged
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.extension.addSimpleTextChangeListenerEditable
import de.sellato.myposterapp.core.util.extension.getLines
import de.sellato.myposterapp.texteditor.databinding.TextEditorFragmentBinding
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class TextEditorFragment :
    Hilt_TextEditorFragment<TextEditorFragmentBinding>() {
    /**
     * Scoped to this fragment, so the state outlives view recreation while the fragment instance
     * lives.
     */
    private val store by viewModels<TextEditorStore>()
    /**
     * Lazy, so fontsAdapter is read only on first use (onViewCreated or the editText setter);
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    private val textEditorStateConsumer by lazy { TextEditorStateConsumer(this, fontsAdapter) }
    /**
     * Created eagerly; its click listener is attached in setupSelectorRecyclerView.
     */
    val textSizeSelectorAdapter = NumberSelectorAdapter(null)

    /**
     * Read from the arguments bundle under the args class name; null when there are no arguments,
     * which hides every feature button and skips the navigation bar padding in onApplyInsets.
     */
    private val args by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, TextEditorFragmentArgs::class.java.name, TextEditorFragmentArgs::class.java)
        }
    }

    /**
     * Used only to debounce deletions; the text watcher clears every pending message on it before
     * posting again.
     */
    private val handler = Handler(Looper.getMainLooper())

    @VisibleForTesting
    lateinit var textColorSelectorAdapter: ColorSelectorAdapter

    @VisibleForTesting
    lateinit var borderColorSelectorAdapter: ColorSelectorAdapter

    @VisibleForTesting
    lateinit var backgroundColorSelectorAdapter: ColorSelectorAdapter

    @VisibleForTesting
    lateinit var fontsAdapter: TextEditorFontsAdapter

    /**
     * Updated on every inset pass and deliberately kept across onPause, so onResume can reopen a
     * keyboard that was open before the pause.
     */
    @VisibleForTesting
    var isImeVisible = false
    /**
     * Sticky flag: once the IME has been seen it stays true until onViewCreated resets it, so an
     * IME hide switches to styling mode only after the keyboard was shown at least once for this
     * view.
     */
    private var wasImeVisible = false
    /**
     * Kept so the watcher can be detached from the old field when editText is replaced.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Records every setData argument, including calls that dispatch nothing because the store
     * already matches.
     */
    @VisibleForTesting
    internal var lastData: Data? = null

    var stateChangedListener: ((TextEditorState) -> Unit)? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = TextEditorFragmentBinding.inflate(inflater, container, false)

    /**
     * Copied into a local because editText is a mutable property and cannot be smart-cast; the
     * keyboard is hidden only on devices with a software keyboard and only when it is currently
     * shown.
     */
    override fun onPause() {
        val currentEditText = editText
        if (currentEditText != null && currentEditText.context.hasDeviceSoftwareKeyboard && isImeVisible) {
            toggleKeyboard(false)
        }

        super.onPause()
    }

    override fun onResume() {
        // Reopens the keyboard only if it was open at pause time and the store is still in
        // keyboard mode.
        if (store.currentState.mode == TextEditorMode.KEYBOARD && requireContext().hasDeviceSoftwareKeyboard && isImeVisible) {
            toggleKeyboard(true)
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before subscribing, so the adapters and listeners exist when the first state
        // is rendered.
        setupModeTabLayout()
        setupFontsRecyclerView()
        setupButtons()
        setupBorderWidthSeekbar()
        setupSelectorRecyclerView()
        setupWindowInsets()

        // A new view starts with no IME history, even when the fragment instance is reused.
        isImeVisible = false
        wasImeVisible = false

        textEditorStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        // Applies the alpha for the current mode right away instead of waiting for the first inset
        // pass.
        setStylingContainerAlpha(store.currentState.mode == TextEditorMode.KEYBOARD)
    }

    var editText: CustomEditText? = null
        set(value) {
            // Runs while field still holds the old view, so the watcher is removed from the view
            // it was attached to.
            removeTextWatcher()
            field = value

            // The field reacts to touch only in keyboard mode.
            value?.isTouchable = store.currentState.mode == TextEditorMode.KEYBOARD

            textWatcher = value?.let { view ->
                view.addSimpleTextChangeListenerEditable { editable ->
                    // Changes applied while the tag is set don't come from the user
                    if (view.getTag(R.id.tag_disable_text_editor_updates) == null) {
                        // Example: store text "Hello" and field "Hell" is a deletion posted after
                        // 500 ms; a further deletion to "Hel" cancels and reposts it; typing
                        // "Hella" cancels any pending deletion and dispatches at once because it
                        // differs from the store.
                        val editingText = editable.toString()
                        handler.removeCallbacksAndMessages(null)
                        if (editingText.length < store.currentState.text.length) {
                            // Deletions are debounced
                            handler.postDelayed(DELETION_DEBOUNCE_DURATION_MILLIS) {
                                onTextChanged(editingText)
                            }
                        } else if (editingText != store.currentState.text) {
                            onTextChanged(editingText)
                        }
                    }
                }
            }

            // Resets the consumer's lastState to null, then asks it to apply the keyboard state
            // for the current store state to the newly attached field.
            textEditorStateConsumer.lastState = null
            textEditorStateConsumer.toggleKeyboard(store.currentState)
        }

    /**
     * Invoked by the insets listener. A visible IME selects keyboard mode; a hidden IME selects
     * styling mode only if the IME had been visible before.
     */
    private fun onApplyInsets(contentInsets: Insets, imeAnimatableInsets: Insets, isImeVisible: Boolean) {
        if (isImeVisible) {
            store.dispatch(TextEditorStore.Action.KeyboardTabClicked)
        } else if (wasImeVisible) {
            store.dispatch(TextEditorStore.Action.TextStylingTabClicked)
        }
        this.isImeVisible = isImeVisible
        wasImeVisible = wasImeVisible || isImeVisible

        // Only when the args request drawing behind the navigation bar does the root get the
        // content inset as bottom padding.
        args?.takeIf { it.drawBehindNavigationBar }?.also {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                contentInsets.bottom
            )
        }
        val isKeyboardMode = store.currentState.mode == TextEditorMode.KEYBOARD
        binding.stylingContainer.updateLayoutParams {
            // Example: IME bottom inset 800 px and root bottom padding 48 px give a 752 px
            // container, so it fills the keyboard area exactly; otherwise it wraps its content.
            height = if (isImeVisible && isKeyboardMode) {
                imeAnimatableInsets.bottom - binding.root.paddingBottom
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        setStylingContainerAlpha(isKeyboardMode)
    }

    /**
     * Lines come from the field's text layout with no line limit, each without its trailing
     * newline; with no field or no layout yet, an empty list is sent.
     */
    private fun onTextChanged(text: String) {
        val lines = editText?.layout?.getLines(Int.MAX_VALUE) ?: emptyList()
        store.dispatch(TextEditorStore.Action.TextChanged(text, lines.map { it.removeSuffix("\n") }))
    }

    private fun removeTextWatcher() {
        editText?.removeTextChangedListener(textWatcher)
    }

    private fun setStylingContainerAlpha(isKeyboardMode: Boolean) {
        // In keyboard mode the container is invisible but keeps its height.
        binding.stylingContainer.alpha = if (isKeyboardMode) 0f else 1f
    }

    private fun setupBorderWidthSeekbar() {
        // Only user drags dispatch, so progress set while rendering state does not loop back into
        // the store.
        binding.borderWidthSeekBar.onProgressChanged { progress, fromUser ->
            if (fromUser) {
                store.dispatch(TextEditorStore.Action.BorderWidthChanged(progress))
            }
        }
        // Border width ranges from 0 to 5.
        binding.borderWidthSeekBar.max = 5

        // One shared seek bar whose meaning depends on the store's selectorMode; progress in any
        // other mode is ignored.
        binding.seekBar.onProgressChanged { progress, fromUser ->
            if (!fromUser) return@onProgressChanged

            when (store.currentState.selectorMode) {
                TextEditorFeature.TEXT_OPACITY -> store.dispatch(TextEditorStore.Action.TextOpacitySelected(progress))
                TextEditorFeature.CHARACTER_SPACING -> store.dispatch(
                    TextEditorStore.Action.CharacterSpacingSelected(progress)
                )
                TextEditorFeature.LINE_SPACING -> store.dispatch(TextEditorStore.Action.LineSpacingSelected(progress))
                else -> { /* intentionally left blank */ }
            }
        }
    }

    private fun setupButtons() {
        // With no args, every feature is off and every button is hidden; the click listeners are
        // attached regardless of visibility.
        val features = args?.features ?: emptySet()
        val alignment = features.contains(TextEditorFeature.ALIGNMENT)
        val bulletPoints = features.contains(TextEditorFeature.BULLET_POINTS)
        val textStyle = features.contains(TextEditorFeature.TEXT_STYLE)
        val textSize = features.contains(TextEditorFeature.TEXT_SIZE)
        val textColor = features.contains(TextEditorFeature.TEXT_COLOR)
        val textOpacity = features.contains(TextEditorFeature.TEXT_OPACITY)
        val borderWidth = features.contains(TextEditorFeature.BORDER_WIDTH)
        val borderColor = features.contains(TextEditorFeature.BORDER_COLOR)
        val backgroundColor = features.contains(TextEditorFeature.BACKGROUND_COLOR)
        val characterSpacing = features.contains(TextEditorFeature.CHARACTER_SPACING)
        val lineSpacing = features.contains(TextEditorFeature.LINE_SPACING)

        binding.textAlignmentButton.isVisible = alignment
        binding.textAlignmentButton.setOnClickListener { store.dispatch(TextEditorStore.Action.TextAlignmentButtonClicked) }

        binding.bulletPointsButton.isVisible = bulletPoints
        binding.bulletPointsButton.setOnClickListener { store.dispatch(TextEditorStore.Action.BulletPointsButtonClicked) }

        binding.boldTextButton.isVisible = textStyle
        binding.boldTextButton.setOnClickListener { store.dispatch(TextEditorStore.Action.BoldTextButtonClicked) }

        binding.italicTextButton.isVisible = textStyle
        binding.italicTextButton.setOnClickListener { store.dispatch(TextEditorStore.Action.ItalicTextButtonClicked) }

        binding.textSizeButton.isVisible = textSize
        binding.textSizeButton.setOnClickListener { store.dispatch(TextEditorStore.Action.TextSizeButtonClicked) }

        binding.textColorButton.isVisible = textColor
        binding.textColorButton.setOnClickListener { store.dispatch(TextEditorStore.Action.TextColorButtonClicked) }

        binding.textOpacityButton.isVisible = textOpacity
        binding.textOpacityButton.setOnClickListener { store.dispatch(TextEditorStore.Action.TextOpacityButtonClicked) }

        binding.borderWidthButton.isVisible = borderWidth
        binding.borderWidthButton.setOnClickListener { store.dispatch(TextEditorStore.Action.BorderWidthButtonClicked) }

        binding.borderColorButton.isVisible = borderColor
        binding.borderColorButton.setOnClickListener { store.dispatch(TextEditorStore.Action.BorderColorButtonClicked) }

        binding.backgroundColorButton.isVisible = backgroundColor
        binding.backgroundColorButton.setOnClickListener { store.dispatch(TextEditorStore.Action.BackgroundColorButtonClicked) }

        binding.characterSpacingButton.isVisible = characterSpacing
        binding.characterSpacingButton.setOnClickListener {
            store.dispatch(
                TextEditorStore.Action.CharacterSpacingButtonClicked
            )
        }

        binding.lineSpacingButton.isVisible = lineSpacing
        binding.lineSpacingButton.setOnClickListener { store.dispatch(TextEditorStore.Action.LineSpacingButtonClicked) }

        // Each toolbar is shown when at least one of the listed features is enabled.
        binding.topButtonToolbar.isVisible = alignment || bulletPoints || textStyle
        // Visibility of this toolbar depends only on text size, text color, border width, border
        // color and background color.
        binding.bottomButtonToolbar.isVisible = textSize || textColor || borderWidth || borderColor || backgroundColor
    }

    private fun setupFontsRecyclerView() {
        binding.fontsRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setEnableChangeAnimations()

            adapter = fontsAdapter
            // The adapter hands back an item, and only its font is sent to the store.
            fontsAdapter.onItemClick = {
                store.dispatch(TextEditorStore.Action.FontSelected(it.font))
            }
        }
    }

    private fun setupModeTabLayout() {
        val hasSoftwareKeyboard = requireContext().hasDeviceSoftwareKeyboard
        // Tabs are labelled and listened to only on devices with a software keyboard; tab 0
        // selects keyboard mode and any other tab selects styling mode.
        if (hasSoftwareKeyboard) {
            binding.modeTabLayout.getTabAt(0)?.setText(translations.get("configurator.editText.keyboard"))
            binding.modeTabLayout.getTabAt(1)?.setText(translations.get("configurator.editText.textSetting"))
            binding.modeTabLayout.addTabListener(
                onSelect = { tab ->
                    if (tab.position == 0) {
                        store.dispatch(TextEditorStore.Action.KeyboardTabClicked)
                    } else {
                        store.dispatch(TextEditorStore.Action.TextStylingTabClicked)
                    }
                }
            )
        }
        // Without a software keyboard the mode tabs are hidden and the panel stays in whatever
        // mode the store holds.
        binding.modeTabLayout.isVisible = hasSoftwareKeyboard
    }

    private fun setupSelectorRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setEnableChangeAnimations()

            // Adds spacing between items and at both ends of the horizontal list.
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, 0))
            addItemDecoration(EndSpacingDecoration(context, R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
        }

        textSizeSelectorAdapter.apply { itemClickListener = { value -> store.dispatch(TextEditorStore.Action.TextSizeSelected(value)) } }

        textColorSelectorAdapter.apply {
            defaultColorClickListener = { value -> store.dispatch(TextEditorStore.Action.TextColorSelected(value)) }

            // The picker opens on the last custom text color, or else the current text color.
            customColorClickListener = {
                val colorPicker = ColorPicker(translations, requireViewRoot(), null) { color ->
                    store.dispatch(TextEditorStore.Action.CustomTextColorSelected(color))
                }
                colorPicker.color = store.currentState.customTextColor ?: store.currentState.textColor
                colorPicker.show()
            }
        }
        borderColorSelectorAdapter.apply {
            defaultColorClickListener = { value -> store.dispatch(TextEditorStore.Action.BorderColorSelected(value)) }

            customColorClickListener = {
                val colorPicker = ColorPicker(translations, requireViewRoot(), null) { color ->
                    store.dispatch(TextEditorStore.Action.CustomBorderColorSelected(color))
                }
                colorPicker.color =
                    store.currentState.customBorderColor ?: store.currentState.borderColor ?: Color.BLACK
                colorPicker.show()
            }
        }

        backgroundColorSelectorAdapter.apply {
            // Dispatching null clears the background color.
            noColorClickListener = { store.dispatch(TextEditorStore.Action.BackgroundColorSelected(null)) }

            defaultColorClickListener = { value -> store.dispatch(TextEditorStore.Action.BackgroundColorSelected(value)) }

            customColorClickListener = {
                val colorPicker = ColorPicker(translations, requireViewRoot(), null) { color ->
                    store.dispatch(TextEditorStore.Action.CustomBackgroundColorSelected(color))
                }
                colorPicker.color =
                    store.currentState.customBackgroundColor ?: store.currentState.backgroundColor ?: Color.WHITE
                colorPicker.show()
            }
        }
    }

    private fun setupWindowInsets() {
        // startHeight, endHeight and isImeDisplayed are shared by the start and progress callbacks
        // of one animation run.
        binding.stylingContainer.run {
            var startHeight = 0
            var endHeight = 0
            var isImeDisplayed = false
            // This local handler refers to onApplyInsets and shadows the debounce handler field.
            val handler = this@TextEditorFragment::onApplyInsets
            val windowInsetsListener = TextEditorWindowInsetsAnimationListener(
                handler,
                onAnimationStart = { rootView, targetImeInsets, isImeVisible ->
                    isImeDisplayed = isImeVisible
                    startHeight = height
                    endHeight = if (isImeDisplayed) {
                        // The same target formula as onApplyInsets, so the animation ends at the
                        // height the inset pass sets.
                        targetImeInsets.bottom - rootView.paddingBottom
                    } else {
                        // When the IME is hiding, the container's natural height is measured with
                        // width at most the root width and unconstrained height.
                        measure(
                            View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        measuredHeight
                    }
                },
                onAnimationProgress = { rootView, value ->
                    rootView.findViewById<View>(R.id.stylingContainer).apply {
                        // Alpha only falls while the IME is showing and only rises while it hides,
                        // e.g. value 0.25 while showing from alpha 1 gives 0.75.
                        alpha = if (isImeDisplayed) min(1 - value, alpha) else max(value, alpha)
                        updateLayoutParams {
                            // Linear interpolation: start 300, end 752 and value 0.5 give 226 +
                            // 300 = 526.
                            height = (value * (endHeight - startHeight)).roundToInt() + startHeight
                        }
                    }
                }
            )
            // One listener handles both the static insets and the animation callbacks on the root.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowInsetsListener)
            ViewCompat.setWindowInsetsAnimationCallback(binding.root, windowInsetsListener)
        }
    }

    /**
     * The snapshot the host passes to setData; it is compared with the store state field by field
     * before anything is dispatched.
     */
    data class Data(
        val id: String,
        val text: String,
        val fontFamily: Font?,
        val fonts: List<Font>,
        val textColors: List<Int>,
        val textSizes: List<Int> = emptyList(),
        val borderColors: List<Int> = emptyList(),
        val backgroundColors: List<Int> = emptyList(),
        val textAlignment: TextAlignment = TextAlignment.Center,
        val bulletPointCharacter: Char? = null,
        val fontStyle: FontStyle = FontStyle.REGULAR,
        val textSize: Int = 0,
        val textColor: Int = Color.BLACK,
        val textOpacity: Double = 1.0,
        val borderWidth: Int? = null,
        val borderColor: Int? = null,
        val backgroundColor: Int? = null,
        val characterSpacing: Double = 0.0,
        val lineSpacing: Double = 0.0
    ) {
        /**
         * Returns true only when all nineteen fields match the state, with fontFamily compared
         * against state.font and the doubles compared exactly.
         */
        internal fun equalsState(state: TextEditorState): Boolean {
            return !(
                state.id != id ||
                    state.fonts != fonts ||
                    state.textSizes != textSizes ||
                    state.textColors != textColors ||
                    state.borderColors != borderColors ||
                    state.backgroundColors != backgroundColors ||
                    state.text != text ||
                    state.font != fontFamily ||
                    state.textAlignment != textAlignment ||
                    state.bulletPointCharacter != bulletPointCharacter ||
                    state.fontStyle != fontStyle ||
                    state.textSize != textSize ||
                    state.textColor != textColor ||
                    state.textOpacity != textOpacity ||
                    state.borderWidth != borderWidth ||
                    state.borderColor != borderColor ||
                    state.backgroundColor != backgroundColor ||
                    state.characterSpacing != characterSpacing ||
                    state.lineSpacing != lineSpacing
                )
        }
    }

    /**
     * The store is updated only when data differs from its current state, so repeated identical
     * calls do not re-render.
     */
    fun setData(data: Data) {
        lastData = data
        if (!data.equalsState(store.currentState)) {
            store.dispatch(TextEditorStore.Action.SetData(data))
        }
    }

    companion object {
        /**
         * Wait before a shortening edit is sent to the store.
         */
        private const val DELETION_DEBOUNCE_DURATION_MILLIS = 500L
    }
}
