package com.draralio.sdk.ylad.serviceimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigServiceImpTest {

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void configFromTheServerGivesPagesStylesAndMarks() throws Exception {
        ScreenTests.startApi();
        AdConfigServiceImp service = new AdConfigServiceImp();
        service.requestAdConfig(null);
        // requestAdConfig completes in the background, so the test polls until the feed1 entry
        // exists before reading anything.
        ScreenTests.waitFor(() -> service.getAdConfig("feed1") != null);
        // feed pages of other channels fall back to the first feed entry; little videos never do
        assertEquals("1", service.getAdConfig("feed9").getChannel_id());
        assertEquals("ad_little", service.getAdConfig("feed_vertical").getAd_ids().get(0));
        assertNull(service.getAdConfig("express_banner"));
        assertEquals(8, service.getStyle("feed", "ad_feed"));
        assertEquals(10, service.getStyle("feed_vertical", "ad_little"));
        assertEquals(-1, service.getStyle("relate", "ad_relate"));
        assertEquals(2, service.getMarkPos("feed").keyAt(0));
        assertEquals("tc-1", service.getTradeCode());
        assertEquals("bd-feed-1", service.getAdBottom("feed", "ad_feed", null).getPsid());
        // With bd-feed-1 passed as the failed psid, no bottom ad is left for ad_feed, so the
        // result is null.
        assertNull(service.getAdBottom("feed", "ad_feed", "bd-feed-1"));
    }

    @Test
    public void bottomsRotateByWeightAndSkipTheFailedOne() {
        AdConfigServiceImp service = new AdConfigServiceImp();
        // Escaped twice because sdk_bottom and alli_weight are JSON strings inside the config
        // JSON. p1 carries alli 4005, weighted 1, and p2 carries 202, weighted 2.
        String bottoms = "{\\\"a\\\":[{\\\"psid\\\":\\\"p1\\\",\\\"alli\\\":4005},{\\\"psid\\\":\\\"p2\\\",\\\"alli\\\":202}]}";
        service.init(new Gson().fromJson("{\"data\":{\"ad_list\":[{\"position\":\"relate\",\"sdk_bottom\":\"" + bottoms
                + "\"}],\"alli_weight\":\"{\\\"4005\\\":1,\\\"202\\\":2}\"}}", YLAdConfigEntity.class));
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 4; i++) order.append(service.getAdBottom("relate", "a", null).getPsid()).append(' ');
        // The asserted order is one round with p1 once and p2 twice, matching the weights,
        // followed by p1 opening the next round.
        assertEquals("p1 p2 p2 p1 ", order.toString());
        // With p1 reported as failed, the next pick skips it and gives p2.
        AdBottom next = service.getAdBottom("relate", "a", "p1");
        assertEquals("p2", next.getPsid());
        // every count used up and the failed one last in the list: a new round starts
        service.getAdBottom("relate", "a", null);
        assertEquals("p1", service.getAdBottom("relate", "a", "p2").getPsid());
    }
}
