/*
 * Declares the one call that fills SharedAlbumsImageUploadService's injected fields from a
 * component.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail;

public interface SharedAlbumsImageUploadService_GeneratedInjector {
  void injectSharedAlbumsImageUploadService(
      SharedAlbumsImageUploadService sharedAlbumsImageUploadService);
}
