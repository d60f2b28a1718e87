/*
 * Shows two boxes stacked in the middle of a black screen, each green while it holds focus and
 * dark gray otherwise, so focus movement can be checked by eye. Each box has its own remembered
 * flag, which its focus callback writes and its background colour reads, so the two boxes never
 * change each other's colour.
 */
package com.dalbera.radiodev.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TestScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // remember keeps each flag across recompositions, so a focus change is not reset to false
        // when the screen redraws.
        var focused1 by remember { mutableStateOf(false) }
        var focused2 by remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .background(if(focused1) Color.Green else Color.DarkGray)
                .size(width = 200.dp, height = 60.dp)
                .onFocusChanged {
                    // onFocusChanged sits before focusable in the chain, so it reports this box's
                    // own focus target, and isFocused is true only while that target holds focus.
                    focused1 = it.isFocused
                }
                .focusable(),
            contentAlignment = Alignment.TopStart
        ) {
            // Aligning the label to the centre overrides the box's TopStart content alignment.
            Text(
                "Item 1",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Box(
            modifier = Modifier
                .background(if(focused2) Color.Green else Color.DarkGray)
                .size(width = 200.dp, height = 60.dp)
                .onFocusChanged {
                    // This works like the first box but writes only focused2, so each box's colour
                    // follows its own focus.
                    focused2 = it.isFocused
                }
                .focusable(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                "Item 2",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
    }
}
