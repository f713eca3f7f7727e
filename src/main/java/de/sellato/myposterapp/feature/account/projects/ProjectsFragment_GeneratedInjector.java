/*
 * Declares the one method that fills in a ProjectsFragment's injected dependencies.
 */
package de.sellato.myposterapp.feature.account.projects;

public interface ProjectsFragment_GeneratedInjector {
  void injectProjectsFragment(ProjectsFragment projectsFragment);
}
