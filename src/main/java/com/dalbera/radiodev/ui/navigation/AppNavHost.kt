/*
 * Maps each NavRoutes string to a screen composable in a NavHost that starts on the main route,
 * passing openDrawer to every screen except the test screen. The remembered controller is stored
 * in AppNavigator, so AppNavigator.navigate works only after this composable has run.
 */
package com.dalbera.radiodev.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalbera.radiodev.ui.screens.EightiesScreen
import com.dalbera.radiodev.ui.screens.IrishScreen
import com.dalbera.radiodev.ui.screens.MainScreen
import com.dalbera.radiodev.ui.screens.NinetiesScreen
import com.dalbera.radiodev.ui.screens.SettingsScreen
import com.dalbera.radiodev.ui.screens.TestScreen
import com.dalbera.radiodev.ui.screens.ZerosScreen

@Composable
fun AppNavHost(
    openDrawer: () -> Unit
) {
    val navController = rememberNavController()
    // Runs on each recomposition; rememberNavController keeps returning the same controller, so
    // the stored reference stays the one driving this NavHost.
    AppNavigator.controller = navController

    NavHost(navController, startDestination = NavRoutes.Main) {
        composable(NavRoutes.Main) {
            MainScreen(openDrawer)
        }
        composable(NavRoutes.Irish) {
            IrishScreen(openDrawer)
        }
        composable(NavRoutes.Eighties) {
            EightiesScreen(openDrawer)
        }
        composable(NavRoutes.Nineties) {
            NinetiesScreen(openDrawer)
        }
        composable(NavRoutes.Zeros) {
            ZerosScreen(openDrawer)
        }
        composable(NavRoutes.Settings) {
            SettingsScreen(openDrawer)
        }
        composable(NavRoutes.Tests) {
            TestScreen()
        }
    }
}
