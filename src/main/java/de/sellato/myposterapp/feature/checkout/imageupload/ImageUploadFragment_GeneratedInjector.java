/*
 * Declares the single call that fills an ImageUploadFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.imageupload;

public interface ImageUploadFragment_GeneratedInjector {
  void injectImageUploadFragment(ImageUploadFragment imageUploadFragment);
}
