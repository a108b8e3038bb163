/*
 * Turns an ad entity into a video payload for magic-card playback. onRender takes the MediaInfo
 * from the entity's extra data, attaches a magic-card engine that carries the entity, and passes
 * the MediaInfo to the listener set through setRenderListener. No views are added to the parent
 * here.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.MagicEngine;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;
import com.draralio.sdk.ylad.entity.ExtraData;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.service.AdEngineService;

public class MagicVideoAdapter extends RenderAdAdapter {
    /**
     * Receives the prepared MediaInfo; while null, onRender still attaches the engine but reports
     * nothing.
     */
    private MagicVideoEngine.OnMagicVideoRenderListener renderListener;

    public void setRenderListener(MagicVideoEngine.OnMagicVideoRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public MagicVideoAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup parent, YLAdEntity entity) {
        // A missing entity, extra data or video ends rendering with no callback, so the listener
        // only ever gets a non-null MediaInfo.
        if (entity == null) {
            return;
        }
        ExtraData extraData = entity.getExtraData();
        if (extraData == null) {
            return;
        }
        MediaInfo mediaInfo = extraData.getVideo();
        if (mediaInfo == null) {
            return;
        }

        // Only a MagicEngine gets the entity and is stored on the MediaInfo under the magic-card
        // name; any other engine type leaves the MediaInfo without one, but the listener is still
        // called.
        IYLAdEngine adEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.MAGIC_CARD);
        if (adEngine instanceof MagicEngine) {
            MagicEngine magicEngine = (MagicEngine) adEngine;
            magicEngine.setAdEntity(entity);
            mediaInfo.setAdEngine(YLAdConstants.AdName.MAGIC_CARD.value, magicEngine);
        }
        if (renderListener != null) {
            renderListener.onRender(mediaInfo);
        }
    }
}
