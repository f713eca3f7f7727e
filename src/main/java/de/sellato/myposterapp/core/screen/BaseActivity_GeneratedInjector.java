package de.sellato.myposterapp.core.screen;

/**
 * This class should only be referenced by generated code! This class aggregates information across
 * multiple compilations.
 */
public interface BaseActivity_GeneratedInjector {
  /**
   * Fills the activity's injected fields from the component that implements this interface.
   */
  void injectBaseActivity(BaseActivity baseActivity);
}
