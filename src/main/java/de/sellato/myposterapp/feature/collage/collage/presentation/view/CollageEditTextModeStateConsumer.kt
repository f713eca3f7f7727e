/*
 * Shows or removes a text editor child fragment as the collage state enters or leaves text edit
 * mode, and loads it with the properties of the text being edited. consume compares each new state
 * with the previous one in two separate steps. The first step runs when the edit mode flag
 * changes, or when there is no previous state; it adds or removes the editor and then resizes its
 * container. The second step runs in edit mode when the edited position changes; it binds the
 * editor to that text's view and fills in its values. Changes made in the editor go back to the
 * store as actions.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.collage.CollageFont
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.ui.view.util.formatPosition
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import de.sellato.myposterapp.texteditor.TextEditorFeature
import de.sellato.myposterapp.texteditor.TextEditorFragment
import de.sellato.myposterapp.texteditor.TextEditorFragmentArgs

class CollageEditTextModeStateConsumer(
    private val fragment: CollageFragment,
    private val store: CollageStore,
    private val initialDataManager: InitialDataManager
) : StateConsumer<CollageState>() {

    override fun consume(state: CollageState, previousState: CollageState?) {
        // The existing editor is looked up by tag first, so the second step can still reach it
        // when edit mode was already on and only the position changed.
        var proxyFragment = fragment.childFragmentManager.findFragmentByTag(TAG_TEXT_EDITOR_FRAGMENT) as? TextEditorFragment

        // A null previous state counts as a change, so the first state that arrives sets the
        // editor up.
        if (previousState == null || state.isEditTextMode != previousState.isEditTextMode) {
            if (state.isEditTextMode) {
                proxyFragment = TextEditorFragment().setArgs(
                    TextEditorFragmentArgs(
                        true,
                        setOf(
                            TextEditorFeature.ALIGNMENT,
                            TextEditorFeature.TEXT_COLOR,
                            TextEditorFeature.TEXT_OPACITY,
                            TextEditorFeature.CHARACTER_SPACING,
                            TextEditorFeature.LINE_SPACING
                        )
                    )
                )

                // commitNow runs the transaction synchronously, so the fragment is attached before
                // its listener and data are set below; allowStateLoss lets it run even after the
                // host state has been saved.
                fragment.childFragmentManager.commitNow(allowStateLoss = true) {
                    replace(R.id.textEditorContainer, proxyFragment, TAG_TEXT_EDITOR_FRAGMENT)
                }
                // Each editor state change is forwarded to the store as TextEditorUpdate.
                proxyFragment.stateChangedListener = { textEditorState ->
                    store.dispatch(CollageStore.Action.TextEditorUpdate(textEditorState))
                }
            } else {
                if (proxyFragment != null) {
                    // This step runs only when edit mode is off, and the second step never touches
                    // the editor then, so here the removal can be queued with a plain commit.
                    fragment.childFragmentManager.commit {
                        remove(proxyFragment)
                    }
                }
            }

            // This runs after both the add and the remove, so the container height follows whether
            // the editor is shown.
            fragment.updateContainerHeight()
        }

        // This reloads only when the edited position differs from the previous one, or there is no
        // previous state. A mode change with an unchanged position skips it.
        if (state.isEditTextMode && (previousState == null || state.editTextPosition != previousState.editTextPosition)) {
            // The editor is given the EditText inside the text view at editTextPosition, so that
            // index must be valid in the controller's views.
            proxyFragment?.editText =
                CollageTextsController.getEditText(fragment.textsController.views[state.editTextPosition])
            // The same index reads the collage's texts, so it must be valid in both lists.
            val text = state.collage.texts[state.editTextPosition]
            proxyFragment?.setData(
                TextEditorFragment.Data(
                    id = "${state.editTextPosition}",
                    text = text.content,
                    fontFamily = text.font,
                    fonts = CollageFont.entries,
                    textColors = initialDataManager.initialData.collageData.textColorInts,
                    textAlignment = text.alignment,
                    textColor = text.color,
                    textOpacity = text.opacity.toDouble(),
                    characterSpacing = text.horizontalSpacing.toDouble(),
                    lineSpacing = text.verticalSpacing.toDouble()
                )
            )

            // Previous/next navigation shows only when there is more than one text; with a single
            // text it is hidden.
            fragment.binding.editTextModeNavigationGroup.isVisible = state.collage.texts.size > 1
            // The label uses selectedTextPosition, not editTextPosition, together with the total
            // text count.
            fragment.binding.positionTextView.text =
                formatPosition(
                    fragment.binding.positionTextView.context,
                    state.selectedTextPosition,
                    state.collage.texts.size
                )
        }
    }

    companion object {
        private const val TAG_TEXT_EDITOR_FRAGMENT = "TAG_TEXT_EDITOR_FRAGMENT"
    }
}
