/*
 * Hosts a shared text editor child fragment that edits the canvas text view, forwards the editor's
 * changes to the store, and returns the edited texts when the user leaves. onViewCreated reuses or
 * creates the editor and attaches it synchronously. It then binds the editor to the canvas text
 * view, subscribes the state consumer to the store's state, and finally installs the editor's
 * change listener. Each editor change picks font sizes, waits for layout, then reaches the store
 * together with the cursor position. Done returns SUCCESS with the store's current texts, home
 * returns CANCEL, and both hide the keyboard and pop the back stack.
 */
package de.sellato.myposterapp.canvas.texteditor

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.databinding.CanvasTextEditorFragmentBinding
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.texteditor.TextEditorFeature
import de.sellato.myposterapp.texteditor.TextEditorFragment
import de.sellato.myposterapp.texteditor.TextEditorFragmentArgs
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CanvasTextEditorFragment :
    ViewBindingNavigationFragment<CanvasTextEditorFragmentBinding>(),
    MenuProvider {

    companion object {
        /**
         * Lets onViewCreated find an editor that the child fragment manager restored, so a
         * recreated view does not get a second instance.
         */
        private const val TAG_TEXT_EDITOR_FRAGMENT = "TAG_TEXT_EDITOR_FRAGMENT"
    }

    /**
     * Holds both the navigation args and the screen state; argsData and the listener read from it
     * instead of keeping their own copies.
     */
    val store by viewModels<CanvasTextEditorStore>()

    val argsData: CanvasTextEditorFragmentArgsData
        get() = store.argsData

    /**
     * Lazy, so the consumer is first built inside onViewCreated, after this fragment's view
     * exists.
     */
    private val stateConsumer by lazy {
        CanvasTextEditorStateConsumer(this)
    }
    lateinit var editorFragment: TextEditorFragment
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout {
            requireToolbar().setNavigationIcon(R.drawable.ic_clear_white_24dp)
        }

        binding.previousButton.setOnClickListener { store.onPreviousButtonClick() }
        binding.nextButton.setOnClickListener { store.onNextButtonClick() }

        var textEditor =
            childFragmentManager.findFragmentByTag(TAG_TEXT_EDITOR_FRAGMENT) as? TextEditorFragment
        // A new editor is only created when none was restored; the feature set is fixed here and
        // not read from the args.
        if (textEditor == null) {
            textEditor = TextEditorFragment()
                .setArgs(
                    TextEditorFragmentArgs(
                        drawBehindNavigationBar = true,
                        features = setOf(
                            TextEditorFeature.ALIGNMENT,
                            TextEditorFeature.BULLET_POINTS,
                            TextEditorFeature.TEXT_STYLE,
                            TextEditorFeature.TEXT_SIZE,
                            TextEditorFeature.TEXT_COLOR,
                            TextEditorFeature.BACKGROUND_COLOR,
                            TextEditorFeature.BORDER_WIDTH,
                            TextEditorFeature.BORDER_COLOR
                        )
                    )
                )
        }
        editorFragment = textEditor
        val t = childFragmentManager.beginTransaction()
        t.replace(R.id.textEditorFragmentContainer, editorFragment, TAG_TEXT_EDITOR_FRAGMENT)
        // Runs the transaction immediately, so the editor is attached before its editText is
        // assigned below.
        t.commitNowAllowingStateLoss()

        editorFragment.editText = binding.canvasTextView

        stateConsumer.subscribeTo(this, store.state)
        binding.canvasTextView.setTag(R.id.tag_disable_text_editor_updates, true)
        // Installed after the subscription, so changes from the editor always reach a store that
        // is already being observed.
        setupTextEditorStateChangeListener()
    }

    private fun setupTextEditorStateChangeListener() {
        editorFragment.stateChangedListener = { updatedState ->
            val selectedTextItem = store.currentState.selectedTextItem
            val fontSizes = if (updatedState.font?.fontFamily == selectedTextItem.style.font.fontFamily) {
                // same font family, so the already calculated sizes still fit
                store.currentState.textSizes
            } else {
                // A different font family makes the cached sizes invalid, so they are recomputed
                // from the selected text item, the page height and the canvas height.
                createFittingCanvasTextExternalSizes(
                    selectedTextItem,
                    argsData.pageSize.height,
                    argsData.canvas.height
                )
            }
            binding.canvasTextView.doOnLayouted {
                // Deferred until the text view has been laid out, so selectionEnd is read at that
                // moment rather than when the editor reported the change.
                store.onTextEditorStateChanged(
                    updatedState,
                    fontSizes,
                    binding.canvasTextView.selectionEnd
                )
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CanvasTextEditorFragmentBinding {
        return CanvasTextEditorFragmentBinding.inflate(inflater, container, false)
    }

    private fun onDoneMenuOptionSelected() {
        // The result is taken from the store's current canvas, so every edit made on this screen
        // is included, not only the selected text.
        setResult(
            ResultCode.SUCCESS,
            CanvasTextEditorFragment.Result(
                texts = store.currentState.canvas.texts
            )
        )
        exit()
    }

    private fun exit() {
        // The keyboard is hidden before popping, while this screen is still shown.
        toggleKeyboard(show = false)
        findNavController().popBackStack()
    }

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Leaving through home counts as a cancel: a null payload is sent, and true marks the press as
     * handled.
     */
    override fun onHomePressed(): Boolean {
        setResult(ResultCode.CANCEL, null)
        exit()
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.done, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // no-op
    }

    override fun onMenuClosed(menu: Menu) {
        // no-op
    }

    /**
     * Only the done action is consumed; any other item returns false, so it stays available to
     * other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_done -> {
                onDoneMenuOptionSelected()
                true
            }
            else -> false
        }
    }

    /**
     * Parcelable so that setResult can carry the edited texts back to the previous screen.
     */
    @Parcelize
    class Result(val texts: List<ConfigurationCanvasText>) : Parcelable
}
