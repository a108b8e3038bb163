/*
 * Renders short-video ads: like the feed adapter it borrows a style-specific view holder from the
 * engine's manager, binds it into viewDirect and returns it on detach. LikeView gestures drive
 * playback and likes: a single tap toggles pause and resume, and a double tap likes the ad once.
 * An AdEventView overlay, found again through the id ad_event_id, is added to viewParent when the
 * show or click config is enabled for the engine's position and removed otherwise; it is refreshed
 * after each bind and each bottom render. Playback start and completion drive the holder's
 * animations and full-window display.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.uibase.ui.widget.LikeView;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.adapter.viewholder.BaseViewHolder;
import com.draralio.sdk.ylad.adapter.viewholder.LittleViewHolder;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.player.YLAdPlayerEngine;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.view.AdEventView;

public class LittleAdapter extends RenderAdAdapter implements LikeView.OnGestureListener {

    private BaseViewHolder holder;
    private AdEventView adEventView;

    public LittleAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void initContainer(ViewGroup root) {
        super.initContainer(root);
        // Relies on super.initContainer having created viewThird first.
        viewThird.setBackgroundResource(R.drawable.yl_ad_little_bg);
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {
        // Without a manager nothing is bound, no error is reported and the event overlay is not
        // refreshed.
        if (engine.getManager() == null) return;
        if (holder == null) {
            holder = engine.getManager().getViewHolder(style);
            FSLogcat.d(TAG, "AdManager holder 1获取：" + entity.getPid() + "   " + entity.hashCode()
                    + "   " + engine.hashCode() + "  " + hashCode());
        }
        bindViewHolder(holder, viewDirect, entity);
    }

    private void bindViewHolder(BaseViewHolder holder, ViewGroup viewParent, YLAdEntity entity) {
        // The holder gets this adapter before binding, even when the container or entity is null.
        if (holder instanceof LittleViewHolder) {
            ((LittleViewHolder) holder).setAdapter(this);
        }
        if (viewParent != null && entity != null) {
            if (holder != null) {
                holder.bindData(viewDirect, this.entity);
            } else {
                if (listener != null) {
                    listener.onError(this.entity.getAlli(), this.entity, 2002, "style error，please check config");
                }
            }
        }
        // Runs whether or not binding took place, so the overlay follows the config on every bind.
        addEventView();
    }

    @Override
    protected YLAdPlayerEngine getPlayerEngine() {
        YLAdPlayerEngine playerEngine = super.getPlayerEngine();
        if (playerEngine != null) {
            // Each call reapplies the UGC style, looping and cover id to the engine returned by
            // the superclass.
            playerEngine.setStyle(PlayerStyle.STYLE_UGC)
                    .setLoop(true)
                    .coverID(R.id.cover);
        }
        return playerEngine;
    }

    public void replay() {
        // Does nothing until the container exists.
        if (viewDirect != null) checkToPlay(viewDirect);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (holder instanceof LittleViewHolder) {
            ((LittleViewHolder) holder).startAnimation();
            ((LittleViewHolder) holder).upToWindow(getPlayerEngine().getDuration());
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (holder instanceof LittleViewHolder) {
            ((LittleViewHolder) holder).showFullWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        if (viewDirect != null) {
            viewDirect.removeAllViewsInLayout();
        }
        // The holder goes back to the manager before being dropped, and the next attach fetches
        // one again.
        if (engine.getManager() != null && holder != null) {
            engine.getManager().onHolderDetachedFromWindow(holder);
        }
        holder = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Same reattach rule as the feed adapter: fetch and bind only with direct UI, entity,
        // container and manager present.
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
        holder.updateProgress(entity.getExtraData().getDown().getState(),
                entity.getExtraData().getDown().getProgress());
    }

    @Override
    public void onSingleClick() {
        if (entity == null) return;
        // START or RESUME pauses; PAUSE or PREPARED resumes; in any other state the tap is
        // ignored.
        if (getPlayerEngine().getState() == PlayerState.START || getPlayerEngine().getState() == PlayerState.RESUME) {
            getPlayerEngine().checkPause(entity);
        } else if (getPlayerEngine().getState() == PlayerState.PAUSE || getPlayerEngine().getState() == PlayerState.PREPARED) {
            getPlayerEngine().checkResume(entity);
        }
    }

    @Override
    public void onDoubleClick() {
        // The isLike guard makes a like count once: a count of 10 becomes 11, and later double
        // taps change nothing.
        if (holder instanceof LittleViewHolder && entity != null && !entity.isLike()) {
            entity.setLike(true);
            entity.setLikeCount(entity.getLikeCount() + 1);
            ((LittleViewHolder) holder).onDoubleClick(entity);
        }
    }

    @Override
    protected void renderAdBottom(YLAdEntity entity, ViewGroup viewParent) {
        super.renderAdBottom(entity, viewParent);
        addEventView();
    }

    private void addEventView() {
        // Works on the viewParent field, not on the bottom-render argument.
        if (viewParent == null || engine == null) return;
        AdClickConfig adClickConfig = AdConfigService.service.getAdClickConfig();
        AdShowConfig adShowConfig = AdConfigService.service.getAdShowConfig();
        // An overlay already in the tree may come from another adapter that shared this parent.
        AdEventView oldView = viewParent.findViewById(R.id.ad_event_id);
        if ((adShowConfig != null && adShowConfig.isEnable(engine.getPosition()))
                || (adClickConfig != null && adClickConfig.isEnable(engine.getPosition()))) {
            // MATCH_PARENT in both directions, so the overlay covers the whole parent, pinned to
            // the bottom.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With none in the tree, the held overlay is moved here from any other parent, or a
            // new one is created.
            if (oldView == null) {
                if (adEventView != null) {
                    if (adEventView.getParent() != viewParent) {
                        if (adEventView.getParent() != null) {
                            ((ViewGroup) adEventView.getParent()).removeView(adEventView);
                        }
                        viewParent.addView(adEventView, layoutParams);
                    }
                } else {
                    adEventView = new AdEventView(viewParent.getContext());
                    viewParent.addView(adEventView, layoutParams);
                }
            } else {
                // When the tree already has one, it is adopted and the held instance is detached,
                // so only one overlay stays under this id.
                if (adEventView != oldView) {
                    if (adEventView != null && adEventView.getParent() != null) {
                        ((ViewGroup) adEventView.getParent()).removeView(adEventView);
                    }
                    adEventView = oldView;
                }
            }
            // Setting the id lets later refreshes and clearEventView find this overlay with
            // findViewById.
            adEventView.setId(R.id.ad_event_id);
            if (entity != null) {
                adEventView.setAdBottom(entity.getAdBottom());
            } else {
                adEventView.setAdBottom(null);
            }
            if (adShowConfig != null && adShowConfig.isEnable(engine.getPosition())) {
                adEventView.setShowConfig(adShowConfig);
            } else {
                adEventView.setShowConfig(null);
            }
            if (adClickConfig != null && adClickConfig.isEnable(engine.getPosition())) {
                adEventView.setClickConfig(adClickConfig);
            } else {
                adEventView.setClickConfig(null);
            }
            // A hidden page skips onShow here; onPageShowChange reports it once the page becomes
            // visible.
            if (pageShow) {
                adEventView.onShow();
            }
        } else {
            clearEventView(viewParent);
        }
    }

    @Override
    protected void onPageShowChange(boolean show) {
        // Only becoming visible is forwarded; hiding does not reach the overlay.
        if (show) {
            if (adEventView != null) {
                adEventView.onShow();
            }
        }
    }

    private void clearEventView(ViewGroup viewParent) {
        if (viewParent == null) return;
        AdEventView oldView = viewParent.findViewById(R.id.ad_event_id);
        // Removes whatever overlay carries the id, even one this adapter did not create.
        if (oldView != null) {
            viewParent.removeView(oldView);
        }
        // The reference is dropped only when the overlay had a parent; a detached instance is kept
        // for reuse.
        if (adEventView != null && adEventView.getParent() != null) {
            ((ViewGroup) adEventView.getParent()).removeView(adEventView);
            adEventView = null;
        }
    }
}
