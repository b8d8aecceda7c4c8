package com.garredor.article.compose.share
