/*
 * Declares the single method a component calls to inject an UpdateShippingAddressFragment.
 */
package de.sellato.myposterapp.feature.account.updateshippingaddress;

public interface UpdateShippingAddressFragment_GeneratedInjector {
  void injectUpdateShippingAddressFragment(
      UpdateShippingAddressFragment updateShippingAddressFragment);
}
