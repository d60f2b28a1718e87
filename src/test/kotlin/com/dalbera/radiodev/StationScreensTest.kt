/*
 * Opens each station screen from the drawer and checks that picking a card, Play, Stop and the
 * service's RADIO_STOPPED broadcast drive both the overlay and the service intents. playAndStop
 * holds the shared sequence and returns the station it used, so the 80s test can go on to check
 * that tapping the same card toggles the overlay. Robolectric records started and stopped services
 * on the application's shadow, where the intents are read back.
 */
package com.dalbera.radiodev

import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalbera.radiodev.data.Station
import com.dalbera.radiodev.data.StationRepository
import com.dalbera.radiodev.player.PlaybackState
import com.dalbera.radiodev.player.RadioPlaybackService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StationScreensTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the application of the current test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clearPlayingStation() {
        // The playing station is held on PlaybackState rather than on the activity, so it is
        // cleared after every test to keep one test's playing state out of the next.
        PlaybackState.currentlyPlayingStation.value = null
    }

    @Test
    fun irishScreenPlaysAndStops() {
        playAndStop("Irish Stations (21)", StationRepository.irishStations)
    }

    @Test
    fun eightiesScreenPlaysAndStopsAndASecondTapClosesTheOverlay() {
        val station = playAndStop("80s Stations (24)", StationRepository.eightiesStations)
        // playAndStop ends with the overlay closed; the first tap reopens it, showing the name,
        // and a second tap on the same card closes it.
        card(station).performClick()
        compose.onNodeWithText(station.name).assertIsDisplayed()
        card(station).performClick()
        compose.onNodeWithText(station.name).assertDoesNotExist()
    }

    @Test
    fun ninetiesScreenPlaysAndStops() {
        playAndStop("90s Stations (16)", StationRepository.ninetiesStations)
    }

    @Test
    fun zerosScreenPlaysAndStops() {
        playAndStop("00s Stations (2)", StationRepository.zerozeroStations)
    }

    @Test
    fun onATvTheCardsTakeFocusAndShowTheLargerBadge() {
        // The Leanback feature is set before the screen is opened, so the screen sees a TV when it
        // first composes.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        open("00s Stations (2)")
        val station = StationRepository.zerozeroStations[0]
        card(station).performSemanticsAction(SemanticsActions.RequestFocus)
        card(station).assertIsFocused()

        card(station).performClick()
        compose.onNodeWithText("Play").performClick()
        val layouts = mutableListOf<TextLayoutResult>()
        // Now Playing is read from the unmerged tree, where it is its own text node;
        // GetTextLayoutResult fills the list with its layout, whose font size the TV badge must
        // set to 20 sp.
        compose.onNodeWithText("Now Playing", useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(20.sp, layouts.single().layoutInput.style.fontSize)
    }

    /**
     * Lists the screen's stations, opens the overlay for the second, plays and stops it, plays it
     * again and clears it with a RADIO_STOPPED broadcast, as the service sends when it ends.
     */
    private fun playAndStop(drawerLabel: String, stations: List<Station>): Station {
        open(drawerLabel)
        val grid = compose.onNode(hasScrollToIndexAction())
        // Scrolling to the last station first makes the lazy grid compose its far end, so a
        // station missing from the grid fails here; stations[1] then needs at least two stations.
        grid.performScrollToNode(hasContentDescription(stations.last().name))
        val station = stations[1]
        grid.performScrollToNode(hasContentDescription(station.name))
        card(station).performClick()
        compose.onNodeWithText(station.name).assertIsDisplayed()

        compose.onNodeWithText("Play").performClick()
        // nextStartedService takes the oldest recorded start, which must be the playback service
        // carrying the station's URL, name and image extras.
        val started = shadowOf(app).nextStartedService
        assertEquals(RadioPlaybackService::class.java.name, started.component?.className)
        assertEquals(station.streamUrl, started.getStringExtra("streamUrl"))
        assertEquals(station.name, started.getStringExtra("stationName"))
        assertEquals(station.imageRes, started.getIntExtra("stationImage", 0))
        compose.onNodeWithText("Now Playing").assertIsDisplayed()

        compose.onNodeWithText("Stop").performClick()
        assertEquals(RadioPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        compose.onNodeWithText("Now Playing").assertDoesNotExist()

        compose.onNodeWithText("Play").performClick()
        compose.onNodeWithText("Now Playing").assertIsDisplayed()
        // The broadcast is sent on the UI thread, and it must clear both the Now Playing badge and
        // the overlay.
        compose.runOnUiThread { LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("RADIO_STOPPED")) }
        compose.onNodeWithText("Now Playing").assertDoesNotExist()
        compose.onNodeWithText(station.name).assertDoesNotExist()
        return station
    }

    private fun open(drawerLabel: String) {
        compose.onNodeWithContentDescription("Open menu").performClick()
        compose.onNode(hasText(drawerLabel) and hasClickAction()).performClick()
    }

    private fun card(station: Station) = compose.onNodeWithContentDescription(station.name)
}
