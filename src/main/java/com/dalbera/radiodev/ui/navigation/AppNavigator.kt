/*
 * Holds AppNavHost's controller so non-composable code can navigate by route.
 */
package com.dalbera.radiodev.ui.navigation

import androidx.navigation.NavHostController

object AppNavigator {

    lateinit var controller: NavHostController

    fun navigate(route: String) {
        controller.navigate(route)
    }
}
