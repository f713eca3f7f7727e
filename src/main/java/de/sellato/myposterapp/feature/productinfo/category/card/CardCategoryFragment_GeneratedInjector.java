/*
 * Declares one method through which CardCategoryFragment receives its injected dependencies.
 */
package de.sellato.myposterapp.feature.productinfo.category.card;

public interface CardCategoryFragment_GeneratedInjector {
  void injectCardCategoryFragment(CardCategoryFragment cardCategoryFragment);
}
