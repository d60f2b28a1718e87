/*
 * Closes the given drawer from a coroutine, returning once the drawer has finished closing.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun zeroDrawerAction(drawerState: DrawerState) { drawerState.close() }
