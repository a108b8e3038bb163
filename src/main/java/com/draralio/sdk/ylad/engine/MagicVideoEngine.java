package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ylad.adapter.MagicVideoAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdState;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Magic video: a page of its own in the little-video list; rendering hangs a magic card on the
 * ad's video and hands that video to the render listener, which puts it in the ad's place. The
 * adapter lives only from the direct request to its render, so a request(null) never hands it a
 * null container.
 */
public class MagicVideoEngine extends YLAdEngine {

    public interface OnMagicVideoRenderListener {
        void onRender(MediaInfo mediaInfo);
    }

    private OnMagicVideoRenderListener renderListener;

    public MagicVideoEngine() {
        super(YLAdConstants.AdName.MAGIC_VIDEO);
    }

    /** Gets the ad's video, with its magic card on it, once the ad is rendered. */
    public void setRenderListener(OnMagicVideoRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public RenderAdAdapter createAdapter() {
        // A new adapter on every call, carrying the render listener set at that moment; a listener
        // set later reaches only adapters made after it.
        MagicVideoAdapter adapter = new MagicVideoAdapter(innerListener);
        adapter.setRenderListener(renderListener);
        return adapter;
    }

    @Override
    protected boolean requestDirect(String adID) {
        // onSuccess reads render
        render = createAdapter();
        return super.requestDirect(adID);
    }

    @Override
    public void renderAd(YLAdEntity entity) {
        // Renders only a requested ad that is not yet rendered; a second call after RENDER_SUCCESS
        // does nothing.
        if (entity == null || state != AdState.SUCCESS) return;
        // Rendered on a fresh adapter with no container, and render is then dropped, so the next
        // direct request makes its own.
        RenderAdAdapter adapter = createAdapter();
        adapter.setEngine(this);
        adapter.onRender(null, entity);
        render = null;
        setState(AdState.RENDER_SUCCESS);
    }
}
