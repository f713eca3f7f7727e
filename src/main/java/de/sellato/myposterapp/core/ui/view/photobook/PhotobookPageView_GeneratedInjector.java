/*
 * Declares the single method Hilt_PhotobookPageView calls to inject a PhotobookPageView.
 */
package de.sellato.myposterapp.core.ui.view.photobook;

public interface PhotobookPageView_GeneratedInjector {
  void injectPhotobookPageView(PhotobookPageView photobookPageView);
}
