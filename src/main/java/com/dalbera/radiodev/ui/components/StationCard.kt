/*
 * Draws one square radio-station tile that shows the station's image and calls onSelect with the
 * station when the tile is tapped. When isPlaying is true, the tile adds a border, a "Now Playing"
 * label at the bottom left and an equalizer at the bottom right. TV devices get rounder corners,
 * larger text and keyboard or remote focus.
 */
package com.dalbera.radiodev.ui.components

import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalbera.radiodev.data.Station

@Composable
fun StationCard(
    station: Station,
    isPlaying: Boolean,
    onSelect: (Station) -> Unit
) {
    val context = LocalContext.current
    // Devices that report the leanback feature are treated as TVs, which changes the corner
    // radius, focusability and label size.
    val isTV = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    val shape = RoundedCornerShape(if (isTV) 18.dp else 12.dp)

    // A zero-width transparent border keeps the modifier chain the same whether or not the station
    // is playing.
    val highlightBorder = if (isPlaying) 6.dp else 0.dp
    val highlightColor  = if (isPlaying) Color(0xFF00E5FF) else Color.Transparent
    // Keeps the equalizer clear of the highlight border
    val eqPadding = highlightBorder + 10.dp

    // Clipping comes after the border, so the cropped image follows the same rounded shape that
    // the border outlines.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(
                width = highlightBorder,
                color = highlightColor,
                shape = shape
            )
            .clip(shape)
            .focusable(isTV)
            .clickable { onSelect(station) },
        contentAlignment = Alignment.TopStart
    ) {

        // Crop scaling fills the whole square, cutting off edges of images that are not square.
        Image(
            painter = painterResource(id = station.imageRes),
            contentDescription = station.name,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        if (isPlaying) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
            ) {
                Text(
                    text = "Now Playing",
                    modifier = Modifier
                        .background(Color(0xAA000000), RoundedCornerShape(6.dp)) // Black transparent
                        .padding(horizontal = 8.dp, vertical = 4.dp),           // Small padding
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = if (isTV) 20.sp else 14.sp
                )
            }
        }

        // For a playing tile, eqPadding is 6 + 10 = 16dp, so the equalizer sits inside the 6dp
        // border.
        if (isPlaying) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(eqPadding)
            ) {
                // This passes true directly because this branch runs only while the station is
                // playing.
                MiniEqualizer(
                    isPlaying = true
                )
            }
        }
    }
}
