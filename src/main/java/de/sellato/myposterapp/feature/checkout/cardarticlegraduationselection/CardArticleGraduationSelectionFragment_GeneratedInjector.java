package de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection;

/**
 * Implementations fill this fragment's injected fields when handed the fragment instance.
 */
public interface CardArticleGraduationSelectionFragment_GeneratedInjector {
  void injectCardArticleGraduationSelectionFragment(
      CardArticleGraduationSelectionFragment cardArticleGraduationSelectionFragment);
}
