/*
 * Calls the fragment's onTextChanged with a fixed text when run.
 */
package de.sellato.myposterapp.texteditor

class TextEditorTextRunnable(val fragment: TextEditorFragment, val text: String) : Runnable {
  override fun run() {
    fragment.onTextChanged(text)
  }
}
