/*
 * Declares the app's fixed Compose colors as top-level ARGB constants, with alpha in the top byte,
 * and builds two Material 3 color schemes from the Purple, Teal, Black and White values only.
 * QuavoRioAppTheme picks one of the two schemes by dark mode. The other named colors are not part
 * of either scheme. Some names hold identical values but stay separate constants, so editing one
 * leaves its twin unchanged.
 */
package com.quavorio.chat.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Teal700 = Color(0xFF018786)
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)

val colorPrimary = Color(0xffffffff)
/**
 * The alpha byte is FC rather than FF, so unlike almostWhite (the same FC gray, fully opaque) this
 * color is slightly translucent.
 */
val colorBackgroundSurface = Color(0xFCFCFCFC)
val colorPrimaryDark = Color(0xff655dc6)
val colorAccent = Color(0xff3f51b5)
val colorDarkerGray = Color(0xff535353)
val colorDarkGray = Color(0xff9a9a9a)
val colorExtraLightGrey = Color(0xffc6c6c6)
val colorBackgroundBlueLight = Color(0xffecf6ff)
val colorBtnBlueLight = Color(0xff4a90e2)
val colorBtnGreen = Color(0xff009688)
val colorErrorText = Color(0xfff73378)
val colorReject = Color(0xffac1146)
/**
 * Same RGB as colorReject with alpha 0x66 (102/255, about 40% opacity); coolGreenDim, greenDim and
 * redDim dim their base colors the same way.
 */
val colorRejectDim = Color(0x66ac1146)

/**
 * Identical to colorBtnGreen, just as red matches redAlert and colorPurple matches
 * colorPrimaryDark.
 */
val colorGreen = Color(0xff009688)
val colorYellow = Color(0xffFFC400)
val almostBlack = Color(0xFF2B2B2B)

val lighterGray = Color(0xFFEBEAEA)
val lightGray = Color(0xFFBEBEBE)
val dimGray = Color(0xFF858585)
val almostWhite = Color(0xFFFCFCFC)
val inactiveColor = Color(0xff979797)
val colorDivider = Color(0xffebebeb)
val colorPurple = Color(0xff655dc6)
val colorPurpleDim = Color(0xFFA7A1F8)
val colorPurpleLight = Color(0xFFE1DFF5)
val colorPurpleDimTransparent = Color(0x7EE7E6FF)
val colorLightGreen = Color(0xFF2CDD0B)

val colorPink = Color(0xFFEA1C75)
val toogleColor = Color(0xFF81BC00)

val coolGreen = Color(0xFF8BC34A)

val coolGreenDim = Color(0x6B8BC34A)
val coolOrange = Color(0xFFFF5722)
val coolHorizon = Color(0xFF2196F3)

val coolPurple = Color(0xFF673AB7)

val coolPurpleSoft = Color(0x80CCB8FF)
val redAlert = Color(0xFFDE0E01)

val gold = Color(0xFFFF9400)
val green = Color(0xFF63CA61)
val greenDim = Color(0x9963CA61)
val red = Color(0xFFDE0E01)
val redDim = Color(0x80DE0E01)

val whitePink = Color(0xFFF2DEDE)

val colorPaleWhite = Color(0XFFEEEEEE)
val appBg = Color(0xFFFAF9FF)

val leaverecommandedGreen = Color(0XFFE7FEE5)

val leaverecommandedRed = Color(0XFFFFE4E6)

val redSoft = Color(0XFFBE4B53)

val yellow = Color(0XFFF99D25)

val yellowLight = Color(0XFFFBE8CE)

val notiunreadColor = Color(0XFFE9E8FF)
val grey = Color(0XFF343434)
val silver = Color(0XFFE8E8EA)

val cardBackgroundColor = Color(0xFFF4F4F4)


val lightPurple = Color(0xFFF1F1F3)

val darkblue = Color(0XFF3751EB)




/**
 * Shares its value with toogleColor, and colorNoGood shares its value with colorPink.
 */
val colorGood = Color(0xFF81BC00)
val colorNoGood = Color(0xFFEA1C75)
val colorNormal = Color(0xFFF2AF00)


/**
 * Roles not passed here, such as tertiary and error, keep the Material 3 baseline light defaults.
 */
val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Purple500,
    onPrimary = White,
    primaryContainer = Purple200,
    onPrimaryContainer = Black,
    secondary = Teal200,
    onSecondary = Black,
    secondaryContainer = Teal700,
    onSecondaryContainer = White,
    background = White,
    onBackground = Black,
    surface = White,
    onSurface = Black
)

/**
 * Swaps the purple tones relative to the light scheme, while the secondary roles stay the same.
 */
val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = Purple200,
    onPrimary = Black,
    primaryContainer = Purple700,
    onPrimaryContainer = White,
    secondary = Teal200,
    onSecondary = Black,
    secondaryContainer = Teal700,
    onSecondaryContainer = White,
    background = Black,
    onBackground = White,
    surface = Black,
    onSurface = White
)
