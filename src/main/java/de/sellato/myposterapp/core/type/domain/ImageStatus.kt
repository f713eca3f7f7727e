package de.sellato.myposterapp.core.type.domain

object ImageStatus {
  // Status 1 is not persisted yet, 7 and 8 are persist errors
  fun isNotPersisted(status: Int) = status == 1 || isPersistError(status)

  /**
   * Every persist error also counts as not persisted.
   */
  fun isPersistError(status: Int) =
      status == 7 ||
          status == 8
}
