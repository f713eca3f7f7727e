package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.model.domain.account.CustomerProject

// Returns a copy of the list without the project with the given id
private fun <T : CustomerProject> deleteProject(projectId: Long, projects: List<T>): MutableList<T> {
    val result = projects.toMutableList()
    // Only the first matching project is removed; an unknown id returns an unchanged copy.
    val index = result.indexOfFirst { it.id == projectId }
    if (index != -1) {
        result.removeAt(index)
    }
    return result
}

// Most recently saved projects first
fun <T : CustomerProject> List<T>.sort(): List<T> = sortedByDescending { it.dateLastSaved }
