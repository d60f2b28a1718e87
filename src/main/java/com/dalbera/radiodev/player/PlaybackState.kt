/*
 * Holds one observable Compose station value, null until something sets it.
 */
package com.dalbera.radiodev.player

import androidx.compose.runtime.mutableStateOf
import com.dalbera.radiodev.data.Station

object PlaybackState {
    val currentlyPlayingStation = mutableStateOf<Station?>(null)
}
