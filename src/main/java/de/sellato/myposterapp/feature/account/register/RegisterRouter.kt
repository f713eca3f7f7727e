/*
 * Keeps a reference to the register fragment and defines no navigation methods.
 */
package de.sellato.myposterapp.feature.account.register

class RegisterRouter(val fragment: RegisterFragment) {}
