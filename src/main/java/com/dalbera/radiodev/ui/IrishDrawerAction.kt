/*
 * Closes the passed drawer, suspending until it settles in the closed state.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun irishDrawerAction(drawerState: DrawerState) { drawerState.close() }
