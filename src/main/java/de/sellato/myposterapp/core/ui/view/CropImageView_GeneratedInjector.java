/*
 * Declares the single method Hilt_CropImageView calls to inject a CropImageView.
 */
package de.sellato.myposterapp.core.ui.view;

public interface CropImageView_GeneratedInjector {
  void injectCropImageView(CropImageView cropImageView);
}
