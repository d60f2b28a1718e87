/*
 * Drives MainActivity under Robolectric on a 960 by 540 dp landscape screen and checks the drawer
 * and route navigation through the semantics tree, clicks and real D-pad key events. Focus is
 * judged by colour: colourOf draws the whole window to a bitmap, which needs native graphics mode,
 * and compares a pixel near a node's corner with GRAY, BLACK or GREEN.
 */
package com.dalbera.radiodev

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocusable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsFocused
import com.dalbera.radiodev.data.StationRepository
import com.dalbera.radiodev.ui.navigation.AppNavigator
import com.dalbera.radiodev.ui.navigation.NavRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class AppNavigationTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * These are the exact drawer labels, counts included; drawerItem matches each one only on a
     * clickable node, so a heading with the same text is not picked.
     */
    private val drawerLabels = listOf(
        "Home", "Irish Stations (21)", "80s Stations (24)", "90s Stations (16)", "00s Stations (2)", "Settings"
    )

    @Test
    fun launchShowsHomeWithItsMenuButtonAndTheDrawerClosed() {
        compose.onNodeWithContentDescription("Open menu").assertIsDisplayed()
        compose.onNodeWithText("Home").assertIsDisplayed()
        // In these tests Welcome shows only while the drawer is open, so its absence means the
        // drawer starts closed.
        compose.onNodeWithText("Welcome").assertDoesNotExist()
        val decor = compose.activity.window.decorView
        assertTrue(decor.isFocusable)
        assertFalse(decor.isFocusableInTouchMode)
    }

    @Test
    fun menuOpensTheDrawerWithHomeFocusedAndDpadMovesTheFocus() {
        compose.onNodeWithContentDescription("Open menu").performClick()
        compose.onNodeWithText("Welcome").assertIsDisplayed()
        drawerLabels.forEach { drawerItem(it).assertIsDisplayed() }

        // The focus highlight may land a frame or more after the drawer opens, so this polls until
        // Home turns GRAY instead of asserting once; the next item must stay BLACK.
        compose.waitUntil { colourOf(drawerItem("Home")) == GRAY }
        assertEquals(BLACK, colourOf(drawerItem("Irish Stations (21)")))

        // One D-pad press should move focus from Home to the next item, Irish, swapping the two
        // colours.
        pressDpadDown()
        compose.waitUntil { colourOf(drawerItem("Irish Stations (21)")) == GRAY }
        assertEquals(BLACK, colourOf(drawerItem("Home")))
    }

    @Test
    fun drawerItemsCloseTheDrawerAndShowTheirScreen() {
        compose.onNodeWithContentDescription("Open menu").performClick()
        drawerItem("Irish Stations (21)").performClick()
        compose.onNodeWithText("Welcome").assertDoesNotExist()
        compose.onNodeWithContentDescription(StationRepository.irishStations[0].name).assertIsDisplayed()

        // The station screen's menu button is found by Open drawer, not by Open menu as on Home
        // and Settings.
        compose.onNodeWithContentDescription("Open drawer").performClick()
        drawerItem("Settings").performClick()
        compose.onNodeWithText("Welcome").assertDoesNotExist()
        compose.onNodeWithText("Settings").assertIsDisplayed()

        compose.onNodeWithContentDescription("Open menu").performClick()
        drawerItem("Home").performClick()
        compose.onNodeWithText("Welcome").assertDoesNotExist()
        compose.onNodeWithText("Home").assertIsDisplayed()
    }

    @Test
    fun focusTestRouteShowsTwoBoxesThatTurnGreenWhileFocused() {
        // Navigation goes straight through AppNavigator on the UI thread, as drawerLabels lists no
        // item for the Tests route.
        compose.runOnUiThread { AppNavigator.navigate(NavRoutes.Tests) }
        // Each box is matched as the focusable parent of its Item text, so the focus and colour
        // checks hit the box and not the label.
        val item1 = compose.onNode(isFocusable() and hasAnyChild(hasText("Item 1")))
        val item2 = compose.onNode(isFocusable() and hasAnyChild(hasText("Item 2")))
        item2.assertIsDisplayed()

        item1.performSemanticsAction(SemanticsActions.RequestFocus)
        item1.assertIsFocused()
        assertEquals(GREEN, colourOf(item1))
        assertEquals(GRAY, colourOf(item2))

        // Focus starts on Item 1 and one D-pad press moves it to Item 2; waitForIdle lets the
        // recomposition draw before the pixels are read.
        pressDpadDown()
        compose.waitForIdle()
        assertEquals(GRAY, colourOf(item1))
        assertEquals(GREEN, colourOf(item2))
    }

    private fun drawerItem(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /**
     * Sends a full press, down then up, through the activity on the UI thread, as a hardware key
     * would arrive.
     */
    private fun pressDpadDown() = compose.runOnUiThread {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
    }

    /** The drawn colour just inside the node's top-left corner, where only its background shows. */
    private fun colourOf(node: androidx.compose.ui.test.SemanticsNodeInteraction): Int {
        val bounds = node.fetchSemanticsNode().boundsInWindow
        val decor = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Bounds are in window coordinates, which match the bitmap's pixels because the decor view
        // is drawn from the window's origin.
        return bitmap.getPixel(bounds.left.toInt() + 3, bounds.top.toInt() + 3)
    }

    private companion object {
        const val GRAY = 0xFF444444.toInt()
        const val BLACK = 0xFF000000.toInt()
        const val GREEN = 0xFF00FF00.toInt()
    }
}
