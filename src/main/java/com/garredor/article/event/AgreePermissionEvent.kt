package com.garredor.article.event

/**
 * 同意隐私政策
 */
class AgreePermissionEvent
