/*
 * Lists selectable themes, and Default is the only constant defined.
 */
package com.belrelia.common.model

enum class ThemeType {
    Default,                // 默认主题
}
