/*
 * Declares the single method a component implements to inject PhotowallFragment.
 */
package de.sellato.myposterapp.feature.photowall.configurator;

public interface PhotowallFragment_GeneratedInjector {
  void injectPhotowallFragment(PhotowallFragment photowallFragment);
}
