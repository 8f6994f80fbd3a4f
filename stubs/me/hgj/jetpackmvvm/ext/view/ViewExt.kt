/*
 * Stand-in for JetpackMvvm (not served on Maven Central): its view extensions.
 */
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
