/*
 * Entry point a component implements to inject a PhotowallPreviewFragment.
 */
package de.sellato.myposterapp.feature.photowall.preview;

public interface PhotowallPreviewFragment_GeneratedInjector {
  void injectPhotowallPreviewFragment(PhotowallPreviewFragment photowallPreviewFragment);
}
