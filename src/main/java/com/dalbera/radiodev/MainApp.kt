package com.dalbera.radiodev

import androidx.compose.runtime.Composable
import com.dalbera.radiodev.ui.AppScaffold

/**
 * The app's root, set as MainActivity's content.
 */
@Composable
fun MainApp() {
    AppScaffold()
}
