/*
 * Declares the one call that fills LoginButtonsFragment's injected fields from a component.
 */
package de.sellato.myposterapp.core.loginbuttons;

public interface LoginButtonsFragment_GeneratedInjector {
  void injectLoginButtonsFragment(LoginButtonsFragment loginButtonsFragment);
}
