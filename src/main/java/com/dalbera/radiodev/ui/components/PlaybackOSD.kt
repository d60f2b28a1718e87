/*
 * Draws a full-width rounded bar with the station's name on the left and Play and Stop buttons on
 * the right; it keeps no state, and each button only invokes the callback it was given.
 */
package com.dalbera.radiodev.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalbera.radiodev.data.Station

/**
 * The playback overlay for the selected station; the screens decide what Play and Stop do.
 */
@Composable
fun PlaybackOSD(
    station: Station,
    onPlay: () -> Unit,
    onStop: () -> Unit
) {
    // Background comes before padding, so the rounded fill also covers the 16 dp inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xE6262626), RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the name all the width the two buttons leave, so a long name gets
        // narrower instead of pushing the buttons off the bar.
        Text(station.name, color = Color.White, modifier = Modifier.weight(1f))
        Button(onClick = onPlay) { Text("Play") }
        Button(onClick = onStop) { Text("Stop") }
    }
}
