/*
 * Declares no members; GooglePhotosServiceImpl is its only shown implementation.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

interface GooglePhotosService
