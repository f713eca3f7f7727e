/*
 * Entry point a component implements to fill a MoreFragment's fields.
 */
package de.sellato.myposterapp.feature.more;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
