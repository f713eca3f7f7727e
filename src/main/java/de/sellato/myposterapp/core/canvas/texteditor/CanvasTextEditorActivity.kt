/*
 * Runs a canvas text editing screen. It reads its launch args from the intent, gets a store from
 * an injected module factory, and embeds a TextEditorFragment bound to the canvas text view. The
 * fragment's state changes and the previous and next buttons are forwarded to the store as
 * actions, and module.stateConsumer renders the store's state. The up button returns
 * RESULT_CANCELED, while done returns RESULT_OK with args rebuilt from the store's current state.
 * moduleFactory, and so module and store, may only be used after super.onCreate, where Hilt
 * injects it.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commitNow

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.databinding.CanvasTextEditorActivityBinding
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.screen.util.setupDrawBehindSystemBars
import de.sellato.myposterapp.core.texteditor.TextEditorFeature
import de.sellato.myposterapp.core.texteditor.TextEditorFragment
import de.sellato.myposterapp.core.texteditor.TextEditorFragmentArgs
import de.sellato.myposterapp.core.util.doOnLayouted

import javax.inject.Inject

class CanvasTextEditorActivity : Hilt_CanvasTextEditorActivity(), MenuProvider {
    @Inject
    lateinit var moduleFactory: CanvasTextEditorActivityModuleFactory
    lateinit var binding: CanvasTextEditorActivityBinding
    /**
     * Read once from the intent extra keyed by this class's name; the !! throws if the activity is
     * started without that extra or with another type under that key.
     */
    val args: CanvasTextEditorActivityArgs by lazy {
        val name = CanvasTextEditorActivityArgs::class.java.name
        // The typed getParcelableExtra overload only exists from API 33 on
        val parcelableExtra = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(name, CanvasTextEditorActivityArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(name) as? CanvasTextEditorActivityArgs
        }
        parcelableExtra!!
    }
    /**
     * Created on first access and kept for the activity's life; store reads through to it each
     * time.
     */
    private val module: CanvasTextEditorActivityModule by lazy { moduleFactory.create(this) }
    val store: CanvasTextEditorStore
        get() = module.store
    lateinit var editorFragment: TextEditorFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CanvasTextEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupDrawBehindSystemBars(binding.appBarLayout)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.run {
            setHomeAsUpIndicator(null)
            title = ""
        }

        binding.previousButton.setOnClickListener {
            store.dispatch(CanvasTextEditorStore.Action.PreviousButtonClicked)
        }

        binding.nextButton.setOnClickListener {
            store.dispatch(CanvasTextEditorStore.Action.NextButtonClicked)
        }

        // After recreation the fragment manager already holds the restored fragment under the tag,
        // so it is reused instead of creating a second editor with fresh args.
        editorFragment = supportFragmentManager.findFragmentByTag(TAG_TEXT_EDITOR_FRAGMENT) as? TextEditorFragment
            ?:
            TextEditorFragment().setArgs(
                TextEditorFragmentArgs(
                    true,
                    setOf(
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

        // commitNow attaches the fragment synchronously, so setEditText below acts on a fragment
        // already in the container; allowStateLoss lets the commit proceed even after state was
        // saved.
        supportFragmentManager.commitNow(allowStateLoss = true) {
            replace(R.id.textEditorFragmentContainer, editorFragment, TAG_TEXT_EDITOR_FRAGMENT)
        }
        editorFragment.setEditText(binding.canvasTextView)

        module.stateConsumer.subscribeTo(this, store.state)

        binding.canvasTextView.setTag(R.id.tag_disable_text_editor_updates, true)

        editorFragment.setStateChangedListener { textEditorState ->
            val currentState = store.currentState

            val currentSelectedTextItem = currentState.selectedTextItem
            // Cached sizes stay valid only while the editor's font family equals the selected
            // item's. A null font or a switch to another family makes getTextSizes recompute them
            // from the launch canvas and page size.
            val textSizes = if (textEditorState.font?.fontFamily == currentSelectedTextItem.style.font.fontFamily) {
                currentState.textSizes
            } else {
                currentSelectedTextItem.getTextSizes(args.canvas, args.pageSize)
            }

            // The action is sent from doOnLayouted's block, so selectionEnd is read from the text
            // view at that moment rather than when the listener fired.
            binding.canvasTextView.doOnLayouted {
                store.dispatch(CanvasTextEditorStore.Action.StateChanged(textEditorState, textSizes, binding.canvasTextView.selectionEnd))
            }
        }

        // Passing the activity as lifecycle owner removes the done menu automatically when it is
        // destroyed.
        addMenuProvider(this, this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.done, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Returns the unchanged launch intent, so the caller receives its own args back, and
            // hides the keyboard before finishing.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED, intent)
                WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
                finish()
            }
            // Only texts and selectedTextItem come from the store; every other field is copied
            // from the launch args. The new args overwrite the same extra key on the launch
            // intent, which is then returned.
            R.id.action_done -> {
                with(args) {
                    setResult(
                        Activity.RESULT_OK,
                        intent.putExtra(
                            CanvasTextEditorActivityArgs::class.java.name,
                            CanvasTextEditorActivityArgs(
                                this.canvas.copy(texts = store.currentState.canvas.texts),
                                canvasReferenceSize,
                                store.currentState.selectedTextItem,
                                pageSize,
                                pageBackground,
                                fonts,
                                colors
                            )
                        )
                    )
                    WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
                    finish()
                }
            }
            else -> return false
        }
        // Reached only for home and done; any other item returns false above so other menu
        // providers may handle it.
        return true
    }

    companion object {
        private const val TAG_TEXT_EDITOR_FRAGMENT = "TAG_TEXT_EDITOR_FRAGMENT"
    }
}
