/*
 * Declares the one method through which a TextEditorFragment receives its injected dependencies.
 */
package de.sellato.myposterapp.core.texteditor;

public interface TextEditorFragment_GeneratedInjector {
  void injectTextEditorFragment(TextEditorFragment textEditorFragment);
}
