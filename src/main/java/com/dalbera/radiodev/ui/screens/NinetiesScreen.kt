/*
 * Shows a two-column grid of the nineties stations and a playback overlay for whichever station
 * the user has picked. Each grid item receives the same two state holders: the local selection and
 * the playing station held in PlaybackState. A non-null selection draws PlaybackOSD at the bottom,
 * whose buttons start or stop RadioPlaybackService and update the playing station. A local
 * "RADIO_STOPPED" broadcast clears both states, so the overlay also closes when playback ends from
 * elsewhere.
 */
package com.dalbera.radiodev.ui.screens

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

/**
 * The receiver is registered while the screen is in composition; play and stop requests go
 * straight to RadioPlaybackService from the overlay callbacks.
 */
@Composable
fun NinetiesScreen(openDrawer: () -> Unit) {
    val context = LocalContext.current
    // This state lives outside this composable, so writes here are visible to other readers of
    // PlaybackState and outlive the screen.
    val currentlyPlaying = PlaybackState.currentlyPlayingStation
    // Null means no overlay is shown; this resets to null whenever the screen leaves composition.
    val selected = remember { mutableStateOf<Station?>(null) }

    // The Unit key registers the receiver once per entry into composition, and onDispose
    // unregisters it so it stops writing to this screen's state after the screen is gone.
    DisposableEffect(Unit) {
        val rcvr = object : android.content.BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                selected.value = null
                currentlyPlaying.value = null
            }
        }
        // The receiver only sees this action sent through LocalBroadcastManager within the same
        // process.
        val filter = IntentFilter("RADIO_STOPPED")
        LocalBroadcastManager.getInstance(context).registerReceiver(rcvr, filter)
        onDispose { LocalBroadcastManager.getInstance(context).unregisterReceiver(rcvr) }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF0D0D0D), Color(0xFF1A1A1A)))))
    {
        Column(
            Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(onClick = openDrawer) { DrawerMenuIcon() }
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                // Every item shares the same selected and currentlyPlaying holders, so a change
                // from any item recomposes the whole screen.
                items(StationRepository.ninetiesStations) { station ->
                    Item(
                        station,
                        currentlyPlaying,
                        selected
                    )
                }
            }
        }
        // Declared after the Column, so the overlay draws on top of the grid.
        selected.value?.let { station ->
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .wrapContentHeight()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
            ) {
                PlaybackOSD(
                    station = station,
                    onPlay = {
                        RadioPlaybackService.play(
                            context.applicationContext,
                            station
                        )
                        currentlyPlaying.value = station
                    },
                    onStop = {
                        RadioPlaybackService.stop(context)
                        currentlyPlaying.value = null
                    }
                )
            }
        }
    }
}
