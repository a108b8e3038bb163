/*
 * Maps each ad name to a newly built engine on every call, with no caching, so callers never share
 * an engine instance. Only the feed engine receives the id, and names without a dedicated case
 * fall back to a generic YLAdEngine built for that name.
 */
package com.draralio.sdk.ylad.serviceimp;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.BannerAdEngine;
import com.draralio.sdk.ylad.engine.CoolAdEngine;
import com.draralio.sdk.ylad.engine.FeedAdEngine;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.InterstitialEngine;
import com.draralio.sdk.ylad.engine.LittleAdEngine;
import com.draralio.sdk.ylad.engine.MagicEngine;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;
import com.draralio.sdk.ylad.engine.PausePlayerEngine;
import com.draralio.sdk.ylad.engine.PostPlayerEngine;
import com.draralio.sdk.ylad.engine.PrePlayerEngine;
import com.draralio.sdk.ylad.engine.RelateAdEngine;
import com.draralio.sdk.ylad.engine.VerticalBoxEngine;
import com.draralio.sdk.ylad.engine.VerticalCoolAdEngine;
import com.draralio.sdk.ylad.engine.YLAdEngine;
import com.draralio.sdk.ylad.service.AdEngineService;

public class AdEngineServiceImp implements AdEngineService {


    @Override
    public IYLAdEngine createEngine(YLAdConstants.AdName adName) {
        // Passes an empty id, which only the FEED case uses.
        return createEngine(adName, "");
    }

    @Override
    public IYLAdEngine createEngine(YLAdConstants.AdName adName, String id) {
        YLAdEngine engine;
        // A null adName throws NullPointerException here, as with any switch on an enum.
        switch (adName) {
            case COLL:
                engine = new CoolAdEngine();
                break;
            case FEED:
                engine = new FeedAdEngine(id);
                break;
            case RELATE:
                engine = new RelateAdEngine();
                break;
            case PRE_PLAYER:
                engine = new PrePlayerEngine();
                break;
            case POST_PLAYER:
                engine = new PostPlayerEngine();
                break;
            case PAUSE_PLAYER:
                engine = new PausePlayerEngine();
                break;
            case VERTICAL_COOL:
                engine = new VerticalCoolAdEngine();
                break;
            case FEED_VERTICAL:
                engine = new LittleAdEngine();
                break;
            // The four interstitial names share one engine class, which receives the name it was
            // created for.
            case FEED_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
            case VERTICAL_INTERSTITIAL:
            case H5_INTERSTITIAL:
                engine = new InterstitialEngine(adName);
                break;
            // This engine is also given the name, like the interstitial case.
            case VERTICAL_BOX:
                engine = new VerticalBoxEngine(adName);
                break;
            case MAGIC_CARD:
                engine = new MagicEngine();
                break;
            case MAGIC_VIDEO:
                engine = new MagicVideoEngine();
                break;
            case BANNER:
                engine = new BannerAdEngine();
                break;
            default:
                // Any other name gets an empty anonymous subclass of YLAdEngine built with that
                // name.
                engine = new YLAdEngine(adName) {
                };
                break;
        }
        return engine;
    }
}
