package de.sellato.myposterapp.core.imagepicker
