/*
 * Finds the RecyclerView that ViewPager2 holds as a child; first() throws NoSuchElementException
 * if there is none.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

 val ViewPager2.recyclerView: RecyclerView
    get() = children.first { it is RecyclerView } as RecyclerView
