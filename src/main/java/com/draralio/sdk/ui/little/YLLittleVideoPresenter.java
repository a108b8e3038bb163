/*
 * Drives a vertical short-video feed fragment: initIntentData reads the "page_config" argument and
 * picks the feed type, and initData then fills model.infos, attaches ads, jumps to the requested
 * start video and sends the first request. model.infos is the single list the adapter shows,
 * mixing MediaInfo rows with ad engine rows, so every index here counts both kinds. Each page
 * change flows through updatePosition, which updates the model, the topic entry view, load-more
 * and the interstitial ad, while onVideoChange plays the new row and preloads its neighbours.
 * Like, follow and comment results come back through small rebind methods that refresh only the
 * affected part of a visible row. Most UI work is wrapped in doUITask.
 */
package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.Job;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.common.util.Item;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.LittleAlbumActivity;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.topic.YLLittleTopicModel;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class YLLittleVideoPresenter extends YLPresenter<YLLittleVideoFragment, YLLittleVideoModel> {

    /**
     * 已展示插屏广告的位置
     */
    private int shownPosition = 0;
    /**
     * 起始视频位置，针对 视频id 传入的情况
     */
    private int startPosition = 0;
    /**
     * 起始视频
     */
    private String startVideoId;

    /**
     * Pending delayed preload from onVideoChange; it is cancelled and replaced on every video
     * change, so only the latest page's neighbours get preloaded.
     */
    private Job job;
    /**
     * Null when the fragment has no arguments or "page_config" is not a LittlePageConfig; the feed
     * then runs as LITTLE_VIDEO and null is passed on to the model's requests.
     */
    private LittlePageConfig config;
    /**
     * 是否展示顶部容器
     */
    private boolean showTopContainer = false;
    /**
     * 相册专辑状态展示
     */
    private int albumState;
    /**
     * 插屏
     */
    private IYLAdEngine insertEngine;

    /**
     * Copied from config.adEnable; when false, dealAd and checkShowInsertAd return at once. It
     * stays true when no config is given.
     */
    private boolean adEnable = true;

    @Override
    protected void initData() {
        // A list handed in through the config wins; otherwise a plain LITTLE_VIDEO feed restores
        // the single video stored under LITTLE_LAST_MEDIA, so the first page is not empty while
        // the request runs.
        if (config != null && config.mediaList != null && !config.mediaList.isEmpty()) {
            model.infos.addAll(new ArrayList<MediaInfo>(config.mediaList));
        } else {
            if (model.type == YLLittleType.LITTLE_VIDEO) {
                String info = Preference.instance().getString(Item.LITTLE_LAST_MEDIA);
                // Gson returns null for a null or empty string, which the check below covers.
                MediaInfo lastVideo = new Gson().fromJson(info, MediaInfo.class);
                if (lastVideo != null && !TextUtils.isEmpty(lastVideo.getVideo_id())) {
                    model.infos.add(lastVideo);
                    // The stored entry is cleared once used, so it is restored only one time.
                    Preference.instance().clearString(Item.LITTLE_LAST_MEDIA);
                }
            }
        }

        dealAd(model.infos);

        // With no start id, or an id not in the list, this yields 0; with rows [ad, a, b] and id b
        // it yields 2, because ad rows count.
        startPosition = fixStartPositionIfNeed(startVideoId);
        ui.get().multiRecycleAdapter.setDataList(model.infos);
        if (startPosition > 0) {
            ui.get().recyclerView.scrollToPosition(startPosition);
        }
        // Posting lets the RecyclerView lay out and apply the scroll before the model and the
        // topic and ad checks see the start position.
        ui.get().recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updatePosition(startPosition);
            }
        });

        //没有数据时先展示loading
        if (model.infos.isEmpty()){
            ui.get().showLoading();
        }
        // First request of the page, built from config, which may be null.
        model.requestLittleVideo(YLLittleVideoModel.REFRESH_TYPE_FIRST, config);

        // Depends on model.type, so it must follow createInnerModel in initIntentData.
        initRefreshEnableState(model.type);

        if (config != null && config.littleType == YLLittleType.TOPIC) {
            ui.get().updateTopicInfoView();
        }


    }

    /**
     * 刷新加载状态
     * @param type
     */
    private void initRefreshEnableState(YLLittleType type) {
        // CP and SEARCH feeds lose only pull-to-refresh; TOPIC and RELATE feeds lose refresh and
        // load-more. Other types keep the fragment's defaults.
        if (type == YLLittleType.CP || type == YLLittleType.SEARCH) {
            ui.get().setRefreshEnable(false);
        }
        if (type == YLLittleType.TOPIC || type == YLLittleType.RELATE) {
            ui.get().setRefreshEnable(false);
            ui.get().setLoadMoreEnable(false);
        }
    }

    /**
     * Returns the index of the first MediaInfo row whose video id matches, skipping ad rows, or 0;
     * switchTopic uses it the same way.
     */
    private int fixStartPositionIfNeed(String startVideoId) {
        if (!TextUtils.isEmpty(startVideoId)) {
            for (int i = 0; i < model.infos.size(); i++) {
                Object obj = model.infos.get(i);
                if (obj instanceof MediaInfo && TextUtils.equals(startVideoId, ((MediaInfo) obj).getVideo_id())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void initIntentData() {
        Bundle bundle = ui.get().getArguments();
        // Without arguments the feed falls back to LITTLE_VIDEO with all defaults: ads on, no top
        // container, no topic entry.
        if (bundle == null) {
            model.createInnerModel(YLLittleType.LITTLE_VIDEO);
            return;
        }
        Serializable serializable = bundle.getSerializable("page_config");
        if (serializable instanceof LittlePageConfig) {
            config = (LittlePageConfig) serializable;
            startVideoId = config.nowVideoId;
            showTopContainer = config.showTopContainer;
            albumState = config.albumViewState;
            model.createInnerModel(config.littleType);
            adEnable = config.adEnable;
            // The topic entry is possible only when YLLittleTopicModel enables it and the feed is
            // LITTLE_VIDEO.
            showTopic = YLLittleTopicModel.topicDisplay() && config.littleType == YLLittleType.LITTLE_VIDEO;
            topicInterval = YLLittleTopicModel.getTopicInterval();
            model.setTopicData(config.extra);
        } else {
            model.createInnerModel(YLLittleType.LITTLE_VIDEO);
        }
    }

    /**
     * allChange redraws the whole list and resets to position 0; otherwise only the inserted range
     * is notified, so the visible page stays put.
     */
    public void notifyData(boolean allChange, int start, int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().hideLoading();
                // Topic positions are rebuilt first because inserted rows shift every index after
                // them.
                updateTopicInsertPosition();

                if (allChange) {
                    ui.get().multiRecycleAdapter.notifyDataSetChange();
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePosition(0);
                        }
                    });
                } else {
                    ui.get().multiRecycleAdapter.notifyItemRangeInsert(start, count);
                    // Items put in at or before the current page move it down with them.
                    if (start <= model.current) model.current += count;
                }
                // Runs in both branches, ending any pull-to-refresh or load-more animation.
                ui.get().refreshLayout.close();
            }
        });
    }

    /**
     * Rebuilt from scratch on every data change; positions count ad rows but only video rows are
     * chosen or counted.
     */
    private void updateTopicInsertPosition() {
        /**
         * 按照话题间隔找到合法插入位置并记录到集合
         */
        topicInsertPos.clear();
        int count = topicInterval;
        int cur = 0;
        // Skips leading ad rows, so the first video row is always a topic position.
        while (true) {
            if (model.infos.get(cur) instanceof MediaInfo) {
                break;
            }
            cur++;
        }
        topicInsertPos.add(cur);
        // With topicInterval 2 and rows [ad, v, v, v, v, v, v], cur is 1; indexes 2 and 3 count
        // down to 0, 4 is added, 5 and 6 count down again, giving {1, 4}, so every third video. An
        // interval of 0 marks every video.
        for (int i = 0; i < model.infos.size(); i++) {
            if (i >= cur && !topicInsertPos.contains(i) && model.infos.get(i) instanceof MediaInfo) {
                if (count == 0) {
                    topicInsertPos.add(i);
                    count = topicInterval;
                } else {
                    count--;
                }
            }
        }
        // The current index may have gained or lost its topic slot, so the entry view is
        // rechecked.
        checkShowTopicEnterView();
    }

    /**
     * Only ends the loading UI; the list is left as it was.
     */
    void onDataError() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().refreshLayout.close();
                ui.get().hideLoading();
            }
        });

    }

    /**
     * The ad manager is reset for the new list on pull-down.
     */
    public void refresh() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().adManager.reset();
            }
        });
        model.requestLittleVideo(YLLittleVideoModel.REFRESH_TYPE_DOWN, config);
    }

    public void loadMore() {
        model.requestLittleVideo(YLLittleVideoModel.REFRESH_TYPE_UP, config);
    }

    /**
     * Called on every page change, including the first layout, full reloads, topic switches and
     * replaced ad rows.
     */
    public void updatePosition(int position) {
        model.updatePosition(position);

        //检查是否展示话题入口view
        checkShowTopicEnterView();
        updateTopicInfo();

        //if 会重复调用，看情况是否可以优化。
        if (model.infos.size() < (position + 4)
                && model.type != YLLittleType.ALBUM) {
            loadMore();
        }
        checkShowInsertAd(position);
    }

    private void updateTopicInfo() {
        if (config != null && config.littleType == YLLittleType.TOPIC) {
            ui.get().updateTopicInfoView();
        }
    }

    /**
     * Plays at once but preloads only after 800 ms, so fast swipes cancel the earlier job and skip
     * preloading pages that were passed over.
     */
    public void onVideoChange(int current, MediaInfo currentInfo) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().playVideo(current, currentInfo);
                if (job != null) {
                    job.cancel();
                }

                job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        // The next row is always tried and the previous one only when it exists;
                        // two more rows ahead are added unless the device counts as low-end.
                        // prepareVideo drops any index outside the list.
                        prepareVideo(current + 1);
                        if (current > 0) {
                            prepareVideo(current - 1);
                        }

                        if (!YLMultiPlayerEngine.isLowPhone(ui.get().recyclerView.getContext())) {
                            prepareVideo(current + 2);
                            prepareVideo(current + 3);
                        }
                    }
                }, 800L);
            }
        });
    }

    /**
     * 提前缓存视频
     *
     * @param prepareIndex
     */
    private void prepareVideo(int prepareIndex) {
        // Out-of-range indexes, ad rows and videos without an id are skipped, so only real videos
        // reach the player engine.
        if (prepareIndex < 0
                || prepareIndex >= model.infos.size() ||
                !(model.infos.get(prepareIndex) instanceof MediaInfo)
                || TextUtils.isEmpty(((MediaInfo) model.infos.get(prepareIndex)).getVideo_id())) {
            return;
        }
        ui.get().playerEngine.prePlay((MediaInfo) model.infos.get(prepareIndex));
    }

    MediaInfo getCurrentInfo() {
        return model.currentInfo;
    }

    int getCurrent() {
        return model.getCurrent();
    }

    /**
     * 处理列表中的广告
     *
     * @param list
     */
    public void dealAd(final List list) {
        if (!adEnable) {
            return;
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.MAGIC_CARD, list);
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.VERTICAL_COOL, list);
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.VERTICAL_BOX, list);

                /**
                 * 策略广告会有多个
                 */
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.MAGIC_VIDEO, list);
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED_VERTICAL, list);

            }
        });

    }


    /**
     * 检查是否展示插屏广告
     *
     * @param position
     */
    public void checkShowInsertAd(final int position) {
        if (!adEnable) {
            return;
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                AdPageConfig adConfig = AdConfigService.service.getAdConfig(YLAdConstants.AdName.VERTICAL_INTERSTITIAL.value);
                // No VERTICAL_INTERSTITIAL config means no interstitial for this page.
                if (adConfig == null || position < 0) {
                    return;
                }
                // Created once on first use and then reset and reused for each show.
                if (insertEngine == null) {
                    insertEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.VERTICAL_INTERSTITIAL);
                }

                int first_pos = adConfig.getFirst_pos();
                if (first_pos < 1) {
                    first_pos = 1;
                }
                int interval_num = adConfig.getInterval_num();
                if (interval_num < 1) {
                    interval_num = 1;
                }


                // Both tests need position beyond shownPosition, so each position fires at most
                // once and swiping back never fires again.
                boolean first = (position == adConfig.getFirst_pos() && shownPosition < position);
                boolean middle = position % (interval_num + 1) == first_pos && shownPosition < position;
                if (first) {
                    insertEngine.reset();
                    shownPosition = position;
                    insertEngine.request(ui.get().getInsertView());
                } else if (middle) {
                    insertEngine.reset();
                    shownPosition = position;
                    insertEngine.request(ui.get().getInsertView());
                }
            }
        });


    }

    /**
     * Dispatches on the clicked view's id inside doUITask and always reports the click as handled.
     */
    public boolean onItemClick(final View view, final int position, final MediaInfo info) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (view.getId() == R.id.ic_head) {
                    // A provider without an id makes the avatar click do nothing: no callback, no
                    // report, no navigation.
                    if (TextUtils.isEmpty(info.getProvider().getId())) {
                        return;
                    }

                    if (LittleVideoConfig.getInstance().getOnAvatarClickListener() != null) {
                        LittleVideoConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
                    }

                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, info.getProvider().getId(), info.getVideo_id(), 0);
                    CpDetailActivity.start(ui.get().getActivity(), info.getProvider(), 0);

                } else if (view.getId() == R.id.ll_like) {
                    // Reports the state after the toggle: isLike 0 sends 1 and isLike 1 sends 0.
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, info.getProvider().getId(), info.getVideo_id(), ((info.getIsLike() + 1)) % 2);
                    onLikeClick(position, info);
                } else if (view.getId() == R.id.ll_comment) {
                    ui.get().onCommentClick(position, info);
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, info.getProvider().getId(), info.getVideo_id(), 0);
                } else if (view.getId() == R.id.ll_share) {
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, info.getProvider().getId(), info.getVideo_id(), 0);
                    if (LittleVideoConfig.getInstance().getShareCallback() != null) {
                        LittleVideoConfig.getInstance().getShareCallback().onShare(view.getContext(), info);
                    }
                } else if (view.getId() == R.id.iv_follow) {
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, info.getProvider().getId(), info.getVideo_id(), 1);
                    model.follow(info.getProvider(), position);
                } else if (view.getId() == R.id.album_content) {
                    LittleAlbumActivity.start(ui.get().getActivity(), info);
                } else if (view.getId() == R.id.ll_relate) {
                    ui.get().onClickRelate(info.getVideo_id());
                }
            }
        });
        return true;
    }

    /**
     * The callback gets true when the video is not yet liked, meaning this click is a like.
     */
    public void onLikeClick(final int position, final MediaInfo info) {
        if (LittleVideoConfig.getInstance().getLikeCallback() != null) {
            LittleVideoConfig.getInstance().getLikeCallback().onLike(info.getVideo_id(), info.getIsLike() == 0);
        }
        // Logged-in users go through the model with the current state; otherwise the toggle stays
        // local, for example 0 likes becomes 1 and back to 0 on a second click.
        if (YLUser.getInstance().isLogin()) {
            model.likeVideo(info, info.getIsLike(), position);
        } else {
            if (info.getIsLike() == 0) {
                info.setIsLike(1);
                info.setLike_num(info.getLike_num() + 1);
            } else {
                info.setIsLike(0);
                info.setLike_num(info.getLike_num() - 1);
            }
            updateLikeCount(position);
        }
    }

    /**
     * Rebinds only a visible row with the like payload, so only that part redraws; rows with no
     * holder on screen are skipped.
     */
    public void updateLikeCount(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.infos.size()) {
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof YLLittleViewHolder) {
                        List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.yl_payload_like);
                        ((YLLittleViewHolder) holder).onBindViewHolder((MediaInfo) model.infos.get(position), model.infos, payloads);
                    }
                }
            }
        });
    }

    /**
     * Like and follow state are checked only for logged-in users, while comments are fetched for
     * everyone.
     */
    public void onViewAttachedToWindow(int position, MediaInfo info) {
        if (YLUser.getInstance().isLogin()) {
            model.checkLike(position, info);
            model.checkFollow(position, info);
        }
        model.getComment(position, info);
    }

    public void onFollowChange(int position, Provider provider) {
        MediaInfo info = model.currentInfo;
        if (info != null) {
            // Only the current item is updated, not the item at position, so the two can differ if
            // follow finished after a swipe.
            info.getProvider().setFollowd(provider.isFollowd());
        }
        // Rebinds the row at position with the follow payload.
        updateFollow(position);
    }

    public void updateFollow(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.infos.size()) {
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof YLLittleViewHolder) {
                        List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.yl_payload_follow);
                        ((YLLittleViewHolder) holder).onBindViewHolder((MediaInfo) model.infos.get(position), model.infos, payloads);
                    }
                }
            }
        });
    }

    /**
     * Same payload rebind as updateLikeCount, for the comment count.
     */
    public void updateComment(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.infos.size()) {
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof YLLittleViewHolder) {
                        List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.yl_payload_comment);
                        ((YLLittleViewHolder) holder).onBindViewHolder((MediaInfo) model.infos.get(position), model.infos, payloads);
                    }
                }
            }
        });
    }

    public boolean showTopContainer() {
        return showTopContainer;
    }

    public int getAlbumState() {
        return albumState;
    }

    /**
     * Returns the live model list that the adapter also holds, not a copy.
     */
    public List getDataInfo() {
        return model.infos;
    }

    /**
     * In loop mode the feed does not advance when a video ends.
     */
    public void onVideoComplete() {
        if (YLPlayerConfig.config().isVideoLoop()){
            return;
        }
        playNextVideo();
    }

    /**
     * When current is -1 the next position is 0, which fails the check and goes to the
     * relate-dialog path instead of scrolling.
     */
    void playNextVideo() {
        final int nextPosition = model.getCurrent() + 1;
        if (nextPosition > 0 && nextPosition < model.infos.size()) {
            ui.get().recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked at run time because the fragment may be hidden by the time the post
                    // runs.
                    if (ui.get().isShow()) {
                        ui.get().recyclerView.smoothScrollToPosition(nextPosition);
                    }
                }
            });
        } else {
            checkShowRelateDialog(model.getCurrent());

        }
    }

    /**
     * 播放到最后一个时展示相关视频弹窗
     * @param current
     */
    private void checkShowRelateDialog(final int current) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (current == model.infos.size() - 1 && model.type == YLLittleType.RELATE) {
                    ui.get().showRelateDialog();
                }
            }
        });
    }

    public FragmentActivity requireActivity() {
        return ui.get().requireActivity();
    }

    /**
     * Jumps without animation and then updates only the model after 10 ms, bypassing
     * updatePosition, so no load-more, topic or interstitial checks run.
     */
    public void notifyCurrentMediaChanged(MediaInfo mediaInfo) {
        final int position = model.infos.indexOf(mediaInfo);
        ui.get().recyclerView.scrollToPosition(position);
        ui.get().recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.updatePosition(position);
            }
        }, 10);
    }

    public void updateLoadingState(final boolean upHasMore, final boolean downHasMore) {
        doUITask(new Runnable() {
            @Override public void run() {
                ui.get().updateLoadingState(upHasMore,downHasMore);
            }
        });
    }

    /**
     * Looks for the failed ad only from the current row through the next nine, for example rows 5
     * to 11 when current is 5 and the list has 12 rows, and removes the first engine whose request
     * id matches.
     */
    void checkErrorAd(YLAdEntity adEntity){
        if (adEntity == null) {
            return;
        }
        int current = getCurrent();
        int size = current + 10;
        if (size > model.infos.size()){
            size = model.infos.size();
        }
        for (int i = current; i < size; i++) {
            if (i<0 || i >= model.infos.size()){
                continue;
            }
            Object o = model.infos.get(i);
            if (o instanceof IYLAdEngine) {
                IYLAdEngine engine = (IYLAdEngine) o;
                if (engine != null && adEntity.getAdRequestBody().getReqID().equals(engine.getReqID())){
                    engine.onDestroy();
                    removeItem(i);
                    return;
                }
            }
        }
    }



    /**
     * Bounds are checked before posting; the removal and the adapter notification then run
     * together, keeping list and adapter in step.
     */
    void removeItem(final int position) {
        if (position < 0 || position >= model.infos.size()) {
            return;
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                model.infos.remove(position);
                ui.get().multiRecycleAdapter.notifyItemRemove(position);
            }
        });
    }

    /** An ad's row becomes the video it brought; on the current row, that video plays. */
    void replaceItem(Object item, MediaInfo info) {
        // The row is found with indexOf, so an item no longer in the list is ignored.
        int position = model.infos.indexOf(item);
        if (position < 0) {
            return;
        }
        model.infos.set(position, info);
        ui.get().multiRecycleAdapter.notifyItemChanged(position);
        // current is cleared first so the model sees a move from -1 instead of a position it
        // already holds.
        if (position == model.current) {
            model.current = -1;
            model.updatePosition(position);
        }
    }

    /**
     * Updates the count only when the current index holds a video, then redraws just its comment
     * part.
     */
    void onCommentAdd(){
        if (getCurrent() < 0 || getCurrent() >= model.infos.size() || !(model.infos.get(getCurrent()) instanceof MediaInfo)) {
            return;
        }
        ((MediaInfo)model.infos.get(getCurrent())).setComment_num(((MediaInfo)model.infos.get(getCurrent())).getComment_num()+1);
        updateComment(getCurrent());
    }


    /*  话题列表相关*/
    private boolean showTopic;
    /**
     * Videos skipped between topic positions, read in initIntentData; it stays 0 without a config.
     */
    private int topicInterval;
    /**
     * 可以插入话题的位置
     */
    HashSet<Integer> topicInsertPos = new HashSet<>();

    /**
     * 是否需要展示话题入口
     */
    void checkShowTopicEnterView() {
        if (!showTopic || !model.hasTopic()) {
            return;
        }
        int current = getCurrent();
        if (topicInsertPos.contains(current)) {
            ui.get().showTopicEnterView();
        } else {
            ui.get().hideTopicEnterView();
        }
    }

    List<MediaInfo> getTopicMediaList() {
        return model.getTopicMediaList();
    }

    TopicList getTopicList() {
        return model.getTopicList();
    }

    TopicList.TopicEntity getCurrentTopic() {
        return model.getCurrentTopic();
    }

    void setCurrentTopic(TopicList.TopicEntity topic) {
        model.setCurrentTopic(topic);
    }

    /**
     * Returns "" when there is no current topic, its list is empty, or its first entry is null.
     */
    String getTopicFirstVideoId() {
        TopicList.TopicEntity current = getCurrentTopic();
        if (current == null || current.getVideo_list() == null || current.getVideo_list().isEmpty()) {
            return "";
        }
        MediaInfo info = current.getVideo_list().get(0);
        if (info == null) {
            return "";
        }
        return info.getVideo_id();
    }

    /**
     * Matches the current video against each topic's list with contains, so it depends on
     * MediaInfo equality; returns null when no topic holds it.
     */
    TopicList.TopicEntity getCurrentTopicInfo() {
        TopicList topicList = getTopicList();
        if (topicList == null || topicList.getTopicList() == null) {
            return null;
        }
        for (TopicList.TopicEntity topic : topicList.getTopicList()) {
            if (topic.getVideo_list() == null) {
                continue;
            }
            if (topic.getVideo_list().contains(getCurrentInfo())) {
                return topic;
            }
        }
        return null;
    }

    /**
     * 随机拿到任意一个话题
     *
     * @return
     */
    TopicList.TopicEntity getRandomTopicInfo() {
        TopicList topicList = getTopicList();
        if (topicList == null || topicList.getTopicList() == null) {
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(topicList.getTopicList().size());
        if (index >= topicList.getTopicList().size()) {
            index = topicList.getTopicList().size() - 1;
        }
        TopicList.TopicEntity topicEntity = topicList.getTopicList().get(index);
        setCurrentTopic(topicEntity);
        return getCurrentTopic();
    }

    /**
     * 切换到指定的话题
     *
     * @param shortId
     */
    void switchTopic(String shortId) {
        //to next topic;
        TopicList topicList = getTopicList();
        if (topicList == null || topicList.getTopicList() == null) {
            return;
        }
        for (TopicList.TopicEntity topic : topicList.getTopicList()) {
            if (!TextUtils.equals(topic.getTopic_id(), shortId)) {
                continue;
            }
            List<MediaInfo> list = topic.getVideo_list();
            if (list == null || list.isEmpty()) {
                continue;
            }
            final MediaInfo first = list.get(0);
            final int pos = fixStartPositionIfNeed(first.getVideo_id());
            ui.get().recyclerView.scrollToPosition(pos);
            ui.get().recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePosition(pos);
                }
            }, 10);
        }
    }

    public YLLittleType getLittleType() {
        return model.type;
    }
}
