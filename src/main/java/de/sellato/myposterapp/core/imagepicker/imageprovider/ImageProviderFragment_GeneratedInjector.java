/*
 * Declares the single method a component implements to inject an ImageProviderFragment's
 * dependencies.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider;

public interface ImageProviderFragment_GeneratedInjector {
  void injectImageProviderFragment(ImageProviderFragment fragment);
}
