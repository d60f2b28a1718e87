package com.dalbera.radiodev.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.dalbera.radiodev.data.Station
import com.dalbera.radiodev.ui.components.StationCard

/**
 * The station grids' cells, each a StationCard; a tap goes to onClick.
 */
@Composable
fun StationItem(
    station: Station,
    isPlaying: Boolean,
    onClick: () -> Unit
) {
    StationCard(station = station, isPlaying = isPlaying, onSelect = { onClick() })
}

/**
 * isTracking and isTablet are accepted for the callers' sake; the card looks the same either way.
 */
@Composable
fun StationLogoCard(
    station: Station,
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
    isTracking: Boolean,
    isTablet: Boolean,
    onClick: () -> Unit
) {
    Box(modifier) {
        StationItem(station = station, isPlaying = isPlaying, onClick = onClick)
    }
}

/**
 * Reads and writes the screen's state holders: playing when currentlyPlaying holds this station,
 * and a tap makes it the selected one.
 */
@Composable
fun Item(
    station: Station,
    currentlyPlaying: MutableState<Station?>,
    selected: MutableState<Station?>
) {
    StationItem(
        station = station,
        isPlaying = currentlyPlaying.value == station,
        onClick = { selected.value = station }
    )
}
