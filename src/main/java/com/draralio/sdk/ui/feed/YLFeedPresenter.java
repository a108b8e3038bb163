/*
 * Drives a channel's video feed screen: it asks the model for pages, and the model reports back
 * through notifyData, dealAd, onVideoChange and onDataError, each of which defers its view work
 * through doUITask. initIntentData must run before loading, because it puts the channel on the
 * model, and dealAd later reads that channel's id for feed ads. initData then creates the player
 * ad engines that have a config, tells the fragment its engines exist and starts the first load if
 * the fragment is showing. Item clicks come in through onViewClick. Comment updates index into the
 * same model.infos list that the adapter shows.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.List;

public class YLFeedPresenter extends YLPresenter<YLFeedFragment, YLFeedModel> {

    /**
     * Pre-roll, post-roll and pause ad engines, set in initData only when a config exists for that
     * ad name; otherwise they stay null.
     */
    IYLAdEngine preAdEngine;
    IYLAdEngine postAdEngine;
    IYLAdEngine pauseAdEngine;

    /**
     * Distance from the end of the list at which the next page is requested (see loadNextData).
     */
    int preLoadWhenLastCount = 4;
    private IYLAdEngine insertEngine;
    /**
     * Highest position an interstitial has been requested for; checkShowInsertAd only fires beyond
     * it, so scrolling back never repeats an ad.
     */
    private int shownPosition = 0;


    public List getDataList() {
        return model.getInfos();
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // Arguments may be absent, in which case the model keeps whatever channel it already had.
        Bundle arguments = ui.get().getArguments();
        if (arguments != null) {
            model.channel = (Channel) arguments.getSerializable(YLFeedFragment.BUNDLE_CATEGORY);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ui.get().upDateLoadingState(LoadingView.Type.LOADING);
        if(AdConfigService.service.getAdConfig(YLAdConstants.AdName.PRE_PLAYER.value)!=null){
            preAdEngine = ui.get().playerAdManager.getEngine(YLAdConstants.AdName.PRE_PLAYER, "");
        }

        if(AdConfigService.service.getAdConfig(YLAdConstants.AdName.POST_PLAYER.value)!=null){
            postAdEngine = ui.get().playerAdManager.getEngine(YLAdConstants.AdName.POST_PLAYER, "");
        }

        if(AdConfigService.service.getAdConfig(YLAdConstants.AdName.PAUSE_PLAYER.value)!=null){
            pauseAdEngine = ui.get().playerAdManager.getEngine(YLAdConstants.AdName.PAUSE_PLAYER, "");
        }

        // Runs after all three ad engines are resolved, so the fragment sees their final null or
        // non-null state.
        ui.get().onPlayerEngineCreate();
        if (ui.get().isShow())
            firstLoadData();
    }

    /**
     * 更新播放位置
     */

    public void updatePosition(int position) {
        model.updatePosition(position);
    }

    /**
     * 预加载数据
     */

    public void loadNextData(int position) {
        //预加载策略
        if (model.getInfos().size() < position + preLoadWhenLastCount) {
            loadNextPageData();
        }
    }

    /**
     * 第一次加载数据
     */

    public void firstLoadData() {
        // Only a missing or empty list triggers the first load, so repeated calls after data has
        // arrived do nothing.
        if (model.infos == null || model.infos.isEmpty()) model.firstLoadData();
    }

    /**
     * 加载下一页数据
     */

    private void loadNextPageData() {
        model.loadNextPageData();
    }

    /**
     * 刷新加载数据
     */

    protected void refreshLoadData() {
        if (model != null)
            model.refreshLoadData();
    }

    public void dealAd(final List data, final boolean needReset) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // With needReset the ad manager drops its earlier placements before feed ads are
                // inserted into the data for the current channel id.
                if (needReset)ui.get().adManager.reset();
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED, model.channel.getId(), data);
            }
        });
    }

    public void notifyData(final boolean allChange, final int start, final int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if(allChange && FSDevice.isHintEnable()){
                    String sHintTip = FSDevice.isSensitiveEnable() ? "为你精心挑选了%s条内容" :"更新%s条热门内容";
                    // The tip is formatted with the literal 8, not with count.
                    showToast(String.format(sHintTip,8));
                }
                ui.get().hideLoading();
                ui.get().upDateLoadingState(LoadingView.Type.DISMISS);
                if (allChange) {
                    ui.get().multiAdapter.notifyDataSetChange();
                    // Posting to the RecyclerView defers auto-play of item 0 until after the full
                    // rebind is laid out, and only for player style 1 with feed auto-play on.
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto()) {
                                updatePosition(0);
                            }
                        }
                    });

                } else {
                    // Partial changes (a next page) only announce the inserted range, so visible
                    // rows keep their state.
                    ui.get().multiAdapter.notifyItemRangeInsert(start, count);
                }
            }
        });
    }

    public void onVideoChange(final int current, final MediaInfo currentInfo) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().playVideo(current, currentInfo);
            }
        });
    }

    /**
     * 视图点击响应
     *
     * @param target    被点击的控件
     */

    public boolean onViewClick(View target, int position, MediaInfo data) {
        // Returns true for the four handled ids, and false for any other id or for a CP header
        // whose provider or provider id is missing.
        boolean consumed = false;
        if (target.getId() == R.id.layout_cp_header) {
            if(data.getProvider()==null || TextUtils.isEmpty(data.getProvider().getId())){
                return false;
            }
            onCpHeadClick(target, data);
            consumed = true;
        } else if (target.getId() == R.id.rl_like) {
            onLikeClick(position, data);
            consumed = true;
        } else if (target.getId() == R.id.ic_share) {
            onShareClick(target, data);
            consumed = true;
        } else if (target.getId() == R.id.rl_comment) {
            onCommentClick(target, data);
            consumed = true;
        }
        return consumed;
    }

    private void onShareClick(View target, MediaInfo data) {
        // A missing provider is reported with an empty id.
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, data.getProvider() == null ? "" : data.getProvider().getId(), data.getVideo_id(), 0);
        FeedConfig.getInstance().onShare(target.getContext(), data);
    }

    private void onCpHeadClick(View target, MediaInfo data) {
        if (FeedConfig.getInstance().getOnAvatarClickListener() != null)
            FeedConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
        CpDetailActivity.start(target.getContext(), data.getProvider(), 1);
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, data.getProvider().getId(), data.getVideo_id(), 0);
    }

    private void onCommentClick(View target, MediaInfo data) {
        // The host callback is always told about the click; if its onCommentShow returns true the
        // host shows comments itself and nothing more happens here.
        if (FeedConfig.getInstance().getCommentCallback() != null && data != null)
            FeedConfig.getInstance().getCommentCallback().onCommentClick(data.getVideo_id());
        if(FeedConfig.getInstance().getCommentCallback() != null && data != null && FeedConfig.getInstance().getCommentCallback().onCommentShow(data.getVideo_id()))
            return;
        if (ui.get().getFragmentManager() != null && data != null) {
            // Player style 0 hands off to FeedConfig.jump; other styles report the click and open
            // a CommentDialog with the configured comment type.
            if (FeedConfig.getInstance().getPlayerStyle() == 0) {
                FeedConfig.jump(target.getContext(), data, true);
            } else{
                ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, data.getProvider() == null ? "" : data.getProvider().getId(), data.getVideo_id(), 0);
                CommentDialog.newInstance(data.getVideo_id(), PlayerConfig.getInstance().getCommentType().getValue(),0).show(ui.get().requireFragmentManager(), CommentDialog.class.getSimpleName());
            }
        }
    }

    private void onLikeClick(final int position, final MediaInfo data) {
        // The model is told before the local flag flips; the like callback gets true when isLike
        // was 0 before the toggle.
        model.likeVideo(data);
        if (FeedConfig.getInstance().getLikeCallback() != null)
            FeedConfig.getInstance().getLikeCallback().onLike(data.getVideo_id(), data.getIsLike() == 0);
        // The item is toggled in place and the count is moved by one, so the list entry and the
        // view agree without a reload.
        if (data.isLike()) {
            data.setIsLike(0);
            data.setLike_num(data.getLike_num() - 1);
        } else {
            data.setIsLike(1);
            data.setLike_num(data.getLike_num() + 1);
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder vh = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                // The row may be off screen, in which case the updated item shows its state when
                // next bound.
                if (vh != null)
                    ((YLFeedViewHolder) vh).upDateLikeInfo(data);
            }
        });

        // After the toggle, (isLike + 1) % 2 sends 0 when the item is now liked and 1 when it is
        // now unliked.
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, data.getProvider() == null ? "" : data.getProvider().getId(), data.getVideo_id(), (data.getIsLike() + 1) % 2);
    }

    public MediaInfo getCurrentInfo() {
        return model.currentInfo;
    }

    public int getCurrent() {
        return model.getCurrent();
    }


    /**
     * Example with first_pos 3 and interval_num 2: position 3 fires, then (position - 3) % 3 == 0
     * fires at 6, 9 and so on, and each only if shownPosition is lower.
     */
    public void checkShowInsertAd(final int position){
        doUITask(new Runnable() {
            @Override
            public void run() {
                if(!ui.get().isShow())return;
                AdPageConfig config = AdConfigService.service.getAdConfig(YLAdConstants.AdName.FEED_INTERSTITIAL.value);
                // A missing config or a negative position never creates the engine or shows
                // anything.
                if(config == null || position < 0)return;
                if(insertEngine == null)insertEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.FEED_INTERSTITIAL);
                int first = config.getFirst_pos();
                int step = config.getInterval_num();
                // Values below 1 are raised to 1 so the modulo always has a divisor of at least 2.
                if(first < 1)first = 1;
                if(step < 1)step = 1;
                // This branch compares with the raw first_pos, while the next one uses the value
                // raised to at least 1.
                if(position == config.getFirst_pos() && shownPosition<position){
                    // Each request resets the engine first and records the position before asking
                    // for the insert view's ad.
                    insertEngine.reset();
                    shownPosition = position;
                    insertEngine.request(ui.get().getInsertView());
                }else if(position >= first && (position - first)%(step+1) == 0 && shownPosition < position){
                    insertEngine.reset();
                    shownPosition = position;
                    insertEngine.request(ui.get().getInsertView());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(insertEngine != null){
            insertEngine.onDestroy();
            // Clearing the field means a later checkShowInsertAd builds a new engine instead of
            // reusing the destroyed one.
            insertEngine = null;
        }
    }

    public void onCommentAdd(int position, String vid) {
        // The bounds, type and video id checks keep a stale position from bumping the count of a
        // different item after the list has changed.
        if (position >= 0 && position < model.infos.size() && model.infos.get(position) instanceof MediaInfo && vid.equals(((MediaInfo) model.infos.get(position)).getVideo_id())) {
            MediaInfo info = (MediaInfo) model.infos.get(position);
            info.setComment_num(info.getComment_num() + 1);
            updateComment(position);
        }
    }

    public void updateComment(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The size is checked again because the list can change before the deferred task
                // runs.
                if (position < model.infos.size()) {
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof YLFeedViewHolder) {
                        // The comment payload makes the holder update only its comment count
                        // instead of rebinding the whole row.
                        List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.yl_payload_comment);
                        ((YLFeedViewHolder) holder).onBindViewHolder((MediaInfo) model.infos.get(position), model.infos, payloads);
                    }
                }
            }
        });
    }

    public void onDataError() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().hideLoading();
                // A first page that failed shows the no-network state, which retries on a tap.
                if (model.infos.isEmpty()) ui.get().upDateLoadingState(LoadingView.Type.NONET);
            }
        });
    }
}
