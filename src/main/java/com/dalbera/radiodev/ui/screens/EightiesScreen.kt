/*
 * Shows the eighties stations from StationRepository in a two-column logo grid. Tapping a card
 * selects it, which shows a PlaybackOSD overlay at the bottom whose play and stop actions call
 * RadioPlaybackService and write the shared PlaybackState.currentlyPlayingStation. Each card's
 * playing highlight is read back from that shared value. A local "RADIO_STOPPED" broadcast clears
 * both the shared value and this screen's selection.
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
import androidx.compose.foundation.layout.aspectRatio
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
import com.dalbera.radiodev.data.Station
import com.dalbera.radiodev.data.StationRepository
import com.dalbera.radiodev.player.PlaybackState
import com.dalbera.radiodev.player.RadioPlaybackService
import com.dalbera.radiodev.ui.components.PlaybackOSD

@Composable
fun EightiesScreen(openDrawer: () -> Unit) {
    val context = LocalContext.current

    // The selection is local to this screen and independent of what is playing: null hides the
    // overlay, and only onPlay changes the playing station.
    var selectedStation by remember { mutableStateOf<Station?>(null) }
    // Shared holder read and written through .value; the grid compares its id with each station's
    // id to mark the playing card.
    val currentlyPlayingStation = PlaybackState.currentlyPlayingStation

    // Register the receiver to listen for RADIO_STOPPED broadcasts
    DisposableEffect(Unit) {
        // The intent's contents are ignored, so any broadcast that matches the filter clears both
        // the playing station and the selection.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                currentlyPlayingStation.value = null
                selectedStation = null
            }
        }
        // Only the exact action string "RADIO_STOPPED" matches. The sender must also use
        // LocalBroadcastManager, because this receiver is not registered for system-wide
        // broadcasts.
        val filter = IntentFilter("RADIO_STOPPED")
        
        // Use LocalBroadcastManager to register the receiver since it's a local broadcast
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        
        // Keyed on Unit, so the receiver is registered once when the screen enters composition and
        // unregistered here when it leaves; without this, the receiver would outlive the screen.
        onDispose {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF0D0D0D),
                        Color(0xFF1A1A1A)
                    )
                )
            )
    ) {
        // Scrollable grid of station logos
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues()) // Apply padding to protect against status bar and nav bar overlap
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Open drawer button
            IconButton(onClick = openDrawer) {
                Icon(Icons.Default.Menu, contentDescription = "Open menu", tint = Color.White)
            }

            // Grid of stations in two columns
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Matching by id rather than by instance means a card still shows as playing even
                // when the stored Station is a different object with the same id.
                items(StationRepository.eightiesStations) { station ->
                    val isPlaying = currentlyPlayingStation.value?.id == station.id

                    StationLogoCard(
                        station = station,
                        isPlaying = isPlaying,
                        modifier = Modifier.aspectRatio(1f),
                        isTracking = false, // No tracking on eighties screen
                        isTablet = false
                    ) {
                        // Tapping the selected card again deselects it, and tapping another card
                        // replaces the selection. For example, with A selected, tapping A gives
                        // null and tapping B gives B. Neither case stops playback.
                        selectedStation = if (selectedStation?.id == station.id) null else station
                    }
                }
            }
        }

        // OSD at bottom
        selectedStation?.let { station ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .wrapContentHeight()
                    .padding(WindowInsets.navigationBars.asPaddingValues()) // Ensure OSD doesn't overlap with navigation bar
            ) {
                // onPlay passes the application context to the service, while onStop passes the
                // composition's context. Both callbacks set the shared value right away, without
                // waiting for the service to confirm.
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
