/*
 * Draws a small three-bar equalizer animation to show playback. One infinite transition drives
 * three float heights, each moving back and forth between a base and a peak at its own speed. Each
 * value is turned into dp and passed to a bar that grows up from the bottom of a fixed 22 dp slot.
 * When isPlaying is false, each animation's start and target are equal, so the bars stay still at
 * their base heights.
 */
package com.dalbera.radiodev.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MiniEqualizer(
    isPlaying: Boolean,
    barColor: Color = Color(0xFF00E5FF)
) {
    val transition = rememberInfiniteTransition(label = "eq")

    // bar1 sweeps from 4 to 18 over 350 ms and then reverses, so one full cycle takes 700 ms. The
    // three bars use different durations, which keeps them out of step.
    val bar1 by transition.animateFloat(
        initialValue = 4f,
        targetValue = if (isPlaying) 18f else 4f,
        animationSpec = infiniteRepeatable(
            tween(350, easing = LinearEasing),
            RepeatMode.Reverse
        ),
        label = "bar1"
    )
    val bar2 by transition.animateFloat(
        initialValue = 6f,
        targetValue = if (isPlaying) 22f else 6f,
        animationSpec = infiniteRepeatable(
            tween(300, easing = LinearEasing),
            RepeatMode.Reverse
        ),
        label = "bar2"
    )
    val bar3 by transition.animateFloat(
        initialValue = 5f,
        targetValue = if (isPlaying) 16f else 5f,
        animationSpec = infiniteRepeatable(
            tween(400, easing = LinearEasing),
            RepeatMode.Reverse
        ),
        label = "bar3"
    )

    Row(
        modifier = Modifier.height(22.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.Top
    ) {
        EqualizerBar(bar1.dp, barColor)
        EqualizerBar(bar2.dp, barColor)
        EqualizerBar(bar3.dp, barColor)
    }
}

@Composable
private fun EqualizerBar(height: Dp, color: Color) {
    // The outer box fixes a 22 dp slot, so the row keeps a constant height. BottomCenter makes the
    // inner bar grow upward from its base. The tallest peak, 22 from bar2, fills the slot exactly.
    Box(
        modifier = Modifier
            .width(4.dp)
            .height(22.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(height)
                .background(color, RoundedCornerShape(2.dp))
        )
    }
}
