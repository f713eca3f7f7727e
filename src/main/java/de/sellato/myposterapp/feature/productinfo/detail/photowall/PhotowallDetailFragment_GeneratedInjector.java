/*
 * Declares the one method through which a PhotowallDetailFragment receives its injected fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall;

public interface PhotowallDetailFragment_GeneratedInjector {
  void injectPhotowallDetailFragment(PhotowallDetailFragment photowallDetailFragment);
}
