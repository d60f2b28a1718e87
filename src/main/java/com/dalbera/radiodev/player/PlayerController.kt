/*
 * Passes play and stop on to the playback service's companion; play hands over the application
 * context, and stop passes the given context unchanged.
 */
package com.dalbera.radiodev.player

import android.content.Context
import com.dalbera.radiodev.data.Station

object PlayerController {

    fun play(context: Context, station: Station) {
        RadioPlaybackService.play(
            context.applicationContext,
            station
        )
    }

    fun stop(context: Context) {
        RadioPlaybackService.stop(context)
    }
}
