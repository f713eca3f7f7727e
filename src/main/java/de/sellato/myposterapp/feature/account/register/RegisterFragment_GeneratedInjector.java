/*
 * Declares the single method a component calls to inject a RegisterFragment.
 */
package de.sellato.myposterapp.feature.account.register;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
