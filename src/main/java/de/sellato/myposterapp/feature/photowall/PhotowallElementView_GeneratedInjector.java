/*
 * Declares the one method that injects dependencies into a PhotowallElementView.
 */
package de.sellato.myposterapp.feature.photowall;

public interface PhotowallElementView_GeneratedInjector {
  void injectPhotowallElementView(PhotowallElementView photowallElementView);
}
