/*
 * Declares a single method that injects dependencies into a given AccessoriesFragment instance.
 */
package de.sellato.myposterapp.feature.accessories;

public interface AccessoriesFragment_GeneratedInjector {
  void injectAccessoriesFragment(AccessoriesFragment accessoriesFragment);
}
