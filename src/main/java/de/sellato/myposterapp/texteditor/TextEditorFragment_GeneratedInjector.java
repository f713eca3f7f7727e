/*
 * Declares how a TextEditorFragment receives its injected dependencies.
 */
package de.sellato.myposterapp.texteditor;

public interface TextEditorFragment_GeneratedInjector {
  void injectTextEditorFragment(TextEditorFragment textEditorFragment);
}
