package com.jaldatro.safetyai_android.feature.home

import androidx.compose.ui.graphics.Color

import app.theme.ThemeTokens

import androidx.compose.ui.graphics.vector.ImageVector

// ────── タイル定義 ──────
data class Tile(
    val action: TileAction,
    val label: String,
    val icon: ImageVector,
    val badge: Int = 0,
    val tint: Color = ThemeTokens.palette.primary,
    val enabled: Boolean = true,
    /** 長押し確定時間（ミリ秒） */
    val holdMs: Long = 0L
)
