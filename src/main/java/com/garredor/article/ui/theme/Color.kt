/*
 * Defines Compose colors as top-level constants: a default palette and five numbered theme
 * palettes, each with shades, a secondary and a white on-primary, followed by single colors named
 * after their hex value. Each Color takes a 0xAARRGGBB literal, so the first byte is alpha and FF
 * means fully opaque.
 */
package com.garredor.article.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Within each palette _200 is the lightest shade, _500 the base and _700 the darkest.
 * defaultSecondary is its own value, not a repeat of Default200.
 */
val Default200 = Color(0XFFBB86FC)
val Default500 = Color(0XFF6200EE)
val default700 = Color(0XFF3700B3)
val defaultOnPrimary = Color(0XFFFFFFFF) // 字色
val defaultSecondary = Color(0XFF03DAC5)

//  红色主题
val Theme1_200 = Color(0XFFFF6659)
val Theme1_500 = Color(0XFFD32F2F)
val Theme1_700 = Color(0XFF9A0007)
/**
 * Each numbered theme reuses its _200 literal as its secondary, so Theme1Secondary and Theme1_200
 * hold the same color but are separate constants; editing one does not change the other.
 */
val Theme1Secondary = Color(0XFFFF6659)
val Theme1OnPrimary = Color(0XFFFFFFFF) // 字色

//  蓝色主题
val Theme2_200 = Color(0XFF63A4FF)
val Theme2_500 = Color(0XFF1976D2)
val Theme2_700 = Color(0XFF004BA0)
val Theme2Secondary = Color(0XFF63A4FF)
val Theme2OnPrimary = Color(0XFFFFFFFF) // 字色

//  棕色主题
val Theme3_200 = Color(0XFFBE9C91)
val Theme3_500 = Color(0XFF8D6E63)
val Theme3_700 = Color(0XFF5F4339)
val Theme3Secondary = Color(0XFFBE9C91)
val Theme3OnPrimary = Color(0XFFFFFFFF) // 字色

//  橙色主题
val Theme4_200 = Color(0XFFFFC947)
val Theme4_500 = Color(0XFFFF9800)
val Theme4_700 = Color(0XFFC66900)
val Theme4Secondary = Color(0XFFFFC947)
val Theme4OnPrimary = Color(0XFFFFFFFF) // 字色

//  绿色主题
val Theme5_200 = Color(0XFF60AD5E)
val Theme5_500 = Color(0XFF2E7D32)
val Theme5_700 = Color(0XFF005005)
val Theme5Secondary = Color(0XFF60AD5E)
val Theme5OnPrimary = Color(0XFFFFFFFF) // 字色

/**
 * The names below repeat their literal, so a changed value needs a matching rename. color_b66731
 * and color_c2c0c0 leave the alpha byte out of their names; that byte is FF.
 */
val color_b66731 = Color(0XFFB66731)
val color_c2c0c0 = Color(0XFFC2C0C0)



val color_black = Color.Black

val color_ff001833 = Color(0XFF001833)
val color_ffdddddd = Color(0XFFDDDDDD)
val color_ffb5b5b5 = Color(0XFFB5B5B5)

val color_ffeeeeee = Color(0XFFEEEEEE)
val color_ff898989 = Color(0XFF898989)
val color_ff181d2d = Color(0XFF181D2D)

val color_ffaaaaaa = Color(0XFFAAAAAA)

val color_ff09bb07  = Color(0XFF09BB07)

val color_ff43a3fc  = Color(0XFF43A3FC)
val color_ff3a3a3c  = Color(0XFF3A3A3C)
val color_ff333333  = Color(0XFF333333)
val color_ff7e7e7e  = Color(0XFF7E7E7E)
val color_ff916fd8  = Color(0XFF916FD8)
val color_ffe4e4e4 = Color(0Xffe4e4e4)
val color_ffa5a3a3 = Color(0Xffa5a3a3)
val color_ffb091f1 = Color(0Xffb091f1)
val color_ff666666 = Color(0Xff666666)
val color_ff979494 = Color(0Xff979494)

val color_ffd9a1d4 = Color(0Xffd9a1d4)
val color_ffc593e5 = Color(0Xffc593e5)
val color_ffd09adc = Color(0Xffd09adc)
val color_ffe3a7cc = Color(0Xffe3a7cc)
val color_ffbc8dec = Color(0Xffbc8dec)

val color_fffaf5fc = Color(0Xfffaf5fc)
val color_fffefffe = Color(0Xfffefffe)
val color_ffeea4ce = Color(0Xffeea4ce)
val color_ffc58bf2 = Color(0Xffc58bf2)
val color_ffdd99dd = Color(0Xffdd99dd)
val color_ffd796e2 = Color(0Xffd796e2)
val color_ffcc8fec = Color(0Xffcc8fec)

/**
 * Alpha 0x6B is 107 of 255, about 42 percent black; the next line's 0x3C is 60 of 255, about 24
 * percent.
 */
val color_6b000000 = Color(0x6B000000)
val color_3c000000 = Color(0x3C000000)

val color_fff7f8fb = Color(0xFFF7F8FB)
val color_fff6f6f6 = Color(0xfff6f6f6)

val color_ffeb2c2c = Color(0xffeb2c2c)
val color_white = Color(0xffffffff)
/**
 * Alpha 0x99 is 153 of 255, so this light gray is about 60 percent opaque.
 */
val color_99dddddd= Color(0x99dddddd)
val color_ff858585 = Color(0xFF858585)
val color_ffcccccc = Color(0xffcccccc)
val color_fff3f3f3 = Color(0xfff3f3f3)
val color_fffb1e1e = Color(0xfffb1e1e)
val color_ff6200ee = Color(0xff6200ee)
val color_ff999999 = Color(0xFF999999)



val color_transparent = Color.Transparent

/**
 * Alpha 0xB3 is 179 of 255, about 70 percent white; c_80F below uses 0x80, which is 128 of 255,
 * about 50 percent.
 */
val c_B3F = Color(0xB3FFFFFF)

val c_80F = Color(0x80FFFFFF)

/**
 * Same value as Default500 and color_ff6200ee; the three are separate constants, so editing one
 * leaves the others unchanged.
 */
val themeColor = Color(0xff6200ee)
