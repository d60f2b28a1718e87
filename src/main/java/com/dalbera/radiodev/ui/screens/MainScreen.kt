/*
 * Builds the Home and Settings screens from one private layout that stacks a drawer menu button
 * over a large white heading on a dark gradient. Each screen passes only its heading and the
 * openDrawer callback, which the button calls on click.
 */
package com.dalbera.radiodev.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MainScreen(openDrawer: () -> Unit) {
    HeadedScreen("Home", openDrawer)
}

@Composable
fun SettingsScreen(openDrawer: () -> Unit) {
    HeadedScreen("Settings", openDrawer)
}

/**
 * The menu button's icon, which opens the drawer.
 */
@Composable
fun DrawerMenuIcon() {
    // Tests find the menu button by the content description Open menu, so changing this text
    // breaks them.
    Icon(Icons.Default.Menu, contentDescription = "Open menu", tint = Color.White)
}

/**
 * Home and Settings: the station screens' background and menu button, with a heading below.
 */
@Composable
private fun HeadedScreen(heading: String, openDrawer: () -> Unit) {
    // The system-bar insets are applied first and the 24 dp padding inside them, so content clears
    // the bars while the gradient, drawn before both paddings, still fills the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF0D0D0D), Color(0xFF1A1A1A))))
            .padding(WindowInsets.systemBars.asPaddingValues())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        IconButton(onClick = openDrawer) { DrawerMenuIcon() }
        Text(heading, color = Color.White, fontSize = 32.sp)
    }
}
