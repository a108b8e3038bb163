/*
 * Runs the life cycle of one ad slot. It loads the slot's page config from the config service and
 * sends a direct request through one shared request object. When that fails, it tries the
 * configured fallback ("bottom") sources through third engines built by a factory. A single
 * internal listener receives every outcome from the direct request, the third engines and the
 * render adapter. It updates the engine state, forwards each event to the caller's listener and to
 * the global listener from YLAdConfig, and sends reports. Callers usually construct the engine,
 * optionally call setAdSize, setPosition and setAdListener, then call request (or preRequest
 * followed by renderAd), and finish with onDestroy or reset.
 */
package com.draralio.sdk.ylad.engine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.config.YLAdConfig;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdEngine;
import com.draralio.sdk.ylad.engine.third.ThirdEngineFactory;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdState;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.report.AdReport;
import com.draralio.sdk.ylad.request.AdRequestBody;
import com.draralio.sdk.ylad.request.YLAdRequest;
import com.draralio.sdk.ylad.view.AdContainerView;

import java.lang.ref.WeakReference;

public abstract class YLAdEngine implements IYLAdEngine {
    /**
     * Created once by initInnerListener and handed to the adapter, the direct request and every
     * third engine, so all outcomes for this slot pass through the same callbacks.
     */
    YLInnerAdListener innerListener; //内部sdk调用监听
    /**
     * Cleared by onDestroy; reset saves it first and restores it afterwards.
     */
    protected YLInnerAdListener listener; // 外部业务方监听


    protected final String TAG = "YL_AD_ENGINE";
    private YLAdEntity adEntity; //广告数据

    protected AdPageConfig adPageConfig; //广告配置实例
    protected String adID; //广告位id
    /**
     * Held weakly so the engine does not keep the container alive. It is null until a request
     * arrives with a non-null container and is set back to null by onDestroy.
     */
    protected WeakReference<ViewGroup> view; // 基础布局（广告展示需要挂在此view）
    protected WeakReference<YLAdManager> manager;// 广告管理器

    /**
     * Read through getFillType; no code here assigns it after construction.
     */
    protected int fillType = -2;
    protected int childRule = 11;
    /**
     * Declared volatile so a write on one thread is visible to reads on another. Several checks
     * compare state.value numerically (>= SUCCESS.value), so they depend on the order of the
     * enum's values.
     */
    protected volatile AdState state = AdState.RESET;
    /**
     * Counts fallback attempts for the current request. It is reset to 0 by init, requestDirect
     * and onDestroy, and onError allows at most five fallbacks before it reports the failure.
     */
    private int reTryNum = 0; //失败重试次数
    protected boolean autoRender = true; //手动还是自动触发渲染

    /**
     * Set to false by preRequest and back to true by renderAd(); while false, renderAd(entity)
     * returns at once.
     */
    private boolean renderEnable = true; // 渲染是否触发，如果设置为false，在请求成功后不会触发渲染
    /**
     * Works for one answer only: the first accepted success sets it back to false.
     */
    private boolean skipIdCheck; // 是否跳过id校验

    RenderAdAdapter render;
    private int position = 0;
    protected boolean needDirectUI = false;
    /**
     * Taken from the AdRequestBody of the last direct request and reused in fallback reports;
     * onDestroy sets it to null.
     */
    private String reqID = "";
    /**
     * adWith and adHeight are copied onto every fallback entity as its expected size in
     * requestThirdAD, and only setAdSize changes them.
     */
    protected int adWith = -1;
    protected int adHeight = -2;

    protected YLAdConstants.AdName adName; //广告类型
    /**
     * Static, so every engine shares the one instance that getAdRequest creates on first use.
     */
    private static YLAdRequest adRequest; // 请求实例
    public YLAdEngine(YLAdConstants.AdName name) {
        init(name);
    }



    public void setManager(YLAdManager manager) {
        // Stored weakly; getManager returns null both when no manager was set and when the
        // referenced manager has been collected.
        this.manager = new WeakReference<>(manager);
    }

    public YLAdManager getManager(){
        return manager==null?null:manager.get();
    }
    /**
     * 初始化广告参数信息
     *
     * @param name  广告类型
     */
    private void init(YLAdConstants.AdName name) {
        view = null;
        this.adName = name;
        // Both the constructor and reset call init, so the config is loaded again on every reset.
        initAdConfig(adName.value);
        // initInnerListener keeps an existing listener, so after reset the adapter and any third
        // engine still call back into the same instance.
        initInnerListener();
        setState(AdState.RESET);
        reTryNum = 0;
    }

    /**
     * 获取页面配置信息
     *  @param adName 位置标识
     */
    protected void initAdConfig(String adName) {
        // The config service may return null for a name it does not know; every later use checks
        // adPageConfig for null.
        adPageConfig = YLServiceManager.getAdConfigService().getAdConfig(adName);
    }

    @Override
    public AdPageConfig getAdPageConfig() {
        return adPageConfig;
    }

    @Override
    public String getAdID() {
        // Falls back to the first configured id only when none has been set, and caches it. For
        // example, with ids ["a","b"] and no setAdID call, the result is "a" from then on.
        if (TextUtils.isEmpty(adID) &&
                !(adPageConfig == null || adPageConfig.getAd_ids() == null
                        || adPageConfig.getAd_ids().isEmpty())) {
            this.adID = adPageConfig.getAd_ids().get(0);
        }
        return adID;
    }

    public IYLAdEngine setAdID(String adID) {
        this.adID = adID;
        return this;
    }

    public boolean isNeedDirectUI() {
        // True when it is forced by needDirectUI or when the loaded entity has at least one
        // material.
        return needDirectUI || !(adEntity == null || adEntity.getMaterials() == null
                || adEntity.getMaterials().isEmpty());
    }

    @Override
    public IYLAdEngine setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public int getPosition() {
        return position;
    }


    public boolean isAutoRender() {
        return autoRender;
    }

    @Override
    public String getAdName() {
        return adName.value;
    }

    public RenderAdAdapter createAdapter(){
        // The default adapter's onRender is empty, so nothing is drawn unless createAdapter is
        // overridden.
        return new RenderAdAdapter(innerListener) {
            @Override
            public void onRender(ViewGroup viewGroup, YLAdEntity entity) {
            }
        };
    }

    protected void setSkipIdCheck(boolean skipIdCheck) {
        this.skipIdCheck = skipIdCheck;
    }

    private void initInnerListener() {
        if(innerListener!=null)return;
        innerListener = new YLInnerAdListener() {
            @Override
            public void  onSuccess(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "request success");
                //返回的不是本ID的内容且未跳过校验时，不做后续处理；引擎回到重置状态，可再次请求
                if (!entity.getPid().equals(getAdID()) && !skipIdCheck) {
                    setState(AdState.RESET);
                    return;
                }
                // The state becomes SUCCESS before any listener runs, so a listener that calls
                // request or renderAd sees the ad as loaded.
                setState(AdState.SUCCESS);
                skipIdCheck = false;
                adEntity = entity;
                if (listener != null) listener.onSuccess(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onSuccess(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                //上报加载成功
                if (adPageConfig != null) {
                    // Result code 0 marks success here; onError reports 1 with the code and
                    // message joined as the reason.
                    ReporterEngine.instance().reportAdResponse(entity.getPid(), entity.getAlli()
                            , adPageConfig.getPosition(), position
                            , entity.getAdRequestBody().getReqID(), 0, "");
                }
                // render is null when the request had no container; renderAd then waits for one.
                FSLogcat.e(TAG, "autoRender = "+autoRender+"  render.isScrolled() = "+(render != null && render.isScrolled()));
                //开始渲染
                if (autoRender || render == null || !render.isScrolled()) renderAd(entity);
            }

            @Override
            public void  onError(int source, YLAdEntity entity, int code, String errorMsg) {
                FSLogcat.e(TAG, "request error," + "name:" + adName.value + " code:" + code + "  msg:" + errorMsg + " source:" + source + " pid:" + entity.getPid());
                // The failed entity is kept, so a later fallback or render error can still refer
                // to it.
                adEntity = entity;

                //上报加载失败
                if (adPageConfig != null) {
                    ReporterEngine.instance().reportAdResponse(entity.getPid(), entity.getAlli()
                            , adPageConfig.getPosition(), position
                            , entity.getAdRequestBody().getReqID(), 1, code + errorMsg);
                }

                //判断一下是否是有下游，有则走下游
                if (code <1999&&reTryNum < 5) {
                    reTryNum++;
                    requestThirdAD(entity);
                    return;
                }
                //通知业务方
                if (listener != null) listener.onError(source, entity, code, errorMsg);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onError(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), code, errorMsg, entity.getPid());
                // ERROR is set only after both listeners have been told.
                setState(AdState.ERROR);
            }

            @Override
            public void  onRenderError(int source, YLAdEntity entity, int code, String errorMsg) {
                FSLogcat.e(TAG, "render error," + "name:" + adName.value + " code:" + code + "  msg:" + errorMsg + " source:" + source + " pid:" + entity.getPid());
                if (listener != null) listener.onRenderError(source, entity, code, errorMsg);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onRenderError(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), code, errorMsg, entity.getPid());
                if (getAdPageConfig() != null)
                    ReporterEngine.instance().reportAdRender(entity.getPid(), getAdPageConfig().getPosition()
                            , getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 1, errorMsg);
                // onDestroy clears the caller listener, the adapter and adEntity. The lines after
                // it then replace DESTROY with ERROR and store the entity again, so a later
                // onDestroy is not skipped.
                onDestroy();
                setState(AdState.ERROR);
                adEntity = entity;
            }

            @Override
            public void  onShow(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "ad show" + entity.getPid() + "  " + position + "    alli:" + entity.getAlli());
                if (listener != null) listener.onShow(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onShow(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                //计算广告实际尺寸
                YLCoroutineScope.instance.execute(Dispatcher.MAIN,
                        new Runnable() {
                            @Override
                            public void run() {
                                if (render != null && render.getViewParent() != null) {
                                    setSize(entity, render.getViewParent());
                                    //上报展示
                                    if (adPageConfig != null) {
                                        ReporterEngine.instance().reportAdShow(entity.getPid()
                                                , adPageConfig.getPosition(), position
                                                , entity.getAdRequestBody().getReqID(), entity.getAlli());
                                    }
                                    AdReport.getInstance().reportAdShow(entity);
                                }
                            }
                        });
            }

            @Override
            public void  onClick(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "ad click");
                // The touch coordinates are copied onto the entity before the listeners run, so
                // they already carry the click position.
                if (render != null && render.getViewParent() != null)
                    setXY(entity, render.getViewParent());
                if (listener != null) listener.onClick(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onClick(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                if (adPageConfig != null)
                    ReporterEngine.instance().reportAdClick(entity.getPid(), adPageConfig.getPosition()
                            , position, entity.getAdRequestBody().getReqID(), entity.getAlli());
                AdReport.getInstance().reportAdClick(entity, false);
            }

            @Override
            public void  onSkip(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "ad onSkip");
                if (listener != null) listener.onSkip(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onSkip(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                // Skip reporting happens only when the entity's extra data carries report
                // settings; the listeners are notified either way.
                if (entity.getExtraData() != null && entity.getExtraData().getReport() != null) {
                    if (render != null && render.getViewParent() != null)
                        setXY(entity, render.getViewParent());
                    entity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReport.getInstance().reportSkip(entity, false);
                }
            }

            @Override
            public void  onTimeOver(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "ad onTimeOver");
                if (listener != null) listener.onTimeOver(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onTimeOver(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
            }

            @Override
            public void  onClose(int source, boolean fromCache, YLAdEntity entity) {
                FSLogcat.d(TAG, "ad onClose");
                if (listener != null) listener.onClose(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onClose(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                if (entity.getExtraData() != null && entity.getExtraData().getReport() != null) {
                    entity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    if (render != null && render.getViewParent() != null)
                        setXY(entity, render.getViewParent());
                    // The close is reported before onDestroy, because onDestroy clears adEntity
                    // and the listener.
                    AdReport.getInstance().reportClose(entity, false);
                }
                onDestroy();
            }

            @Override
            public void  onAdEmpty(int source, boolean fromCache, YLAdEntity entity) {
                // An empty slot also ends the engine: the state becomes ERROR and then onDestroy
                // runs.
                setState(AdState.ERROR);
                FSLogcat.e(TAG, "This type of ad is empty,please deploy it first on draralio yun!");
                if (listener != null) listener.onAdEmpty(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onAdEmpty(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                onDestroy();
            }

            @Override
            public void  onVideoStart(int source, boolean fromCache, YLAdEntity entity) {
                if (listener != null) listener.onVideoStart(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onVideoStart(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                if (getAdPageConfig() != null)
                    ReporterEngine.instance().reportAdPlay(entity.getPid(), getAdPageConfig().getPosition()
                            , getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 0, "");
            }

            @Override
            public void  onVideoPause(int source, boolean fromCache, YLAdEntity entity) {
                if (listener != null) listener.onVideoPause(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onVideoPause(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
            }

            @Override
            public void  onVideoResume(int source, boolean fromCache, YLAdEntity entity) {
                if (listener != null) listener.onVideoResume(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onVideoResume(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
            }

            @Override
            public void  onVideoComplete(int source, boolean fromCache, YLAdEntity entity) {
                if (listener != null) listener.onVideoComplete(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onVideoComplete(adPageConfig != null ? adPageConfig.getPosition() : "",
                            entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
            }

            @Override
            public void  onVideoError(int source, boolean fromCache, YLAdEntity entity) {
                if (listener != null) listener.onVideoError(source, fromCache, entity);
                //如果注册了议览广告回调，则通知
                if (YLAdConfig.getInstance().getAdListener() != null)
                    YLAdConfig.getInstance().getAdListener().onVideoError(adPageConfig != null ? adPageConfig.getPosition() : ""
                            , entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                if (getAdPageConfig() != null)
                    ReporterEngine.instance().reportAdPlay(entity.getPid(), getAdPageConfig().getPosition()
                            , getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 1, "");
            }

        };
    }

    /**
     * Copies the down and up coordinates and times that the container recorded into the entity's
     * report parameters, and stamps the current time.
     */
    private void setXY(YLAdEntity entity, AdContainerView view) {
        entity.getAdReportParams().dScreenX = view.getDScreenX();
        entity.getAdReportParams().dScreenY = view.getDScreenY();
        entity.getAdReportParams().dViewX = view.getDViewX();
        entity.getAdReportParams().dViewY = view.getDViewY();
        entity.getAdReportParams().uScreenX = view.getUScreenX();
        entity.getAdReportParams().uScreenY = view.getUScreenY();
        entity.getAdReportParams().uViewX = view.getUViewX();
        entity.getAdReportParams().uViewY = view.getUViewY();
        entity.getAdReportParams().downTime = view.getDownTime();
        entity.getAdReportParams().upTime = view.getUpTime();
        entity.getAdReportParams().timeStamp = System.currentTimeMillis();
    }

    private void setSize(YLAdEntity entity, AdContainerView view) {
        // The chained assignment sets the shown size and the requested size to the same measured
        // width (and, on the next line, height).
        entity.getAdReportParams().with = entity.getAdReportParams().reqWith = view.getAdWith();
        entity.getAdReportParams().height = entity.getAdReportParams().reqHeight = view.getAdHeight();
        entity.getAdReportParams().timeStamp = System.currentTimeMillis();
    }

    @Override
    public void preRequest(ViewGroup viewGroup){
        // Loads without showing: the success callback reaches renderAd but stops at renderEnable,
        // and renderAd() later re-enables it and renders the stored entity.
        renderEnable = false;
        request(viewGroup);
    }

    @Override
    public final void request(ViewGroup viewGroup) {
        FSLogcat.d(TAG, "ad request:"+getAdID()+"  "+adName.value+"   P:"+position);
        if (viewGroup != null) {
            view = new WeakReference<>(viewGroup);
            // An adapter is created only when a container is given. With a null container, an
            // earlier adapter is still bound again, and initContainer receives null.
            if (render==null)render=createAdapter();
        }
        if (render!=null){
            render.setEngine(this);
            render.initContainer(viewGroup);
        }

        // Only the first configured id is checked. Without one, onAdEmpty runs with source 202,
        // which sets ERROR and destroys the engine.
        if(!hasAd(getRealPosition(0))){
            innerListener.onAdEmpty(202,true,new YLAdEntity());
            return;
        }

        String adID = getAdID();

        // Asking again after a success renders the stored entity instead of fetching again.
        if (adEntity != null && state.value >= AdState.SUCCESS.value) {
            FSLogcat.d(TAG, "request cancel,state:" + state.value);
            renderAd(adEntity); //已经请求成功的广告，再次请求之间渲染就是
            return;
        }

        // requestDirect returns false only for an empty id. The fallback path then reports error
        // 9001 for the empty pid, which is not retried.
        if (!requestDirect(adID)) {
            YLAdEntity entity = new YLAdEntity();
            entity.setPid(adID);
            requestThirdAD(entity);
        }


    }

    /**
     * Unlike request(ViewGroup), this skips the hasAd check and binds the adapter only when it
     * first creates it.
     */
    @Override
    public void request(ViewGroup view, String adID) {
        // The given id becomes the engine's, so its answer passes the pid check.
        this.adID = adID;
        if (view != null) {
            this.view = new WeakReference<>(view);
            if (render==null) {
                render = createAdapter();
                if (render!=null) {
                    render.setEngine(this);
                    render.initContainer(view);
                }
            }
        }

        if (adEntity != null && state.value >= AdState.SUCCESS.value) {
            renderAd(adEntity); //已经请求成功的广告，再次请求之间渲染就是
            return;
        }

        if (!requestDirect(adID)) {
            YLAdEntity entity = new YLAdEntity();
            entity.setPid(adID);
            requestThirdAD(entity);
        }
    }

    @Override
    public boolean hasAd() {
        return hasAd(0);
    }

    /**
     * With ids ["x",""], hasAd(0) is true and both hasAd(1) and hasAd(2) are false, because the
     * bounds check and the empty-id check both apply.
     */
    public boolean hasAd(int position) {
        return adPageConfig != null && position >= 0 && adPageConfig.getAd_ids() != null
                && adPageConfig.getAd_ids().size() >= 1 && position < adPageConfig.getAd_ids().size()
                && !TextUtils.isEmpty(adPageConfig.getAd_ids().get(position));
    }

    @Override
    public String getReqID() {
        return reqID;
    }

    /**
     * 直接请求一览广告
     *  @param adID 下次请求的广告id
     * @return adID为空时返回false，否则返回true
     */
    protected boolean requestDirect(String adID) {
        //防止调用多次
        if (state != AdState.REQUEST && state != AdState.SUCCESS && state != AdState.RENDER_SUCCESS) {
            if (TextUtils.isEmpty(adID)) return false;
            //不属于第三方广告，直接请求
            AdRequestBody adRequestBody = new AdRequestBody();
            // reqID is saved from the body so later fallback requests report under the same
            // request id.
            reqID = adRequestBody.getReqID();
            adRequestBody.setAdID(adID);
            adRequestBody.setGoodID(getGoodId());
            //重新赋值
            setState(AdState.REQUEST);
            reTryNum = 0;
            if (adPageConfig != null)
                ReporterEngine.instance().reportAdRequest(adID, 202
                        , adPageConfig.getPosition(), position, adRequestBody.getReqID());
            // Source 202 is the same source value that request passes to onAdEmpty.
            getAdRequest().requestAd(adRequestBody, innerListener);
        } else {
            FSLogcat.e(TAG, "request now，please hold on：" + state);
        }

        return true;
    }

    protected String getGoodId() {
        // No goods id by default; the value is set on every direct request body.
        return null;
    }

    /**
     * 查找下一个pid相关信息
     *  @param pid pid
     * @param psid psid
     */
    protected AdBottom getNextAdBottom(String pid,String psid) {
        // Passing the psid of the current bottom lets the config service pick the next source in
        // the chain; on the first fallback the psid is null.
        return YLServiceManager.getAdConfigService().getAdBottom(adName.value, pid, psid);
    }

    /**
     * 请求下一级的广告
     */
    protected void requestThirdAD(YLAdEntity entity) {
        FSLogcat.d(TAG, "request Third start");
        if (entity == null) {
            FSLogcat.d(TAG, "request Third error, code:9999  msg:entity is null!");
            return;
        }

        // The current ad size is attached so the third engine receives the expected dimensions.
        entity.setExpectWith(adWith);
        entity.setExpectHeight(adHeight);

        int alli = entity.getAlli();
        if (TextUtils.isEmpty(entity.getPid())) {
            // Code 9001 is above the retry limit, so onError reports it without trying another
            // source.
            innerListener.onError(alli, entity, 9001, "pid is null!");
            return;
        }

        // Without a container there is no context for the third engine. Render error 2000 is
        // reported, and it destroys the engine.
        if (view == null || view.get() == null) {
            if (innerListener != null)
                innerListener.onRenderError(entity.getAlli(), entity, 2000, "root view can not be null");
            return;
        }

        String pid = entity.getPid();
        //如果下游为空，那么从配置中拿一个出来，做兜底
        AdBottom bottom = getNextAdBottom(pid, entity.getAdBottom() != null ? entity.getAdBottom().getPsid() : null);
        entity.setAdBottom(bottom);

        // Code 1998 is below 1999, so onError tries again with this entity, which now carries the
        // missing bottom, until reTryNum reaches 5.
        if (bottom == null || TextUtils.isEmpty(bottom.getPsid()) || TextUtils.isEmpty(bottom.getAppid())) {
            innerListener.onError(alli, entity, 1998
                    , "third ad not found,please check the config,alli:" + (bottom != null ? bottom.getAlli() : "unknow"));
            return;
        }

        FSLogcat.d(TAG, "request Third alli:" + bottom.getAlli());
        // Kept so getThirdEngine can expose it; onDestroy clears it.
        thirdEngine = ThirdEngineFactory.getFactory().createThirdEngine(bottom);
        if (thirdEngine != null) {
            if (adPageConfig != null)
                ReporterEngine.instance().reportAdRequest(pid, entity.getAlli()
                        , adPageConfig.getPosition(), position, getReqID());
            // The third engine gets the container's context and reports back through the same
            // internal listener.
            thirdEngine.request(innerListener, bottom, entity, adName, view.get().getContext());
        } else {
            innerListener.onError(alli, entity, 1998, "第三方sdk未集成，请先集成，或联系一览，否则会影响广告请求和展示");
        }
    }

    YLAdRequest getAdRequest() {
        // Created on first use and then shared by every engine.
        if (adRequest == null) adRequest = new YLAdRequest();
        return adRequest;
    }

    @Override
    public IYLAdEngine setAdListener(YLInnerAdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void renderAd(YLAdEntity entity) {
        FSLogcat.d(TAG, "try render... p:"+position);
        // After preRequest this stops silently; renderAd() turns rendering back on.
        if (!renderEnable) return;

        // No container has been given yet, so it returns without an error. A cleared weak
        // reference, by contrast, reports 2000 below.
        if (view == null) return;
        ViewGroup viewGroup = view.get();
        if (viewGroup == null) {
            innerListener.onRenderError(entity.getAlli(), entity, 2000, "root view can not be null");
            return;
        }

        // checkSize is an overridable hook that always passes by default.
        if (!checkSize(viewGroup)) {
            innerListener.onRenderError(entity.getAlli(), entity, 2001
                    , "ad size is illegal");
            return;
        }
        if (render==null)render=createAdapter();
        // Renders from the SUCCESS state on, so a rendered ad bound to a container again shows
        // again. Before that it only logs.
        if (entity != null && state.value >= AdState.SUCCESS.value) {
            if (render!=null) {
                render.setEngine(this);
                render.renderAd(viewGroup, entity);
            }
        } else FSLogcat.e(TAG, "please request first:"+state);
    }

    protected boolean checkSize (View view){
        return true;
    }


    public void renderAdInner() {
        FSLogcat.d(TAG, "try render p:"+position);
        // An ad that has already rendered is not rendered again.
        if (state == AdState.RENDER_SUCCESS) return;
        //请求成功，但是一直没有展示
        if (adEntity != null && state.value >= AdState.SUCCESS.value) {
            // Here a missing container is reported as render error 2000, whereas renderAd(entity)
            // would return silently.
            if (null == view) {
                innerListener.onRenderError(adEntity.getAlli(), adEntity, 2000, "root view can not be null");
                return;
            }
            renderAd(adEntity);
        } else FSLogcat.e(TAG, "please request first");
    }

    @Override
    public void renderAd() {
        // Undoes preRequest's renderEnable=false before trying to render the stored entity.
        renderEnable = true;
        renderAdInner();
    }


    @Override
    public void onDestroy() {
        // A second call does nothing while the state stays DESTROY.
        if (state==AdState.DESTROY)return;
        FSLogcat.d(TAG, "ad destroy:"+getAdID());
        // The adapter is told to destroy itself but is kept, so a reset engine reuses it.
        if (render!=null)render.onDestroy();
        setState(AdState.DESTROY);
        view = null;
        reTryNum = 0;
        adEntity = null;
        thirdEngine = null;
        reqID = null;
        // Dropping the caller listener means no further events reach the business side until
        // setAdListener is called again.
        setAdListener(null);
    }

    public ThirdEngine getThirdEngine() {
        return thirdEngine;
    }

    @Override
    public final void setAdSize(int adWith, int adHeight) {
        this.adHeight = adHeight;
        this.adWith = adWith;
    }

    /**
     * Last third engine created by requestThirdAD, or null.
     */
    private ThirdEngine thirdEngine = null;


    @Override
    public void onPause() {
        FSLogcat.d(TAG, "ad pause");
        if (render!=null)render.onPause();
    }

    @Override
    public void onResume() {
        FSLogcat.d(TAG, "ad resume");
        if (render!=null)render.onResume();
    }

    public int getAdWith() {
        return adWith;
    }

    public int getAdHeight() {
        return adHeight;
    }

    private int getRealPosition(int p){
        // Returns p unchanged, so request always checks the first configured id.
        return p;
    }
    @Override
    public void reset() {
        FSLogcat.d(TAG, "ad reset p:"+position);
        // The caller listener is saved before onDestroy clears it and restored afterwards. init
        // then reloads the config, sets RESET and clears reTryNum, while adID and the adapter are
        // kept.
        YLInnerAdListener temp = listener;
        onDestroy();
        setAdListener(temp);
        init(adName);
    }


    public int getFillType() {
        return fillType;
    }

    public int getChildRule() {
        return childRule;
    }
    @Override
    public AdState getState(){
        return state;
    }

    /**
     * Public and unchecked: any state can be set directly, and the guards in requestDirect and
     * renderAd act on whatever was set.
     */
    public void setState(AdState state){
        this.state = state;
    }

    public boolean renderEnable(){
        return renderEnable;
    }
}
