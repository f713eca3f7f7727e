package de.sellato.myposterapp.core.screen;

/**
 * This class should only be referenced by generated code! This class aggregates information across
 * multiple compilations.
 */
public interface ComposeNavigationFragment_GeneratedInjector {
  /**
   * Fills the given navigation fragment's injected fields from the implementing component.
   */
  void injectComposeNavigationFragment(ComposeNavigationFragment composeNavigationFragment);
}
