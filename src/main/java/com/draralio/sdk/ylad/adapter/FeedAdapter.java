/*
 * Renders a feed ad by borrowing a view holder for the configured style from the engine's manager
 * and binding the adapter's entity into viewDirect. The holder is fetched lazily at render time or
 * on reattach, handed back to the manager on detach and then cleared, so every attach after a
 * detach fetches a fresh one. Download progress is forwarded to the bound holder, and the player
 * is set up without looping in the PGC style with the feed cover view.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.adapter.viewholder.BaseViewHolder;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.player.YLAdPlayerEngine;

public class FeedAdapter extends RenderAdAdapter {

    private BaseViewHolder holder;

    public FeedAdapter(YLInnerAdListener listener) {
        super(listener);
        // The inherited mute flag is set at construction, before any render or playback.
        isMute = true;
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {
        if (holder == null && engine.getManager() != null) {
            holder = engine.getManager().getViewHolder(style);
            FSLogcat.d(TAG, "AdManager holder 1获取：" + entity.getPid() + "   " + entity.hashCode()
                    + "   " + engine.hashCode() + "  " + hashCode());
        }
        bindViewHolder(holder, viewParent, entity);
    }

    /**
     * The entity argument only gates the call; the holder is always bound with the adapter's own
     * entity field.
     */
    private void bindViewHolder(BaseViewHolder holder, ViewGroup viewParent, YLAdEntity entity) {
        if (viewParent == null || entity == null) return;
        if (holder != null) {
            holder.bindData(viewDirect, this.entity);
        } else {
            // No holder was obtained (no manager, or none returned for this style), so error 2002
            // goes to the listener.
            if (listener != null) {
                listener.onError(this.entity.getAlli(), this.entity, 2002, "style error，please check config");
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        if (viewDirect != null) {
            // Drops the holder's views from the container without requesting a layout pass.
            viewDirect.removeAllViewsInLayout();
        }

        if (engine.getManager() != null && holder != null) {
            engine.getManager().onHolderDetachedFromWindow(holder);
        }
        // Cleared so the next attach takes the fetch branch again.
        holder = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Re-fetching needs direct UI, an entity, a container and a manager; otherwise only the
        // bottom bar is redrawn into viewThird.
        if (holder == null && engine.isNeedDirectUI() && entity != null && viewDirect != null && engine.getManager() != null) {
            holder = engine.getManager().getViewHolder(style);
            FSLogcat.d(TAG, "AdManager holder 2获取：" + entity.getPid() + "   " + entity.hashCode()
                    + "   " + engine.hashCode() + "  " + hashCode());
            bindViewHolder(holder, viewDirect, entity);
            engine.getManager().onHolderAttachedToWindow(holder);
        } else if (entity != null && entity.getAdBottom() != null
                && viewThird != null) {
            renderAdBottom(entity, viewThird);
        }
    }

    @Override
    protected void updateProgress() {
        super.updateProgress();
        if (holder == null || entity == null) return;
        holder.updateProgress(entity.getExtraData().getDown().getState(), entity.getExtraData().getDown().getProgress());
    }

    @Override
    protected YLAdPlayerEngine getPlayerEngine() {
        YLAdPlayerEngine playerEngine = super.getPlayerEngine();
        if (playerEngine != null) {
            playerEngine.setLoop(false)
                    .setStyle(PlayerStyle.STYLE_PGC)
                    .coverID(R.id.feed_ad_cover);
        }
        return playerEngine;
    }
}
