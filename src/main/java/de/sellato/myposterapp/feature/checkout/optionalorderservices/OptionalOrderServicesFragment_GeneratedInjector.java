/*
 * Declares the single call that fills an OptionalOrderServicesFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices;

public interface OptionalOrderServicesFragment_GeneratedInjector {
  void injectOptionalOrderServicesFragment(
      OptionalOrderServicesFragment optionalOrderServicesFragment);
}
