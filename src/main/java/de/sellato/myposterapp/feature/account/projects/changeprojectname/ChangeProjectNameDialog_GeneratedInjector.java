/*
 * Declares the one call that injects members into a ChangeProjectNameDialog.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname;

public interface ChangeProjectNameDialog_GeneratedInjector {
  void injectChangeProjectNameDialog(ChangeProjectNameDialog changeProjectNameDialog);
}
