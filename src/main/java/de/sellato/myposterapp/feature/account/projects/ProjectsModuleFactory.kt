/*
 * Declares creation of one ProjectsModule for a given ProjectsFragment.
 */
package de.sellato.myposterapp.feature.account.projects

interface ProjectsModuleFactory {
	fun create(fragment: ProjectsFragment): ProjectsModule
}
