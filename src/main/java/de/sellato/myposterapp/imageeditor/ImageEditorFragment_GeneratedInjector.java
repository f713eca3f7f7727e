/*
 * Declares the one method through which a component injects an ImageEditorFragment.
 */
package de.sellato.myposterapp.imageeditor;

public interface ImageEditorFragment_GeneratedInjector {
  void injectImageEditorFragment(ImageEditorFragment imageEditorFragment);
}
