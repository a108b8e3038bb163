/*
 * Describes one list entry and converts news content models into such entries. Conversion pulls
 * source, read count, URL and tags from each item's metadata map. It picks a display type from the
 * video length and the image count, and keeps the original model in newsContentModel. Ad entries
 * reuse the same class with adView or ad image URLs set.
 */
package com.elririx.view.component.dopamList

import android.view.View
import com.elririx.lib.news.models.NewsContentModel

data class DopamItemModel(
    val newsId: String?,
    val title: String?,
    var thumbnailUrlString: String?,
    var source: String?,
    var read_count: Long?,
    var detailUrl: String?,
    var time: Long?,
    var tags: List<String>,
    var type: DopamVideoQuickAdapter.DopamItemType,
    var imageUrls: List<String>?,
    var adView: View? = null,
    var newsContentModel: NewsContentModel? = null
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy, and a
     * copied item starts unclicked.
     */
    var isClicked = false

    companion object {
        fun newsContentModel2DopamVideoModel(list: List<NewsContentModel>): List<DopamItemModel> {
            val dopamItems = mutableListOf<DopamItemModel>()
            for (item in list) {
                // The first image becomes the thumbnail; a null or empty list gives "".
                val imageUrl = if (item.imageUrls?.isNotEmpty() == true) {
                    item.imageUrls.get(0)
                } else ""
                // A missing key or null metadata yields null here.
                val source = item.metadata?.get("source")?.toString()
                // Calling toString on a missing value yields "null", which parses to null. For
                // example, 1200 gives 1200, while 12.0 gives null.
                val read_count = item.metadata?.get("read_count").toString().toLongOrNull()
                val detailUrl = item.metadata?.get("url")?.toString()
                // Absent tags or null metadata give an empty list.
                val tags = item.metadata?.get("tags") as? List<String> ?: emptyList()
                dopamItems.add(
                    DopamItemModel(
                        newsId = item.newsId,
                        title = item.title,
                        thumbnailUrlString = imageUrl,
                        source = source,
                        read_count = read_count,
                        detailUrl = detailUrl,
                        time = item.time,
                        tags = tags,
                        type = getDopamItemType(item),
                        imageUrls = item.imageUrls,
                        adView = null,
                        newsContentModel = item
                    )
                )
            }
            return dopamItems
        }

        private fun getDopamItemType(newsContentModel: NewsContentModel): DopamVideoQuickAdapter.DopamItemType {
            val videoLength =
                newsContentModel.metadata?.get("video_length").toString().toLongOrNull()
            // Video takes priority over images; a zero, negative or unparsable length falls
            // through to the image checks.
            if (videoLength != null && videoLength > 0) {
                return DopamVideoQuickAdapter.DopamItemType.VIDEO
            }
            return newsContentModel.imageUrls?.let {
                when {
                    // An empty image list also lands here, so IMAGE_ONE does not guarantee an
                    // image. Only a null list gives TEXT.
                    it.size < 3 -> DopamVideoQuickAdapter.DopamItemType.IMAGE_ONE
                    it.size >= 3 -> DopamVideoQuickAdapter.DopamItemType.IMAGE_THREE
                    else -> DopamVideoQuickAdapter.DopamItemType.TEXT
                }
            } ?: DopamVideoQuickAdapter.DopamItemType.TEXT
        }
    }

    fun getImageUrl(n: Int): String {
        // n must be within the list's bounds; a null list gives "".
        return imageUrls?.get(n) ?: ""
    }

    fun hasTag(value: String): Boolean {
        // The tag must match exactly, including case.
        return tags.contains(value)
    }
}
