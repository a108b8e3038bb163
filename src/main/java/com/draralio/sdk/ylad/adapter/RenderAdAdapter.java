/*
 * Base renderer for ads. It builds or reuses a three-layer container inside a host ViewGroup: an
 * outer layout holding a third-party layer and a direct layer, with subclasses drawing the direct
 * layer through onRender. renderAd is the entry point, and setEngine must run first because the
 * style lookup, fill type and state handling all read the engine. While the outer layout is
 * attached, scroll callbacks refresh viewLocation, which drives exposure detection, page-show
 * reporting and video autoplay. A delayed task clears the scrolling flag 80 ms after the last
 * scroll callback, and download events from the event bus update the current entity.
 */
package com.draralio.sdk.ylad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.download.DownEvent;
import com.draralio.sdk.ylad.download.DownState;
import com.draralio.sdk.ylad.engine.YLAdEngine;
import com.draralio.sdk.ylad.entity.AdState;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.player.YLAdPlayerEngine;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.YLAdJumpUtil;
import com.draralio.sdk.ylad.view.AdRelativeLayout;

/**
 * 渲染适配器
 */
public abstract class RenderAdAdapter implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnScrollChangedListener, View.OnClickListener{
    protected final String TAG = "YL_AD_ADAPTER";

    protected YLAdEngine engine;                //广告引擎

    protected AdRelativeLayout viewParent;      //广告主容器
    /**
     * Holds the third-party (bottom) render and is inserted at child index 0, so the direct layer
     * added after it draws on top.
     */
    protected AdRelativeLayout viewThird;
    protected AdRelativeLayout viewDirect;       //直投广告容器
    protected YLInnerAdListener listener;                          //广告监听
    protected YLAdEntity entity;                    //广告类
    /**
     * Style code looked up on every renderAd before onRender runs; -1 means not looked up yet or
     * reset by onDestroy.
     */
    protected int style = -1;
    boolean isViewAttach = false;               //viewParent 是否已经挂接到窗口
    /**
     * Cleared whenever renderAd receives a different entity, so each new ad can report its show
     * once.
     */
    boolean isShow = false;                    //是否显示   曝光监听完成

    /**
     * Screen position of viewParent, x at index 0 and y at index 1. It is refreshed only on scroll
     * callbacks and 100 ms after attach, so it can lag behind a layout change.
     */
    protected int[] viewLocation = new int[2];

    protected boolean isMute = false;           //是否静音

    private boolean isScrolled = false;         //是否正在滚动

    /**
     * Changed only by checkPageShow, which reports every flip.
     */
    protected boolean pageShow = false;         //广告在屏幕中显示完成

    public RenderAdAdapter(YLInnerAdListener listener) {
        this.listener = listener;
    }


    /**
     * 当前已注册的播放器
     */
    protected YLAdPlayerEngine getPlayerEngine() {
        // Prefers the player bound to the manager's player container. When the engine, manager or
        // container is missing it falls back to the player of the activity that owns viewDirect,
        // so viewDirect must exist and its context must be an Activity.
        if(engine == null || engine.getManager() == null || engine.getManager().getPlayerContainer() == null) {
            return YLAdPlayerEngine.getEngineByActivity((Activity) viewDirect.getContext());
        } else {
            return YLAdPlayerEngine.getEngineByContainer(engine.getManager().getPlayerContainer());
        }
    }

    /**
     * 初始化布局容器
     * @param adContainer 外部广告容器
     */
    public void initContainer(ViewGroup adContainer) {
        // An outer layout already present in the host is reused, so rendering into the same host
        // again does not stack new layouts; either way initViewParent makes this adapter its
        // attach listener.
        AdRelativeLayout viewParent = adContainer.findViewById(R.id.ad_main_container);
        if(viewParent != null) {
            initViewParent(viewParent);
        }
        if(viewParent == null) {
            FSLogcat.e(TAG, "create ad layout");
            viewParent = new AdRelativeLayout(adContainer.getContext());
            initViewParent(viewParent);
            // A fill type of -1 makes the layout fill its parent; any other value wraps content.
            if(this.engine.getFillType() == -1) {
                adContainer.addView(viewParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                adContainer.addView(viewParent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        this.viewParent = viewParent;
        // Setting the id lets the next initContainer on this host find the same layout.
        this.viewParent.setId(R.id.ad_main_container);

        //第三方广告
        this.viewThird = viewParent.findViewById(R.id.ad_third_container);
        // A missing third-party layer is created at index 0, under the direct layer created later.
        if(this.viewThird == null) {
            this.viewThird = new AdRelativeLayout(adContainer.getContext());
            RelativeLayout.LayoutParams thirdParams;
            if(this.engine.getFillType() == -1) {
                thirdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                thirdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            viewParent.addView(viewThird, 0, thirdParams);
        }
        this.viewThird.setId(R.id.ad_third_container);
        this.viewThird.setVisibility(View.VISIBLE);

        //直投 视图
        this.viewDirect = viewParent.findViewById(R.id.ad_direct_container);
        // The direct layer starts hidden and carries the click handler; renderAd and attach decide
        // when to show it.
        if(this.viewDirect == null) {
            this.viewDirect = new AdRelativeLayout(adContainer.getContext());
            if(this.engine.getFillType() == -1) {
                viewParent.addView(viewDirect, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                viewParent.addView(viewDirect, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        this.viewDirect.setId(R.id.ad_direct_container);
        viewDirect.setVisibility(View.GONE);
        viewDirect.setOnClickListener(this);
        getPlayerEngine();
    }

    public AdRelativeLayout getViewParent() {
        return viewParent;
    }

    /**
     * The attach_listener tag records which adapter listens on the layout. A different recorded
     * adapter is unregistered before this one is added, so a reused layout serves one adapter, and
     * repeated calls by the same adapter add nothing.
     */
    private void initViewParent(AdRelativeLayout v) {
        if(v.getTag(R.id.attach_listener) != this) {
            if(v.getTag(R.id.attach_listener) != null) {
                v.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) v.getTag(R.id.attach_listener));
            }
            v.addOnAttachStateChangeListener(this);
            v.setTag(R.id.attach_listener, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored when there is no engine, the engine is destroyed or nothing is rendered;
        // otherwise the listener hears the click before the jump for the entity runs.
        if(engine == null || engine.getState() == AdState.DESTROY || entity == null) {
            return;
        }
        if(listener != null) {
            listener.onClick(entity.getAlli(), true, entity);
        }
        YLAdJumpUtil.adJump(v.getContext(), entity);
    }

    /**
     * 渲染
     */
    public final void renderAd(ViewGroup adContainer, YLAdEntity entity) {
        // Needs the engine already set. The style is read from the engine's ad name and the
        // entity's pid before the container is built, so onRender sees the current style.
        style = AdConfigService.service.getStyle(engine.getAdName(), entity.getPid());
        initContainer(adContainer);
        if(viewParent != null) {
            // Rendering the same entity again keeps isShow, so its exposure is not reported twice.
            if(this.entity != entity) {
                isShow = false;         //修改标记为false
            }
            this.entity = entity;

            if(engine != null && engine.getAdPageConfig() != null) {
                ReporterEngine.instance().reportAdRender(entity.getPid(), engine.getAdPageConfig().getPosition(),
                        engine.getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 0, "");
            }

            // An entity with a bottom ad goes to the third-party layer, and the direct layer also
            // renders only when the engine asks for direct UI; otherwise the direct layer renders
            // alone.
            if(entity.getAdBottom() != null) {
                renderAdBottom(entity, viewThird);
                viewDirect.setVisibility(View.GONE);
                viewThird.setVisibility(View.VISIBLE);     //先显示第三方广告 直投 渲染成功的时候再显示
                if(engine.isNeedDirectUI()) {              //只有在第三方广告 同时有自渲染时才显示 直投 视图
                   viewDirect.setVisibility(View.VISIBLE);
                   onRender(viewDirect, entity);
                }
                // Moves SUCCESS to RENDER_SUCCESS; renderAdBottom may already have made that
                // change.
                if(engine.getState() == AdState.SUCCESS) {
                    engine.setState(AdState.RENDER_SUCCESS);
                }
            } else {
                viewThird.setVisibility(View.GONE);
                viewDirect.setVisibility(View.VISIBLE);
                // Autoplay is deferred to a later main-thread message, while exposure is tested at
                // once if the layout is already attached.
                onRender(viewDirect, entity);
                if(viewParent != null) {
                    viewParent.post(new Runnable() {
                        @Override
                        public void run() {
                            checkToPlay(viewDirect);
                        }
                    });
                    if(listener != null && isViewAttach && !isShow) {
                        onShowDetect();
                    }
                }
            }
            // Each child of the outer layout gets the engine's child rule added; the cast requires
            // every child to use RelativeLayout.LayoutParams.
            if (viewParent != null && viewParent.getChildCount() > 0) {
                for (int i = 0; i < viewParent.getChildCount(); i++) {
                    ((RelativeLayout.LayoutParams) viewParent.getChildAt(i).getLayoutParams()).addRule(engine.getChildRule());
                }
            }
        }
    }

    /**
     * Counts the ad as shown when the vertical midpoint of viewParent lies strictly between 0 and
     * screen height. For example, y = -100 with height 300 gives midpoint 50, which passes. isShow
     * turns true on any pass, while onShow and the state change happen only from SUCCESS.
     */
    private void onShowDetect() {
        if (viewLocation[1] + viewParent.getHeight() / 2 > 0 && viewLocation[1] + viewParent.getHeight() / 2 < FSScreen.getScreenHeight(viewParent.getContext())) {          //广告中线在屏幕范围内
            isShow = true;
            if(engine.getState() == AdState.SUCCESS) {
                listener.onShow(entity.getAlli(), true, entity);
                engine.setState(AdState.RENDER_SUCCESS);
            }
        }
    }

    /**
     * 渲染第三方广告
     */
    protected void renderAdBottom(YLAdEntity entity, ViewGroup containerUI) {
        // Returns quietly when the engine disallows rendering, or while scrolling unless
        // auto-render is on. Once scrolling stops, onScrollStateChange calls engine.renderAdInner.
        if(!engine.renderEnable()) {
            return;
        }

        //滚动中且不自动渲染的情况下不渲染
        if(isScrolled() && !engine.isAutoRender()) {
            return;
        }

        // A null container is reported through onRenderError with code 2000 rather than thrown.
        if(containerUI == null) {
            listener.onRenderError(entity.getAlli(), entity, 2000, "render bottom ,parent view can not be null");
            return;
        }

        if(engine.getThirdEngine() != null && entity.getAdBottom() != null) {
            engine.getThirdEngine().onRender(entity.getAdBottom(), containerUI, listener);
            // The state becomes RENDER_SUCCESS as soon as the third-party engine's onRender
            // returns.
            engine.setState(AdState.RENDER_SUCCESS);
        }
    }


    /**
     * 摧毁底部 自渲染
     */
    public void destroyBottom() {
        // destroyBottom, resumeBottom and pauseBottom forward lifecycle calls to the third-party
        // engine for the current bottom ad, and do nothing when any link in the chain is null.
        if(this.entity != null && this.entity.getAdBottom() != null && engine != null && engine.getThirdEngine() != null)  {
            engine.getThirdEngine().onDestroy(this.entity.getAdBottom());
        }
    }

    /**
     * resume bottom render
     */
    public void resumeBottom() {
        if(this.entity != null && this.entity.getAdBottom() != null && engine != null && engine.getThirdEngine() != null)  {
            engine.getThirdEngine().onResume(this.entity.getAdBottom());
        }
    }

    /**
     * pause bottom render
     */
    public void pauseBottom() {
        if(this.entity != null && this.entity.getAdBottom() != null && engine != null && engine.getThirdEngine() != null) {
            engine.getThirdEngine().onPause(this.entity.getAdBottom());
        }
    }

    /**
     * Must run before initContainer, renderAd or attach, each of which uses the engine without a
     * null check.
     */
    public final void setEngine(YLAdEngine engine) {
        this.engine = engine;
    }

    /**
     * source 已经销毁
     */
    public void onDestroy() {
        // The viewParent guard makes a second call do nothing. The bottom ad and player are
        // stopped while entity and the layers still exist, because getPlayerEngine may need
        // viewDirect's context; the references are cleared last.
        if(viewParent != null) {
            FSLogcat.d(TAG, "adapter destroy");
            destroyBottom();

            viewThird.removeAllViews();
            viewThird.setVisibility(View.GONE);

            viewDirect.removeAllViews();
            viewDirect.setVisibility(View.GONE);

            getPlayerEngine().checkStop(entity);
            entity = null;
            style = -1;
            // Resetting these flags lets a later renderAd start with fresh exposure and page-show
            // state.
            isShow = false;
            pageShow = false;

            viewParent = null;
            viewDirect = null;
            viewThird = null;
        }
    }

    public void onStart() {}

    public void onResume() {
        // Acts only while the outer layout is attached, so a detached ad stays paused.
        if(isViewAttach) {
            resumeBottom();
            if(entity != null) {
                getPlayerEngine().checkResume(entity);
            }
        }
    }

    /**
     * Unlike onResume this runs even when detached, and in that case it also stops the entity's
     * player.
     */
    public void onPause() {
        pauseBottom();
        if(entity != null) {
            getPlayerEngine().checkPause(entity);
            if(!isViewAttach) {
                getPlayerEngine().checkStop(entity);
            }
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onComplete() {
    }

    public void onPrepared() {
    }

    public void onPrepared(YLAdEntity draraLioAdEntity, PlayData data) {
    }

    /**
     * Draws the entity into the direct layer; renderAd calls it after style is set and after the
     * layer is made visible.
     */
    public abstract void onRender(ViewGroup viewParent, YLAdEntity entity);

    /**
     * 自动播放视频相关
     */
    protected void checkToPlay(View view) {
        // Plays only while attached, when the view straddles the screen's vertical midpoint and
        // the first material has a video URL. The test uses the outer layout's y with this view's
        // height. On a 2000 px screen the midpoint is 1000, so y = 900 with h = 300 plays but y =
        // 1100 does not.
        if(!isViewAttach || view == null) return;
        int h = view.getHeight();
        if(h == 0) h = 200;//宽高为0 可以认为是wrap content，给一个默认小值
        int mid = FSScreen.getScreenHeight(view.getContext()) / 2;
        if(viewLocation[1] < mid && viewLocation[1] + h > mid) {
            if(entity != null && entity.getMaterials() != null && !entity.getMaterials().isEmpty() && !TextUtils.isEmpty(entity.getMaterials().get(0).getVideoUrl())) {
                // A child with id layout_ad_player hosts the player when present; otherwise the
                // whole view does.
                View target = view.findViewById(R.id.layout_ad_player);
                if(target != null) {
                    getPlayerEngine().play(entity, isMute, target, listener, this);
                } else {
                    getPlayerEngine().play(entity, isMute, view, listener, this);
                }
            }
        }
    }

    //设置滚动状态
    void setScrolled(boolean scrolled) {
        // checkPageShow still runs on every call, even when the flag does not change.
        if (isScrolled ^ scrolled) { //状态发生变化
            this.isScrolled = scrolled;
            onScrollStateChange(isScrolled);
        }
        checkPageShow();
    }

    public boolean isScrolled() {
        return isScrolled;
    }

    //滚动状态变更回调
    void onScrollStateChange(boolean scrolled) {
        // renderAdBottom skips third-party rendering while scrolling without auto-render, so the
        // engine's renderAdInner runs here once scrolling stops.
        if (engine != null && !scrolled) { //停止滚动
            engine.renderAdInner();
        }
    }

    //检测当前页面是否显示
    private void checkPageShow() {
        // Shown means attached, with a page config, and the midpoint of viewParent inside the
        // screen (the same test as onShowDetect); a change is reported with 0 for shown and 1 for
        // hidden.
        boolean show = viewParent != null && engine != null && engine.getAdPageConfig() != null
                && isViewAttach && //布局发生变化
                (viewLocation[1] + viewParent.getHeight() / 2 > 0 &&  //可见区域中间
                        viewLocation[1] + viewParent.getHeight() / 2 <
                                FSScreen.getScreenHeight(viewParent.getContext()));
        if (pageShow ^ show) { //状态发生变化
            pageShow = show;
            onPageShowChange(pageShow);
            if (engine != null && viewParent != null) {
                ReporterEngine.instance().reportAdPageShow(engine.getAdID(),
                        engine.getAdPageConfig().getPosition(), engine.getPosition(), engine.getReqID(), (pageShow ? 0 : 1));
            }
        }
    }
    //页面显示状态变更回调
    protected void onPageShowChange(boolean pageShow) { }


    @Override
    public void onScrollChanged() {
        // Runs for any scroll in the view tree, not only this ad's. It saves the old position,
        // reads the new one and rechecks autoplay each time.
        int lastX = viewLocation[0];
        int lastY = viewLocation[1];
        if(viewParent != null) {
            viewParent.getLocationOnScreen(viewLocation);
            checkToPlay(viewDirect);
            int x = viewLocation[0];
            int y = viewLocation[1];
            // The stop timer is pushed back on every callback, even without movement, so scrolling
            // counts as stopped only 80 ms after the last callback.
            viewParent.removeCallbacks(scrollTask);
            viewParent.postDelayed(scrollTask, 80);
            // Only a real change of position marks scrolling as started.
            if (lastX != x || lastY != y) {
                setScrolled(true); //滚动中
                //滚动80ms无移动认为停止滚动
                viewParent.removeCallbacks(scrollTask);
                viewParent.postDelayed(scrollTask, 80);
            }

            // Exposure is retested with the new position until it succeeds for this entity.
            if(listener != null && entity != null && !isShow) {
                onShowDetect();
            }
        }
    }

    /**
     * A single shared runnable, so removeCallbacks can cancel the pending stop before it is
     * reposted.
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            setScrolled(false); //当前不在滚动
        }
    };

    @Override
    public void onViewAttachedToWindow(View v) {
        // The engine is used here without a null check, so setEngine must have run.
        isViewAttach = true;
        engine.onResume();
        YLEventEngine.getDefault().register(this);
        if(listener != null && entity != null && !isShow) {
            onShowDetect();
        }
        // The direct layer is shown again on attach whenever the engine asks for direct UI.
        if(engine.isNeedDirectUI() && viewDirect != null) {
            viewDirect.setVisibility(View.VISIBLE);
        }
        if(viewParent != null) {
            // The listener is on the tree observer, so any scroll in the window reaches
            // onScrollChanged.
            viewParent.getViewTreeObserver().addOnScrollChangedListener(this);
            viewParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //waitting for view renderLayout finish
                    if(viewParent != null) {
                        // viewParent may be cleared by onDestroy during the delay, hence the
                        // check.
                        viewParent.getLocationOnScreen(viewLocation);
                        checkPageShow();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // With the flag false, checkPageShow computes hidden, so an ad counted as shown reports a
        // hide here.
        isViewAttach = false;
        engine.onPause();
        YLEventEngine.getDefault().unregister(this);            //与 onViewAttachedToWindow 中的注册一一对应
        // v is the container; viewParent is already null when onDestroy ran first.
        v.getViewTreeObserver().removeOnScrollChangedListener(this);
        checkPageShow();
    }

    /**
     * 监听下载相关
     * @param event 下载事件
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    private void reciverDownload(DownEvent event) {
        // Events are matched to this ad by download hash, and an empty hash on the current entity
        // matches nothing. State and progress are copied from the event, and the local path is
        // copied only once the state value reaches DOWNLOAD_SUCCESS or beyond.
        YLAdEntity eventEntity = event.getEntity();
        if(eventEntity != null && entity != null && !TextUtils.isEmpty(entity.getExtraData().getConf().getDown_hash()) && entity.getExtraData().getConf().getDown_hash().equals(eventEntity.getExtraData().getConf().getDown_hash())) {
            entity.getExtraData().getDown().setState(eventEntity.getExtraData().getDown().getState());
            if(entity.getExtraData().getDown().getState().value >=DownState.DOWNLOAD_SUCCESS.value) {      //SUCCESS STATE
                entity.getExtraData().getDown().setLocalPath(eventEntity.getExtraData().getDown().getLocalPath());
            }
            entity.getExtraData().getDown().setProgress(eventEntity.getExtraData().getDown().getProgress());
            // Detached adapters keep the entity's state current but skip the UI refresh.
            if(isViewAttach) {
                updateProgress();
            }
        }
    }

    /**
     * The default only logs; subclasses can override it to draw progress.
     */
    protected void updateProgress() {
        FSLogcat.e("adapter:", entity.getExtraData().getDown().getState() + "   progress:" + entity.getExtraData().getDown().getProgress());
    }

    public YLAdEntity getAdEntity() {
        return entity;
    }
}
