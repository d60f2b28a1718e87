/*
 * Defines six composable lambdas that each draw one Material default icon, tinted white, with its
 * own accessibility label, kept as values so they can be passed wherever a composable slot is
 * expected.
 */
package com.dalbera.radiodev.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AreaChart
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val homeIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Home,
        contentDescription = "Home",
        tint = Color.White
    )
}

/**
 * contentDescription is what accessibility services announce, so the label is "Irish" even though
 * the Face vector is drawn.
 */
internal val irishIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Face,
        contentDescription = "Irish",
        tint = Color.White
    )
}

/**
 * The tint is fixed to white rather than taken from the theme, so the icon needs a darker surface
 * behind it to stay visible.
 */
internal val eightiesIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.AreaChart,
        contentDescription = "80s",
        tint = Color.White
    )
}

internal val ninetiesIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.History,
        contentDescription = "90s",
        tint = Color.White
    )
}

internal val zeroIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.MusicNote,
        contentDescription = "00s",
        tint = Color.White
    )
}

internal val settingsIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = "Settings",
        tint = Color.White
    )
}
