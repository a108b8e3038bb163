package com.elririx.lib.news.models

import com.elririx.lib.foundation.models.MetadataModel

/**
 * One news item; metadata carries source, read_count, url, tags, video_length and the like.
 */
data class NewsContentModel(
    val newsId: String? = null,
    val title: String? = null,
    val imageUrls: List<String>? = null,
    val time: Long? = null,
    val metadata: MetadataModel? = null
)
