/*
 * Shows a dark screen with a menu button and a two-column grid of the zerozero stations, with a
 * playback overlay for the chosen station. Tapping a tile only stores it in selectedStation, which
 * makes PlaybackOSD appear at the bottom. The overlay's play and stop callbacks start or stop
 * RadioPlaybackService and write the shared PlaybackState.currentlyPlayingStation, which the grid
 * reads to mark the playing tile. A local "RADIO_STOPPED" broadcast clears both the playing
 * station and the selection, so the overlay closes when playback stops from elsewhere.
 */
package com.dalbera.radiodev.ui.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalbera.radiodev.data.Station
import com.dalbera.radiodev.data.StationRepository
import com.dalbera.radiodev.player.PlaybackState
import com.dalbera.radiodev.player.RadioPlaybackService
import com.dalbera.radiodev.ui.components.PlaybackOSD

@Composable
fun ZerosScreen(openDrawer: () -> Unit) {
    val context = LocalContext.current
    // Null means no overlay is shown. It is kept with remember, not rememberSaveable, so it
    // survives recomposition but is reset when the screen is recreated.
    var selectedStation by remember { mutableStateOf<Station?>(null) }
    // Keeps the shared holder rather than its current value, so the writes below go straight to
    // PlaybackState and each read of .value sees the latest station.
    val currentlyPlayingStation = PlaybackState.currentlyPlayingStation

    // The Unit key registers the receiver once, when the screen enters composition. onDispose
    // unregisters it, so a receiver from a screen that has gone cannot keep clearing state.
    DisposableEffect(Unit) {
        val stopReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // When the service stops, clear playback state and hide the overlay
                currentlyPlayingStation.value = null
                selectedStation = null
            }
        }
        // Only intents sent through LocalBroadcastManager in this process, with exactly the action
        // "RADIO_STOPPED", reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            stopReceiver,
            IntentFilter("RADIO_STOPPED")
        )
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stopReceiver)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color(0xFF0D0D0D), Color(0xFF1A1A1A))
                )
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Hamburger icon (drawer)
            IconButton(onClick = openDrawer) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "Open menu",
                    tint = Color.White
                )
            }

            // Grid of zerozero stations
            // Always two columns, whatever the screen width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                items(StationRepository.zerozeroStations) { station ->
                    StationItem(
                        station = station,
                        isPlaying = currentlyPlayingStation.value == station,
                        onClick = { selectedStation = station }
                    )
                }
            }

        }

        // Global PlaybackOSD overlay
        selectedStation?.let { station ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .wrapContentHeight()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
            ) {
                // onPlay marks the station as playing as soon as it asks the service to play.
                // onStop clears the playing station but leaves selectedStation set, so the overlay
                // stays open unless a RADIO_STOPPED broadcast arrives.
                PlaybackOSD(
                    station = station,
                    onPlay = {
                        RadioPlaybackService.play(context.applicationContext, station)
                        currentlyPlayingStation.value = station
                    },
                    onStop = {
                        RadioPlaybackService.stop(context)
                        currentlyPlayingStation.value = null
                    }
                )
            }
        }
    }
}
