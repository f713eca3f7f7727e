/*
 * Declares the single method through which a component fills an AccessoriesDetailFragment's
 * fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories;

public interface AccessoriesDetailFragment_GeneratedInjector  {
  void injectAccessoriesDetailFragment(AccessoriesDetailFragment accessoriesDetailFragment);
}
