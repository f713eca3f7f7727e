/*
 * Declares the single method a component implements to inject PhotowallArConfigurateFragment.
 */
package de.sellato.myposterapp.feature.photowall.ar;

public interface PhotowallArConfigurateFragment_GeneratedInjector {
  void injectPhotowallArConfigurateFragment(PhotowallArConfigurateFragment photowallArConfigurateFragment);
}
