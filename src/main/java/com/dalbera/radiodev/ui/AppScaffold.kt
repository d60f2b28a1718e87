/*
 * Builds a TV-style app shell with a fixed-width side drawer next to the main content, shown only
 * while a Material DrawerState reports open. AppScaffold owns the drawer state, a coroutine scope
 * and a FocusRequester, and passes all three into DrawerContent. Each drawer item launches its own
 * drawer action on that scope and then calls AppNavigator.navigate. The nav host gets a callback
 * that launches another action with the same state. When the state turns open, an effect waits
 * briefly and moves focus to the first item so a remote can start there.
 */
package com.dalbera.radiodev.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dalbera.radiodev.data.StationRepository
import com.dalbera.radiodev.ui.navigation.AppNavHost
import com.dalbera.radiodev.ui.navigation.AppNavigator
import com.dalbera.radiodev.ui.navigation.NavRoutes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TvDrawerItem(
    icon: @Composable (() -> Unit),
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each item keeps its own focus flag, set by onFocusChanged below, and uses it only to choose
    // the background colour.
    var isFocused by remember { mutableStateOf(false) }

    // Focus is checked before selection, so a focused and selected item shows DarkGray. Every item
    // in DrawerContent passes selected = false, so in practice only DarkGray or Black appear.
    val bgColor = when {
        isFocused -> Color.DarkGray // Gray focus
        selected -> Color(0xFF222222)  // Dark gray selected
        else -> Color.Black
    }

    // The focus and click modifiers come before padding, so the whole padded row is the click and
    // focus area. The background is applied first, so the colour also fills the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(bgColor)
            .then(
                Modifier
                    .onFocusChanged { isFocused = it.isFocused }
                    .focusTarget()
                    .clickable { onClick() }
                    .focusable()
            )
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        Spacer(Modifier.width(16.dp))
        Text(label, color = Color.White)
    }
}

/**
 * The drawer sits beside the content in a Row, not on top of it. When drawerOpen is false the
 * drawer box is not composed at all, and weight(1f) gives the content the full width. When it is
 * open, the content gets what is left after 300dp.
 */
@Composable
fun TvNavigationDrawer(
    drawerOpen: Boolean,
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize(),
        verticalAlignment = Alignment.Top
    ) {
        // Drawer

        if (drawerOpen) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .fillMaxHeight()
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart
            ) {
                // The drawer content is composed only while the drawer is open. That means the
                // Home item's focusRequester is attached only then, which is why the focus request
                // in AppScaffold waits for the open state.
                drawerContent()
            }
        }

        // Main content
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Composable
fun DrawerContent(
    firstItemFocus: FocusRequester,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    // focusGroup makes the header and items one group for focus traversal, so directional moves
    // treat the drawer as a unit.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .focusGroup()
            .padding(top = 20.dp)
    ) {
        // HEADER
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Face,
                contentDescription = "Profile",
                modifier = Modifier.size(72.dp),
                tint = Color.Green
            )
            Spacer(Modifier.height(12.dp))
            Text("Welcome", color = Color.White)
        }

        // The Home item below is the only one given firstItemFocus, so it is where focus lands
        // when the drawer opens.
        Divider(thickness = 1.dp, color = Color.DarkGray)

        // ITEMS

        TvDrawerItem(
            icon = { homeIcon() },
            label = "Home",
            onClick = {
                scope.launch { homeDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Main)
            },
            modifier = Modifier.focusRequester(firstItemFocus),
            selected = false
        )

        // Each onClick launches its drawer action without waiting for it, then navigates at once.
        // Navigation can therefore happen before the drawer action finishes. The counts in these
        // labels are read from StationRepository when this composable composes.
        TvDrawerItem(
            icon = { irishIcon() },
            label = "Irish Stations (${StationRepository.irishStationCount})",
            onClick = {
                scope.launch { irishDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Irish)
            },
            selected = false
        )

        TvDrawerItem(
            icon = { eightiesIcon() },
            label = "80s Stations (${StationRepository.eightiesCount})",
            onClick = {
                scope.launch { eightiesDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Eighties)
            },
            selected = false
        )

        TvDrawerItem(
            icon = { ninetiesIcon() },
            label = "90s Stations (${StationRepository.ninetiesCount})",
            onClick = {
                scope.launch { ninetiesDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Nineties)
            },
            selected = false
        )

        TvDrawerItem(
            icon = { zeroIcon() },
            label = "00s Stations (${StationRepository.zerozeroCount})",
            onClick = {
                scope.launch { zeroDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Zeros)
            },
            selected = false
        )

        TvDrawerItem(
            icon = { settingsIcon() },
            label = "Settings",
            onClick = {
                scope.launch { settingsDrawerAction(drawerState) }
                AppNavigator.navigate(NavRoutes.Settings)
            },
            selected = false
        )

    }
}

@Composable
fun AppScaffold() {
    // The drawer starts closed, so the first screen shows content at full width. This state is
    // read only through isOpen here and is handed to the action functions.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // The requester is remembered so the same instance survives recomposition and stays tied to
    // the Home item.
    val firstItemFocus = remember { FocusRequester() }

    TvNavigationDrawer(
        drawerOpen = drawerState.isOpen,
        drawerContent = {
            DrawerContent(firstItemFocus, scope, drawerState)
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart
            ) {
                // The callback given to AppNavHost launches appNavHostDrawerAction on the shared
                // scope with the same drawerState.
                AppNavHost {
                    scope.launch { appNavHostDrawerAction(drawerState) }
                }
            }
        }
    )

    // Keying the effect on this value restarts it on every open or close. On a close the if check
    // simply skips the focus request.
    val isOpen = drawerState.isOpen

    // Focus the first item after layout, when the drawer is opening
    LaunchedEffect(isOpen) {
        if (drawerState.isOpen) {
            // The 50ms wait gives the newly composed drawer time to attach the Home item's
            // focusRequester. Without it, requestFocus could run before that modifier is attached.
            delay(50)
            // Ask the first item to request focus
            firstItemFocus.requestFocus()
        }
    }
}
