/*
 * Declares one method that accepts a CustomerDataFragment instance to act upon.
 */
package de.sellato.myposterapp.feature.account.customerdata;

public interface CustomerDataFragment_GeneratedInjector {
  void injectCustomerDataFragment(CustomerDataFragment customerDataFragment);
}
