/*
 * Declares the single method Hilt_PhotoboxPhotoView calls to inject a PhotoboxPhotoView.
 */
package de.sellato.myposterapp.core.ui.view;

public interface PhotoboxPhotoView_GeneratedInjector {
  void injectPhotoboxPhotoView(PhotoboxPhotoView photoboxPhotoView);
}
