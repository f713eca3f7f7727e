/*
 * Declares the one method through which an EmailLoginFragment receives its dependencies.
 */
package de.sellato.myposterapp.feature.account.emaillogin;

public interface EmailLoginFragment_GeneratedInjector {
  void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
}
