/*
 * Declares the method a component implements to inject an ImageUploadService's fields.
 */
package de.sellato.myposterapp.core.data.imageupload;

public interface ImageUploadService_GeneratedInjector {

  void injectImageUploadService(ImageUploadService imageUploadService);
}
