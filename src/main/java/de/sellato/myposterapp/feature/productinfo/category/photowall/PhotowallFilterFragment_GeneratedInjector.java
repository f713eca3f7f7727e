/*
 * Declares the single hook for injecting dependencies into a PhotowallFilterFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall;

public interface PhotowallFilterFragment_GeneratedInjector {
  void injectPhotowallFilterFragment(PhotowallFilterFragment photowallFilterFragment);
}
