/*
 * Declares the single method a component calls to inject a ResetPasswordFragment.
 */
package de.sellato.myposterapp.feature.account.resetpassword;

public interface ResetPasswordFragment_GeneratedInjector {
  void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}
