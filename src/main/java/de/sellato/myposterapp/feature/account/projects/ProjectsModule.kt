/*
 * Wires the projects screen: the store comes from the fragment's viewModels delegate, while the
 * state consumer and fragment setup are built lazily on first access and share one adapter.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.Translations

class ProjectsModule(
	translations: Translations,
	private val projectsAdapter: ProjectsAdapter,
	fragment: ProjectsFragment,
) {
	val store: ProjectsStore by fragment.viewModels()
	private val stateConsumer: ProjectsStateConsumer by lazy {
		ProjectsStateConsumer(translations, projectsAdapter, fragment)
	}
	val setup: ProjectsFragmentSetup by lazy {
		ProjectsFragmentSetup(fragment, store, stateConsumer, projectsAdapter)
	}
}
