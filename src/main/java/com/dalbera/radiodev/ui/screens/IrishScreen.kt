/*
 * Shows the stations from StationRepository.irishStations in a two-column grid, with a menu button
 * that calls openDrawer. Tapping a station selects it and shows a PlaybackOSD pinned to the
 * bottom. Play and stop in that overlay call RadioPlaybackService and write the shared
 * PlaybackState.currentlyPlayingStation, which the grid reads to mark the playing item. A local
 * "RADIO_STOPPED" broadcast clears both the shared station and the local selection.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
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
fun IrishScreen(openDrawer: () -> Unit) {
    val context = LocalContext.current

    // This is local to the composition and only decides whether the overlay is shown. Selecting a
    // station does not start playback.
    var selectedStation by remember { mutableStateOf<Station?>(null) }
    // This holder is reached through PlaybackState rather than owned here. Its value is written by
    // play, stop and the stop receiver.
    val currentlyPlayingStation = PlaybackState.currentlyPlayingStation

    // Keyed on Unit, so the receiver is registered once when the screen enters composition and
    // unregistered when it leaves.
    DisposableEffect(Unit) {
        // Clears the playback state when the service reports that playback stopped
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent is not inspected, so any broadcast matching the filter clears both
                // values.
                currentlyPlayingStation.value = null
                selectedStation = null
            }
        }
        // Registration and the onDispose unregistration both use the context captured at
        // composition, so they act on the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(receiver, IntentFilter("RADIO_STOPPED"))
        
        onDispose { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF0D0D0D), Color(0xFF1A1A1A))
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
            IconButton(onClick = openDrawer) {
                Icon(Icons.Default.Menu, contentDescription = "Open drawer", tint = Color.White)
            }

            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // An item is marked as playing when it equals the shared value. Clicking it only
                // changes the selection.
                items(StationRepository.irishStations) { station ->
                    StationItem(
                        station = station,
                        isPlaying = currentlyPlayingStation.value == station,
                        onClick = { selectedStation = station }
                    )
                }
            }
        }

        // Copying the delegated state into a local val lets the non-null smart cast hold inside
        // the if block and the lambdas.
        val station = selectedStation
        if (station != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .wrapContentHeight()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
            ) {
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
