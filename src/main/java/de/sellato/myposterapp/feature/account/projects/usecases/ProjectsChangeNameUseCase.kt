package de.sellato.myposterapp.feature.account.projects.usecases

/**
 * Declares no members, so it constrains implementations only by type.
 */
interface ProjectsChangeNameUseCase
