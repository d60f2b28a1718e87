/*
 * Closes the given Material 3 drawer, suspending the calling coroutine until the close animation
 * ends.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun eightiesDrawerAction(drawerState: DrawerState) { drawerState.close() }
