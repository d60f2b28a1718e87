/*
 * Plays one stream at a time in a foreground service and keeps a notification for it. The
 * companion's play packs a station's address, name and image into start extras. onStartCommand
 * posts a plain notification, hands the address to the ExoPlayer built in onCreate, then switches
 * to a media notification with a Stop button. Stop sends a STOP action back to onStartCommand,
 * while the companion's stop goes straight to onDestroy. Both routes end with a RADIO_STOPPED
 * local broadcast.
 */
package com.dalbera.radiodev.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.dalbera.radiodev.R
import com.dalbera.radiodev.data.Station

class RadioPlaybackService : Service() {

    /**
     * Null before onCreate and after onDestroy; every use goes through ?., so calls made then do
     * nothing.
     */
    private var player: ExoPlayer? = null
    private var mediaSession: MediaSessionCompat? = null

    override fun onCreate() {
        super.onCreate()


        // Built once per service instance. Later start requests reuse it, and setMediaItem below
        // replaces whatever stream was loaded.
        player = ExoPlayer.Builder(this).build()
        mediaSession = MediaSessionCompat(this, "RadioSession").apply {
            isActive = true
        }
    }

    /**
     * Worked case: after START_STICKY the system may recreate the service with a null intent.
     * Action and url are then null, so it posts the basic notification and stops itself.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // --- Handle STOP action first ---
        if (intent?.action == "STOP") {
            player?.stop()
            // onDestroy sends a second broadcast once stopSelf ends the service, so listeners can
            // receive RADIO_STOPPED twice.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("RADIO_STOPPED"))
            stopSelf()
            return START_NOT_STICKY
        }

        // --- Start as foreground immediately ---
        startForeground(1, buildBasicNotification())

        // Because the basic notification is posted before the extras are read, even a request
        // rejected below has made the startForeground call that startForegroundService requires.
        val url = intent?.getStringExtra("streamUrl")
        val name = intent?.getStringExtra("stationName")
        // A missing extra reads as 0, and image is null only when the intent is null. In both
        // cases the check below keeps the basic notification.
        val image = intent?.getIntExtra("stationImage", 0)

        if (url == null) {
            Log.e("RadioService", "No stream URL provided")
            stopSelf()
            return START_NOT_STICKY
        }

        Log.d("RadioService", "Starting playback: $url")

        // --- Prepare player ---
        player?.setMediaItem(MediaItem.fromUri(url))
        player?.prepare()
        player?.play()

        // --- Update notification as fully styled MediaStyle if station info is known ---
        if (name != null && image != null && image != 0) {
            val station = Station(name, url, image)
            // Reusing id 1 in startForeground replaces the basic notification instead of adding a
            // second one.
            val fullNotification = buildMediaStyleNotification(station)
            // Replace foreground notification
            startForeground(1, fullNotification)
        }

        return START_STICKY
    }

    override fun onDestroy() {
        player?.release()
        mediaSession?.release()
        player = null
        mediaSession = null

        // This is sent on every destruction, including stopService from the companion, which never
        // passes through the STOP branch.
        val stopIntent = Intent("RADIO_STOPPED")
        LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent)
        Log.d("RadioService", "Sending Destroyed Broadcast")

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun play(context: Context, station: Station) {

            val intent = Intent(context, RadioPlaybackService::class.java).apply {
                putExtra("streamUrl", station.streamUrl)
                putExtra("stationName", station.name)
                putExtra("stationImage", station.imageRes)
            }
            context.startForegroundService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, RadioPlaybackService::class.java))
        }
    }

    // --- Basic notification for foreground immediately ---
    private fun buildBasicNotification(): Notification {
        // Both builders use this id. Creating a channel whose id already exists adds no second
        // channel, so repeating this on each start is fine.
        val channelId = "radio_playback"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Radio Playback",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("Radio")
            .setContentText("Starting playback…")
            .setSmallIcon(R.drawable.defaultimg)
            .setOngoing(true)
            .build()
    }

    // --- Full MediaStyle notification with station info and Stop button ---
    private fun buildMediaStyleNotification(station: Station): Notification {

        val channelId = "radio_playback"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Radio Playback",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }

        // --- Stop action ---
        val stopIntent = Intent(this, RadioPlaybackService::class.java).apply {
            action = "STOP"
        }
        // Tapping Stop delivers this intent to onStartCommand with action STOP. Its action is the
        // only one added, so it sits at index 0, the index the compact view shows.
        val stopPendingIntent = PendingIntent.getService(
            this,
            0,
            stopIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // --- Build MediaStyle notification ---
        return NotificationCompat.Builder(this, channelId)
            .setContentText(station.name)
            .setSmallIcon(R.drawable.defaultimg)
            .setLargeIcon(BitmapFactory.decodeResource(resources, station.imageRes))
            .addAction(NotificationCompat.Action(android.R.drawable.ic_delete, "Stop", stopPendingIntent))
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession?.sessionToken)
                    .setShowActionsInCompactView(0)
            )
            .setOngoing(true)
            .build()
    }
}
