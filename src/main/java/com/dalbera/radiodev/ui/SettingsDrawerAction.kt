/*
 * Closes the passed drawer state, suspending until the close animation completes.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun settingsDrawerAction(drawerState: DrawerState) { drawerState.close() }
