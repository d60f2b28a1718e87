/*
 * Route strings that AppNavHost registers and matches exactly, so the values must stay distinct.
 */
package com.dalbera.radiodev.ui.navigation

object NavRoutes {

    const val Main = "main"

    const val Tests = "test"
    const val Settings = "settings"
    const val Irish = "irish"
    const val Eighties = "eighties"
    const val Nineties = "nineties"
    const val Zeros = "zerozero"

}
