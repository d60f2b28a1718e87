/*
 * Closes the passed drawer state; as a suspend call it must run inside a coroutine scope.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material3.DrawerState

suspend fun homeDrawerAction(drawerState: DrawerState) { drawerState.close() }
