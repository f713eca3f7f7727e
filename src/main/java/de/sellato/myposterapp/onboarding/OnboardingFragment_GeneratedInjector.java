/*
 * Lets a component fill an OnboardingFragment's injected fields in one call.
 */
package de.sellato.myposterapp.onboarding;

public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
