/*
 * Declares the single method through which a component fills a BaseProductDetailContentFragment's
 * fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail;

public interface BaseProductDetailContentFragment_GeneratedInjector  {
  void injectBaseProductDetailContentFragment(BaseProductDetailContentFragment baseProductDetailContentFragment);
}
