/*
 * Opens the given Material 3 drawer, suspending the calling coroutine until the open animation
 * ends.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun appNavHostDrawerAction(drawerState: DrawerState) { drawerState.open() }
