/*
 * Declares the single method a component implements to inject an ImagePickerFragment's
 * dependencies.
 */
package de.sellato.myposterapp.core.imagepicker;

public interface ImagePickerFragment_GeneratedInjector {
  void injectImagePickerFragment(ImagePickerFragment fragment);
}
