/*
 * Hosts an editor for the text items of one photobook page and returns the edited page as the
 * activity result. onCreate builds the module that owns the store and state consumer, attaches a
 * text-editor fragment to the page's edit text, and only in the photobook-data callback feeds data
 * to the store, subscribes the consumer and starts forwarding editor state changes as actions. The
 * previous and next buttons also dispatch actions. Done copies the store's text items and
 * selection into a new args object, while home cancels.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.texteditor.TextEditorFeature
import de.sellato.myposterapp.core.texteditor.TextEditorFragment
import de.sellato.myposterapp.core.texteditor.TextEditorFragmentArgs
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.extension.doOnLayouted
import de.sellato.myposterapp.core.util.extension.setupDrawBehindSystemBars
import de.sellato.myposterapp.core.util.extension.setup
import de.sellato.myposterapp.core.util.function.util.createFragmentArgsBundle
import de.sellato.myposterapp.core.util.photobook.loadPhotobookData
import de.sellato.myposterapp.core.view.photobook.view.PhotobookEditText
import de.sellato.myposterapp.feature.photobook.R
import de.sellato.myposterapp.feature.photobook.configurator.texteditor.PhotobookTextEditorStore.Action
import de.sellato.myposterapp.feature.photobook.configurator.util.textSizeDisplayToCanvas

class PhotobookTextEditorActivity : BaseActivity() {
    private lateinit var module: PhotobookTextEditorModule
    /**
     * Only becomes true inside the photobook-data callback, so onSaveInstanceState skips saving
     * while the store has no data yet.
     */
    private var isSetupFinished = false

    /**
     * Read under the class's canonical name, the same key the done action writes the result with;
     * the !! throws on a missing extra at first access, which is the module construction in
     * onCreate.
     */
    val args: PhotobookTextEditorActivityArgs by lazy {
        intent.getParcelableExtra<PhotobookTextEditorActivityArgs>(
                PhotobookTextEditorActivityArgs::class.java.canonicalName
        )!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_photobook_text_editor)
        setupDrawBehindSystemBars(
                findViewById<AppBarLayout>(R.id.appBarLayout),
        )

        // Must run before anything touches store or stateConsumer, since both getters read this
        // lateinit module.
        module = PhotobookTextEditorModule(appModule, this, args)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setup(this)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp)
            title = ""
        }

        findViewById<ImageButton>(R.id.previousButton).setOnClickListener {
            store.dispatch(Action.PreviousButtonClicked)
        }
        findViewById<ImageButton>(R.id.nextButton).setOnClickListener {
            store.dispatch(Action.NextButtonClicked)
        }

        // Reuses a fragment found under the tag, otherwise creates one whose arguments enable the
        // eight listed editing features.
        editorFragment = supportFragmentManager.findFragmentByTag("TAG_TEXT_EDITOR_FRAGMENT") as? TextEditorFragment
                ?: TextEditorFragment::class.java.newInstance().apply {
                    arguments = createFragmentArgsBundle(
                            TextEditorFragmentArgs(
                                    true, setOf(
                                    TextEditorFeature.ALIGNMENT,
                                    TextEditorFeature.BULLET_POINTS,
                                    TextEditorFeature.TEXT_STYLE,
                                    TextEditorFeature.TEXT_SIZE,
                                    TextEditorFeature.TEXT_COLOR,
                                    TextEditorFeature.BACKGROUND_COLOR,
                                    TextEditorFeature.BORDER_WIDTH,
                                    TextEditorFeature.BORDER_COLOR,
                            )
                            )
                    )
                }

        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.textEditorFragmentContainer, editorFragment)
            // Committing synchronously attaches the fragment before setEditText is called on it on
            // the next line.
            commitNowAllowingStateLoss()
        }
        editorFragment.setEditText(findViewById<PhotobookEditText>(R.id.photobookTextView))

        // Everything that needs the loaded photobook data runs in this callback: store data, then
        // subscription, then the state-change listener.
        loadPhotobookData(this) { photobookData ->
            store.setData(photobookData)
            store.subscribe(this, stateConsumer)

            isSetupFinished = true

            findViewById<PhotobookEditText>(R.id.photobookTextView)
                    .setTag(R.id.tag_disable_text_editor_updates, true)
            setupTextEditorStateChangeListener()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // Cancel returns the launching intent untouched, so the caller keeps its original
            // page.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
            true
        }
        R.id.action_done -> {
            // The result keeps the original page, size and background but swaps the canvas texts
            // for the store's text items and the selection for the store's selected item.
            val oldPage = args.photobookPage
            val newArgs = PhotobookTextEditorActivityArgs(
                    oldPage.copy(
                            canvas = oldPage.canvas.copy(
                                    texts = store.state.textItems
                            )
                    ),
                    store.state.selectedTextItem,
                    args.pageSize,
                    args.pageBackground,
            )
            intent.putExtra(newArgs::class.java.canonicalName, newArgs)
            setResult(Activity.RESULT_OK, intent)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading store.state before setup has finished would save state the store has not yet
        // been given.
        if (isSetupFinished) {
            saveState(store.state, outState)
        }
    }

    private fun setupTextEditorStateChangeListener() {
        editorFragment.setStateChangedListener { editorState ->
            val selectedTextItem = store.state.selectedTextItem
            // Cached sizes are reused when the editor's font family matches the selected item's
            // font family; otherwise they are recomputed for the selected item.
            val sizes = if (editorState.font?.fontFamily == selectedTextItem.style.font.fontFamily) {
                store.state.textSizes
            } else {
                // getTextSizes keeps a size when the item height minus half its canvas size
                // exceeds two lines of it; e.g. height 100 with multiplier 1.2 keeps canvas size
                // 30 (85 > 72) but drops 40 (80 > 96).
                getTextSizes(selectedTextItem)
            }

            // Dispatch waits until the edit text is laid out, so its selection end and width
            // reflect the new editor state.
            findViewById<PhotobookEditText>(R.id.photobookTextView).doOnLayouted {
                val selectionEnd = findViewById<PhotobookEditText>(R.id.photobookTextView).selectionEnd
                val size = findViewById<PhotobookEditText>(R.id.photobookTextView).width

                store.dispatch(Action.StateChanged(editorState, sizes, selectionEnd, size))
            }
        }
    }

    // Keeps only the display sizes at which two lines still fit into the text item.
    fun getTextSizes(textItem: PhotobookConfigurationCanvasText): List<Int> =
            resources.getIntArray(R.array.photobook_display_text_sizes)
                    .filter { textSize ->
                        val textSizeInCanvas = textSizeDisplayToCanvas(textSize).toFloat()
                        (textItem.height - textSizeInCanvas * 0.5) > (textSizeInCanvas * 2 * textItem.style.lineHeightMultiplier)
                    }
                    .toList()

    /**
     * Forwards to the module's lazy store, created on the first call.
     */
    internal val store: PhotobookTextEditorStore
        get() = module.store
    private val stateConsumer: PhotobookTextEditorStateConsumer
        get() = module.stateConsumer
    /**
     * Assigned once in onCreate; the private setter keeps other classes from replacing it.
     */
    lateinit var editorFragment: TextEditorFragment
        private set
}
