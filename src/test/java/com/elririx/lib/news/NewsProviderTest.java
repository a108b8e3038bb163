/*
 * Checks that the news config loaded at init is parsed into the first category's channels, with
 * their types, flags and DOPAM settings, and that the content URL builder fills in its scid
 * parameter.
 */
package com.elririx.lib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elririx.lib.foundation.TestFoundation;
import com.elririx.lib.news.models.NewsCategoryModel;
import com.elririx.lib.news.models.NewsChannelModel;
import com.elririx.lib.news.utils.BaiduCpuUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsProviderTest {

    @Test
    public void newsConfigParsedIntoChannels() {
        TestFoundation.init(null);
        // Only the first category is examined; its channels must be exactly the seven types below,
        // in this order.
        NewsCategoryModel category = NewsProvider.INSTANCE.getModel().getNewsCategoryModels().get(0);
        List<NewsChannelModel.Type> types = new ArrayList<>();
        for (NewsChannelModel c : category.getChannels()) types.add(c.getType());
        assertEquals(List.of(NewsChannelModel.Type.DRARALIO_FEED, NewsChannelModel.Type.DRARALIO_FEED_SINGLE,
                NewsChannelModel.Type.DRARALIO_H5, NewsChannelModel.Type.DRARALIO_SMALL_VIDEO,
                NewsChannelModel.Type.DRARALIO_SMALL_KUAI_SHOU_VIDEO, NewsChannelModel.Type.DOPAM,
                NewsChannelModel.Type.WEB), types);
        assertTrue(category.isOpenInNewWindow());
        // Index 5 is the DOPAM channel in the order asserted above; its keyword and average ad
        // interval come through as strings, not numbers.
        NewsChannelModel dopam = category.getChannels().get(5);
        assertEquals("推荐", dopam.getKeyword());
        assertEquals("3", dopam.getAvgAdInterval());
        assertTrue(category.getChannels().get(0).isFirstInChooseFragment());
    }

    @Test
    public void contentUrlFilledIn() {
        TestFoundation.init(null);
        // The first argument goes into the path and the second after scid=; a null second argument
        // gives an empty value rather than the text null.
        assertEquals("https://cpu.baidu.com/1022/clips_cpu?scid=s1",
                BaiduCpuUtils.INSTANCE.makeBaiduCpuUrl("1022", "s1"));
        assertEquals("https://cpu.baidu.com/1022/clips_cpu?scid=",
                BaiduCpuUtils.INSTANCE.makeBaiduCpuUrl("1022", null));
    }
}
