/*
 * Closes the given drawer; the caller stays suspended while the close animation runs.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun ninetiesDrawerAction(drawerState: DrawerState) { drawerState.close() }
