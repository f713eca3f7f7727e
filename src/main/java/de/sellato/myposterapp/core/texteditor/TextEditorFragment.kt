/*
 * Turns a text-styling panel into a front end for a store: toolbar buttons, tab layouts, seek bars
 * and color or size selector adapters each turn a user gesture into an action dispatched to the
 * store, while the module's state consumer draws store state back into the views. A host attaches
 * a CustomEditText through editText and pushes values through setData. Typed text reaches the
 * store as TextChanged, and deletions are held back by a debounce on a main-looper handler. Window
 * insets and IME animations resize and fade the styling container and switch the store between
 * keyboard and styling modes.
 */
package de.sellato.myposterapp.core.texteditor

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.collect.Platform
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.hasDeviceSoftwareKeyboard
import de.sellato.myposterapp.core.databinding.TextEditorFragmentBinding
import de.sellato.myposterapp.core.dialog.ColorPicker
import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode.KEYBOARD
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.*
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.*
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.onTabSelected
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.extension.addSimpleTextChangeListenerEditable
import de.sellato.myposterapp.core.util.extension.onProgressChanged
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class TextEditorFragment : Hilt_TextEditorFragment<TextEditorFragmentBinding>() {
    /**
     * Values a host pushes into the editor. equalsState lets setData skip dispatching when every
     * one of them already matches the store.
     */
    class Data(
        val id: String,
        val text: String,
        val fontFamily: Font?,
        val fonts: List<Font>,
        val textColors: List<Int>,
        val textSizes: List<Int> = emptyList(),
        val borderColors: List<Int> = emptyList(),
        val backgroundColors: List<Int> = emptyList(),
        val textAlignment: TextAlignment = TextAlignment.CENTER,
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
         * Compares each field with its state counterpart; fontFamily is matched against
         * state.font. Lists compare element by element, and the Doubles use exact ==, so any
         * rounding difference counts as a change.
         */
        internal fun equalsState(state: TextEditorState) = state.id == id &&
                state.fonts == fonts &&
                state.textSizes == textSizes &&
                state.textColors == textColors &&
                state.borderColors == borderColors &&
                state.backgroundColors == backgroundColors &&
                state.text == text &&
                state.font == fontFamily &&
                state.textAlignment == textAlignment &&
                state.bulletPointCharacter == bulletPointCharacter &&
                state.fontStyle == fontStyle &&
                state.textSize == textSize &&
                state.textColor == textColor &&
                state.textOpacity == textOpacity &&
                state.borderWidth == borderWidth &&
                state.borderColor == borderColor &&
                state.backgroundColor == backgroundColor &&
                state.characterSpacing == characterSpacing &&
                state.lineSpacing == lineSpacing
    }

    /**
     * Must be injected before module is first read. Because it is lateinit, touching store or
     * textEditorStateConsumer earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var moduleFactory: TextEditorModuleFactory

    /**
     * Built once, on first access, with this fragment. store and textEditorStateConsumer both read
     * through it, so they always refer to the same module's objects.
     */
    private val module: TextEditorModule by lazy { moduleFactory.create(this) }

    /**
     * Each color category gets its own adapter instance, so its list and click listeners stay
     * separate. The lazy delegate reads translations on first use rather than at construction.
     */
    val textColorSelectorAdapter by lazy { ColorSelectorAdapter(translations) }
    val borderColorSelectorAdapter by lazy { ColorSelectorAdapter(translations) }
    val backgroundColorSelectorAdapter by lazy { ColorSelectorAdapter(translations) }

    val textSizeSelectorAdapter = NumberSelectorAdapter(null)

    /**
     * Re-read from module on every access rather than cached here.
     */
    private val textEditorStateConsumer: TextEditorStateConsumer
        get() = module.stateConsumer

    internal val store: TextEditorStore
        get() = module.store

    /**
     * Records the most recent setData input even when no action was dispatched for it.
     */
    internal var lastData: Data? = null

    var stateChangedListener: ((TextEditorState) -> Unit)? = null

    /**
     * Reads arguments stored under the args class name, and is null when there are no arguments.
     * API 33 and later use the typed getParcelable. Older APIs fetch an untyped Parcelable and
     * safe-cast it, so a value of another type also yields null.
     */
    private val args: TextEditorFragmentArgs? by lazy {
        arguments?.let {
            val key = TextEditorFragmentArgs::class.java.name
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(key, TextEditorFragmentArgs::class.java)
            } else {
                it.getParcelable<Parcelable>(key) as? TextEditorFragmentArgs
            }
        }
    }

    /**
     * Kept so the same listener instance can be removed when editText is replaced.
     */
    private var textWatcher: TextWatcher? = null
    var editText: CustomEditText? = null
        get() = field
        set(editText) {
            // Detaches the watcher from the previous edit text first, so a replaced view no longer
            // dispatches text changes.
            removeTextWatcher()
            field = editText
            // The edit text only accepts touch while the store is in keyboard mode.
            editText?.setTouchable(store.currentState.mode == TextEditorMode.KEYBOARD)
            // While the view carries the tag_disable_text_editor_updates tag, changes are ignored.
            // This stops programmatic text updates from being sent back to the store.
            textWatcher = editText?.addSimpleTextChangeListenerEditable { text ->
                if (editText.getTag(R.id.tag_disable_text_editor_updates) != null) return@addSimpleTextChangeListenerEditable

                val newText = text.toString()
                // Drops every pending callback on this handler, so a new edit cancels any delayed
                // deletion update still waiting.
                handler.removeCallbacksAndMessages(null)
                // deletions are debounced, other changes are forwarded immediately
                when {
                    // If state holds "hello" and the field now reads "hell", dispatch waits 500
                    // ms. Deleting again within that window cancels it, and only "hel" is sent.
                    // Text of equal or greater length that differs goes out at once, and identical
                    // text sends nothing.
                    newText.length < store.currentState.text.length -> handler.postDelayed({
                        onTextChanged(
                            newText
                        )
                    }, DELETION_DEBOUNCE_DURATION_MILLIS)
                    newText != store.currentState.text -> onTextChanged(newText)
                }
            }
            editText?.setBackPressedListener { store.dispatch(TextEditorStore.Action.InputBackPressed) }
            // Clears the consumer's remembered state before asking it to toggle the keyboard for
            // the current state of the newly attached view.
            textEditorStateConsumer.lastState = null
            textEditorStateConsumer.toggleKeyboard(store.currentState)
        }

    /**
     * Bound to the main looper so delayed text callbacks run on the UI thread, where editText and
     * store are used.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs on each insets pass and dispatches exactly one mode action that follows IME visibility,
     * then sizes the styling container to match.
     */
    internal fun onApplyInsets(
        parentInsets: Insets,
        imeInsets: Insets,
        isImeDisplayed: Boolean
    ) {
        if (isImeDisplayed) {
            store.dispatch(KeyboardTabClicked)
        } else {
            store.dispatch(TextStylingTabClicked)
        }

        // The bottom padding is applied before targetHeight is computed, so the subtraction below
        // already sees the navigation-bar padding.
        if (args?.drawBehindNavigationBar == true) {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                parentInsets.bottom
            )
        }

        val shouldDisplayToggleKeyboard =
            store.currentState.mode == TextEditorMode.KEYBOARD
        // In keyboard mode with the IME shown, the container fills the space behind the keyboard.
        // For example, an IME bottom of 900 and a padding of 48 give 852. Otherwise it wraps its
        // content.
        val targetHeight = if (isImeDisplayed && shouldDisplayToggleKeyboard) {
            imeInsets.bottom - binding.root.paddingBottom
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.stylingContainer.updateLayoutParams { height = targetHeight }
        setStylingContainerAlpha(shouldDisplayToggleKeyboard)
    }

    /**
     * Sends the text together with the lines that Platform.getLines returns for the edit text's
     * layout, each with a trailing newline removed. With no edit text or no layout yet, the line
     * list is empty.
     */
    internal fun onTextChanged(text: String) {
        val lines = editText?.layout
            ?.let { Platform.getLines(it, Int.MAX_VALUE) }
            ?.map { it.removeSuffix("\n") }
            .orEmpty()

        TextEditorStore.Action.TextChanged(text, lines).let(store::dispatch)
    }

    private fun removeTextWatcher() {
        editText?.removeTextChangedListener(textWatcher)
    }

    private fun setStylingContainerAlpha(isKeyboard: Boolean) {
        // Keyboard mode hides the container visually (alpha 0) without changing its visibility or
        // layout.
        binding.stylingContainer.alpha = if (isKeyboard) 0f else 1f
    }

    private fun setupBorderWidthSeekbar() {
        // Only user drags are dispatched, so progress set while rendering state cannot loop back
        // into the store.
        binding.borderWidthSeekBar.onProgressChanged { progress, fromUser ->
            if (fromUser) store.dispatch(
                TextEditorStore.Action.BorderWidthChanged(progress)
            )
        }
        // Limits border width progress to 0..5.
        binding.borderWidthSeekBar.max = 5
        // One seek bar serves three selector modes. selectorMode decides which action a drag
        // produces, and any other mode ignores it.
        binding.seekBar.onProgressChanged { progress, fromUser ->
            if (!fromUser) return@onProgressChanged
            when (store.currentState.selectorMode) {
                TEXT_OPACITY -> store.dispatch(TextEditorStore.Action.TextOpacitySelected(progress))
                CHARACTER_SPACING -> store.dispatch(
                    TextEditorStore.Action.CharacterSpacingSelected(progress)
                )
                LINE_SPACING -> store.dispatch(TextEditorStore.Action.LineSpacingSelected(progress))
                else -> Unit
            }
        }
    }

    private fun setupButtons() {
        // With null args the feature set is empty, so every button is hidden and both toolbars are
        // gone.
        val features = args?.features.orEmpty()
        val canChangeAlignment = ALIGNMENT in features
        val canChangeBulletPoints = BULLET_POINTS in features
        val canChangeTextStyle = TEXT_STYLE in features
        val canChangeTextSize = TEXT_SIZE in features
        val canChangeTextColor = TEXT_COLOR in features
        val canChangeTextOpacity = TEXT_OPACITY in features
        val canChangeBorderWidth = BORDER_WIDTH in features
        val canChangeBorderColor = BORDER_COLOR in features
        val canChangeBackgroundColor = BACKGROUND_COLOR in features
        val canChangeCharacterSpacing = CHARACTER_SPACING in features
        val canChangeLineSpacing = LINE_SPACING in features

        with(binding.textAlignmentButton) {
            isVisible = canChangeAlignment
            setOnClickListener { store.dispatch(TextAlignmentButtonClicked) }
        }
        with(binding.bulletPointsButton) {
            isVisible = canChangeBulletPoints
            setOnClickListener { store.dispatch(BulletPointsButtonClicked) }
        }
        with(binding.boldTextButton) {
            isVisible = canChangeTextStyle
            setOnClickListener { store.dispatch(BoldTextButtonClicked) }
        }
        with(binding.italicTextButton) {
            isVisible = canChangeTextStyle
            setOnClickListener { store.dispatch(ItalicTextButtonClicked) }
        }
        with(binding.textSizeButton) {
            isVisible = canChangeTextSize
            setOnClickListener { store.dispatch(TextSizeButtonClicked) }
        }
        with(binding.textColorButton) {
            isVisible = canChangeTextColor
            setOnClickListener { store.dispatch(TextColorButtonClicked) }
        }
        with(binding.textOpacityButton) {
            isVisible = canChangeTextOpacity
            setOnClickListener { store.dispatch(TextOpacityButtonClicked) }
        }
        with(binding.borderWidthButton) {
            isVisible = canChangeBorderWidth
            setOnClickListener { store.dispatch(BorderWidthButtonClicked) }
        }
        with(binding.borderColorButton) {
            isVisible = canChangeBorderColor
            setOnClickListener { store.dispatch(BorderColorButtonClicked) }
        }
        with(binding.backgroundColorButton) {
            isVisible = canChangeBackgroundColor
            setOnClickListener { store.dispatch(BackgroundColorButtonClicked) }
        }
        with(binding.characterSpacingButton) {
            isVisible = canChangeCharacterSpacing
            setOnClickListener { store.dispatch(CharacterSpacingButtonClicked) }
        }
        with(binding.lineSpacingButton) {
            isVisible = canChangeLineSpacing
            setOnClickListener { store.dispatch(LineSpacingButtonClicked) }
        }

        // The top toolbar disappears only when none of alignment, bullet points or text style is
        // enabled.
        binding.topButtonToolbar.isGone =
            !(canChangeAlignment || canChangeBulletPoints || canChangeTextStyle)
        binding.bottomButtonToolbar.isGone =
            !(canChangeTextSize || canChangeTextColor || canChangeBorderWidth || canChangeBorderColor || canChangeBackgroundColor)
    }

    private fun setupFontsTabLayout() {
        // Whatever the tag held, it is cleared after each selection, so a programmatic marker
        // suppresses exactly one FontSelected dispatch.
        binding.fontsTabLayout.onTabSelected {
            // setting the tag indicates that the selection was done programmatically
            if (binding.fontsTabLayout.tag == null) store.dispatch(
                TextEditorStore.Action.FontSelected(
                    it.position
                )
            )
            binding.fontsTabLayout.tag = null
        }
    }

    private fun setupModeTabLayout() {
        // Mode tabs are shown only on devices with a software keyboard. Elsewhere they stay gone
        // and no tab listener is installed.
        val shouldRenderTabs = requireContext().hasDeviceSoftwareKeyboard
        if (shouldRenderTabs) {
            binding.modeTabLayout.getTabAt(0)?.text =
                translations["configurator.editText.keyboard"]
            binding.modeTabLayout.getTabAt(1)?.text =
                translations["configurator.editText.textSetting"]

            binding.modeTabLayout.onTabSelected {
                // Tab 0 means keyboard; any other position means text styling.
                if (it.position == 0) {
                    store.dispatch(KeyboardTabClicked)
                } else {
                    store.dispatch(TextStylingTabClicked)
                }
            }
        }

        binding.modeTabLayout.isGone = !shouldRenderTabs
    }

    private fun setupSelectorRecyclerView() {
        // One horizontal recycler view is shared by the size and color selectors. Change
        // animations are off, and spacing applies between items and at both ends.
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setEnableChangeAnimations(false)
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, 0))
            addItemDecoration(
                EndSpacingDecoration(
                    context,
                    R.dimen.two,
                    0,
                    EndSpacingDecoration.Position.BOTH
                )
            )
        }

        textSizeSelectorAdapter.itemClickListener = {
            TextSizeSelected(it).let(store::dispatch)
        }
        textColorSelectorAdapter.defaultColorClickListener = {
            TextColorSelected(it).let(store::dispatch)
        }
        // The picker opens on the custom text color if one exists, otherwise on the current text
        // color, and reports its result as a custom color action.
        textColorSelectorAdapter.customColorClickListener = {
            ColorPicker(translations, requireViewRoot(), null) {
                CustomTextColorSelected(it).let(store::dispatch)
            }.also { it.color = store.currentState.customTextColor ?: store.currentState.textColor }.show()
        }
        borderColorSelectorAdapter.defaultColorClickListener = {
            BorderColorSelected(it).let(store::dispatch)
        }
        borderColorSelectorAdapter.customColorClickListener = {
            ColorPicker(translations, requireViewRoot(), null) {
                CustomBorderColorSelected(it).let(store::dispatch)
            }.also {
                // When neither a custom nor a current border color exists, the picker starts on
                // black.
                it.color = store.currentState.customBorderColor ?: store.currentState.borderColor ?: Color.BLACK
            }.show()
        }
        // Dispatching null selects no background color at all.
        backgroundColorSelectorAdapter.noColorClickListener = {
            BackgroundColorSelected(null).let(store::dispatch)
        }
        backgroundColorSelectorAdapter.defaultColorClickListener = {
            BackgroundColorSelected(it).let(store::dispatch)
        }
        backgroundColorSelectorAdapter.customColorClickListener = {
            ColorPicker(translations, requireViewRoot(), null) {
                CustomBackgroundColorSelected(it).let(store::dispatch)
            }.also {
                // When neither a custom nor a current background color exists, the picker starts
                // on white.
                it.color = store.currentState.customBackgroundColor ?: store.currentState.backgroundColor ?: Color.WHITE
            }.show()
        }
    }

    private fun setupWindowInsets() {
        // These locals are captured by both callbacks. The prepare step records the heights and
        // IME direction, and every animation step reads them.
        var startHeight = 0
        var endHeight = 0
        var isImeDisplayed = false

        val callback = TextEditorWindowInsetsAnimationListener(
            onApplyInsetsCallback = this::onApplyInsets,
            onPrepareAnimationCallback = { view, insets, isImeDisplayedValue ->
                isImeDisplayed = isImeDisplayedValue
                val stylingContainer = view.findViewById<View>(R.id.stylingContainer)
                stylingContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                startHeight = stylingContainer.height
                endHeight = if (isImeDisplayed) {
                    // Matches the static height in onApplyInsets, so the animation ends where the
                    // insets pass puts the container.
                    insets.bottom - view.paddingBottom
                } else {
                    stylingContainer.measuredHeight
                }
            },
            onAnimationStepCallback = { view, progress ->
                val stylingContainer = view.findViewById<View>(R.id.stylingContainer)

                val targetAlpha = if (isImeDisplayed) {
                    (1 - progress).coerceAtMost(stylingContainer.alpha)
                } else {
                    // Alpha only moves in one direction per animation. While the IME opens it can
                    // only fall (min of 1 - progress and current); while it closes it can only
                    // rise (max of progress and current).
                    progress.coerceAtLeast(stylingContainer.alpha)
                }
                stylingContainer.alpha = targetAlpha

                val heightDiff = endHeight - startHeight
                stylingContainer.updateLayoutParams {
                    // Linear interpolation. For example, start 400, end 852 and progress 0.5 give
                    // 400 + 226 = 626.
                    height = startHeight + (heightDiff * progress).roundToInt()
                }
            }
        )

        // The same listener object handles both static inserts and animated ones, so both paths
        // share its callbacks.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, callback)
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, callback)
    }

    override fun onPause() {
        // Hides the keyboard only when an edit text with a context is attached and the device has
        // a software keyboard.
        editText?.context?.let { context ->
            if (context.hasDeviceSoftwareKeyboard) toggleKeyboard(false)
        }
        super.onPause()
    }

    override fun onResume() {
        // Shows the keyboard again on resume, but only in keyboard mode on devices with a software
        // keyboard.
        if (store.currentState.mode == KEYBOARD && requireContext().hasDeviceSoftwareKeyboard) {
            toggleKeyboard(true)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupModeTabLayout()
        setupFontsTabLayout()
        setupButtons()
        setupBorderWidthSeekbar()
        setupSelectorRecyclerView()
        setupWindowInsets()
        // Subscribes after all listeners and adapters are set up. Tying it to viewLifecycleOwner
        // stops rendering when the view is destroyed.
        textEditorStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        // Sets the initial alpha before any insets pass arrives.
        setStylingContainerAlpha(store.currentState.mode == KEYBOARD)
    }

    fun setData(data: Data) {
        lastData = data
        // Unchanged data dispatches nothing, so repeated calls with the same values do not disturb
        // edits already made.
        if (!data.equalsState(store.currentState)) {
            store.dispatch(TextEditorStore.Action.SetData(data))
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = TextEditorFragmentBinding.inflate(inflater, container, false)

    companion object {
        // A deleted text change waits this long, and each further keystroke restarts the wait.
        private const val DELETION_DEBOUNCE_DURATION_MILLIS = 500L
    }
}
