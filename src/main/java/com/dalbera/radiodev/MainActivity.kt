/*
 * Shows MainApp as the activity's Compose content.
 */
package com.dalbera.radiodev

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root view can take focus from keys, but not from touch input.
        window.decorView.apply {
            isFocusable = true
            isFocusableInTouchMode = false
        }

        setContent {
            MainApp()
        }
    }
}
