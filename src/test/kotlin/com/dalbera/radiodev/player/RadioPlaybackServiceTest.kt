/*
 * Tests RadioPlaybackService and PlayerController directly, building the service through a
 * Robolectric ServiceController and sending it start commands with play, stop or incomplete
 * intents. Play intents come from the app's own play request and are read back from the
 * application's shadow, so they carry whatever extras that request sets. The private player and
 * mediaSession fields are read by reflection. A local receiver counts RADIO_STOPPED broadcasts
 * between the register in @Before and the unregister in @After.
 */
package com.dalbera.radiodev.player

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dalbera.radiodev.R
import com.dalbera.radiodev.data.Station
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadioPlaybackServiceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Two stations with different names, URLs and images, so a second play request can be told
     * apart from the first.
     */
    private val first = Station("Local One", "https://127.0.0.1:9/one", R.drawable.todayfm)
    private val second = Station("Local Two", "https://127.0.0.1:9/two", R.drawable.fm104)
    private var stoppedBroadcasts = 0
    private val stoppedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stoppedBroadcasts++
        }
    }
    private var controller: ServiceController<RadioPlaybackService>? = null

    @Before
    fun listenForStops() {
        LocalBroadcastManager.getInstance(app).registerReceiver(stoppedReceiver, IntentFilter("RADIO_STOPPED"))
    }

    @After
    fun releaseService() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(stoppedReceiver)
        controller?.destroy()
    }

    @Test
    fun playRequestsGoForegroundWithTheStationsMediaNotificationAndPlayItsUrl() {
        val service = start(playIntent(first))
        // The service must run in the foreground under notification id 1, with the station name as
        // text, a media session token, the station image as large icon and Stop as its only
        // action.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        assertEquals(first.name, notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertNotNull(notification.extras.getParcelable<android.os.Parcelable>(Notification.EXTRA_MEDIA_SESSION))
        // The icon is compared by colour: the resource's top-left pixel against a pixel from the
        // icon redrawn at 4 by 4.
        assertEquals(colourOf(first), notification.getLargeIcon().loadDrawable(app)!!.let { drawableColour(it) })
        assertEquals(listOf("Stop"), notification.actions.map { it.title.toString() })
        assertEquals(first.streamUrl, player(service).currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player(service).playWhenReady)
        // Any state other than idle means the player has been prepared, not just given the item.
        assertTrue(player(service).playbackState != Player.STATE_IDLE)

        // A second start command, start id 2, to the same live service must swap both the
        // notification text and the media item to the new station.
        controller!!.withIntent(playIntent(second)).startCommand(0, 2)
        assertEquals(second.name, shadowOf(service).lastForegroundNotification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals(second.streamUrl, player(service).currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun theNotificationsStopActionStopsThePlayerBroadcastsAndStopsTheService() {
        val service = start(playIntent(first))
        val stopAction = shadowOf(service).lastForegroundNotification.actions.single()
        stopAction.actionIntent.send()
        // Sending the action's PendingIntent makes Robolectric record a service start, the STOP
        // intent, which is then delivered by hand.
        val stopIntent = shadowOf(app).nextStartedService
        assertEquals("STOP", stopIntent.action)

        val player = player(service)
        controller!!.withIntent(stopIntent).startCommand(0, 2)
        // Idling the main looper runs work the stop posted, so the broadcast and player state are
        // settled before the asserts.
        ShadowLooper.idleMainLooper()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(1, stoppedBroadcasts)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun stopDestroysTheServiceReleasingPlayerAndSessionAndBroadcasts() {
        val service = start(playIntent(first))
        PlayerController.stop(service)
        assertEquals(RadioPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component?.className)

        // The service is destroyed here and controller cleared, so @After does not destroy it a
        // second time.
        controller!!.destroy()
        controller = null
        ShadowLooper.idleMainLooper()
        // Both fields must be nulled on destroy, and exactly one RADIO_STOPPED broadcast must have
        // gone out.
        assertNull(field(service, "player"))
        assertNull(field(service, "mediaSession"))
        assertEquals(1, stoppedBroadcasts)
    }

    @Test
    fun aRequestWithoutAStreamUrlLogsAndStopsItself() {
        val service = start(Intent(app, RadioPlaybackService::class.java).putExtra("stationName", first.name))
        // The placeholder text shows the service entered the foreground before it found the stream
        // URL missing.
        assertEquals("Starting playback…", shadowOf(service).lastForegroundNotification.extras
            .getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(ShadowLog.getLogsForTag("RadioService").any { it.msg == "No stream URL provided" })

        // A null intent, as a restarted service can receive, must also return START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2))
    }

    @Test
    fun playerControllerStartsTheServiceFromTheApplicationContext() {
        val callerContext = object : ContextWrapper(app) {
            // Starting from the wrapper itself throws, so the test passes only if play goes
            // through getApplicationContext.
            override fun startForegroundService(service: Intent) = error("started from the caller's context")
            override fun getApplicationContext(): Context = app
        }
        PlayerController.play(callerContext, first)
        val started = shadowOf(app).nextStartedService
        assertEquals(RadioPlaybackService::class.java.name, started.component?.className)
        assertEquals(first.streamUrl, started.getStringExtra("streamUrl"))
        assertEquals(first.name, started.getStringExtra("stationName"))
        assertEquals(first.imageRes, started.getIntExtra("stationImage", 0))
    }

    /** The intent that the app's own play request sends. */
    private fun playIntent(station: Station): Intent {
        RadioPlaybackService.play(app, station)
        return shadowOf(app).nextStartedService
    }

    private fun start(intent: Intent): RadioPlaybackService {
        controller = Robolectric.buildService(RadioPlaybackService::class.java, intent).create().startCommand(0, 1)
        return controller!!.get()
    }

    private fun field(service: RadioPlaybackService, name: String): Any? =
        RadioPlaybackService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(service)

    private fun player(service: RadioPlaybackService) = field(service, "player") as ExoPlayer

    private fun colourOf(station: Station) = BitmapFactory.decodeResource(app.resources, station.imageRes).getPixel(0, 0)

    private fun drawableColour(drawable: android.graphics.drawable.Drawable): Int {
        // Drawing into a 4 by 4 bitmap scales the icon down, and pixel 1,1 lies away from the
        // edges.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 4, 4)
        drawable.draw(android.graphics.Canvas(bitmap))
        return bitmap.getPixel(1, 1)
    }
}
