/*
 * Holds the ad configuration fetched from the config endpoint and answers lookups against it.
 * requestAdConfig and refreshAdConfig fetch the config, and requestAdConfig also replays the copy
 * saved in Preference first. createAdConfig passes each new entity to init, which rebuilds the
 * page map keyed by position plus channel id and clears the per-page caches. getBottomConfig and
 * getMarkPos parse a page's sdk_bottom and mark_pos JSON lazily and cache the result until the
 * next init. getAdBottom then picks an ad from a pid's list by a weighted rotation, using
 * weightMap and the per-psid counters in adCount.
 */
package com.draralio.sdk.ylad.serviceimp;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.Item;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.BottomConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigServiceImp implements AdConfigService {

    private final String TAG ="YL_AD_CFS";

    private AdClickConfig adClickConfig;       //广告点击配置
    private AdShowConfig adShowConfig;

    /**
     * Parsed sdk_bottom per page name, kept so each page's JSON is parsed only once. init() clears
     * it and markPos.
     */
    private ConcurrentHashMap<String, BottomConfig> adBottomMap = new ConcurrentHashMap<>();
    /**
     * Weight per alli value, keyed by its string form; it is refilled from the weight JSON in init
     * and left unchanged when that JSON is empty or fails to parse.
     */
    private ConcurrentHashMap<String, Integer> weightMap = new ConcurrentHashMap<>();
    /**
     * Picks per psid in the current getAdBottom round; it is shared by all pages and pids, and
     * init does not clear it, so counts carry over into a new config.
     */
    private ConcurrentHashMap<String, Integer> adCount = new ConcurrentHashMap<>();
    /**
     * Parsed mark_pos per page name, filled lazily by getMarkPos.
     */
    private ConcurrentHashMap<String, SparseArray<AdMarkNum>> markPos = new ConcurrentHashMap<>();

    private long mLastRequestMills;     //最后一次广告接口请求时间
    /**
     * Set after the first successful init in createAdConfig; until then every entity goes to init
     * even if it matches the stored JSON.
     */
    private boolean isCreate = false;
    /**
     * Page configs in ad_list order, keyed by position followed by channel id; getAdConfig relies
     * on this insertion order for its fallbacks.
     */
    private LinkedHashMap<String, AdPageConfig> pageConfigs = new LinkedHashMap<>();
    private String tradeCode;       //行业词包

    private void createAdWeight(String adWeightJson) {
        try {
            if (!TextUtils.isEmpty(adWeightJson)) {
                Gson gson = new Gson();
                HashMap<String, Integer> tempMap = gson.fromJson(adWeightJson, new TypeToken<HashMap<String, Integer>>(){}.getType());
                // The map is cleared only after parsing succeeds, so bad JSON keeps the previous
                // weights.
                weightMap.clear();
                weightMap.putAll(tempMap);
            }
        } catch (Exception e) {
            FSLogcat.e(TAG, "ad_weight parse error!");
            e.printStackTrace();
        }
    }

    /**
     * 广告接口数据初始化
     * @param data    广告接口data
     * @return  false -> 初始化失败
     */
    @Override
    public boolean init(YLAdConfigEntity data) {
        try {
            if (data == null || data.getData() == null || data.getData().getAd_list() == null) {
                return false;
            }
            if (pageConfigs != null) { pageConfigs.clear(); }

            for (AdPageConfig adPageConfig : data.getData().getAd_list()) {
                // Entries with a null or empty position are dropped, and a later entry with the
                // same position and channel id replaces an earlier one.
                if (adPageConfig.getPosition() != null && adPageConfig.getPosition().length() > 0) {
                    pageConfigs.put(adPageConfig.getPosition() + adPageConfig.getChannel_id(), adPageConfig);
                }
            }

            adClickConfig = data.getData().getAdClickConfig();
            adShowConfig = data.getData().getAdShowConfig();
            createAdWeight(data.getData().getAlli_weight());
            // Cached bottom and mark_pos parses belong to the old page configs, so they are
            // dropped here and rebuilt on demand.
            adBottomMap.clear();
            markPos.clear();
            tradeCode = data.getData().getTradeCode();
            return true;
        } catch (Exception e) {
            FSLogcat.e(TAG, "ad config init error!!!");
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Picks the next ad for a pid on a page by weighted rotation and returns a copy from newClone,
     * or null when the page or pid has no list. Example with A (weight 2) then B (weight 1) and no
     * unequalKey: the calls return A (count 1), A (count 2), then B (A is full, B count 1). On the
     * fourth call B is also full and is the last entry, so all counts reset and A is returned with
     * count 1.
     */
    @Override
    public AdBottom getAdBottom(String pageName, String pid, String unequalKey) {
        AdBottom nextAd = null;
        if (pageName == null || pid == null) {
            return nextAd;
        }
        BottomConfig bottomConfig = getBottomConfig(pageName);
        if (bottomConfig == null) { return nextAd; }
        LinkedList<AdBottom> bottomList = bottomConfig.getBottomMap().get(pid);       //该广告位该pid的广告列表
        if (bottomList == null || bottomList.isEmpty()) {
            return nextAd;
        }
        int pn = bottomList.size();
        for (int i=0; i<pn; i++) {
            AdBottom tempAd = bottomList.get(i);
            String tempPsid = tempAd.getPsid();
            // The ad matching unequalKey is never picked inside the loop, so passing the current
            // psid yields a different ad unless the reset branch lands on it; a one-entry list
            // holding only that ad gives null.
            if (tempPsid.equals(unequalKey)) {     //跳过与unequalKey相同的广告
                continue;
            }
            Integer weight = weightMap.get(tempAd.getAlli() + "");
            // A missing or zero weight means no limit: the ad is returned without touching its
            // counter, so later entries are reached only while it is skipped.
            if (weight == null || weight == 0) {
                nextAd = tempAd.newClone();
                break;
            } else {
                //是否展示该平台广告
                Integer count = adCount.get(tempPsid);
                // The first pick of a psid counts as 1, both in a new round and after a reset.
                if (count == null) {
                    adCount.put(tempPsid, 1);
                    nextAd = tempAd.newClone();
                    break;
                } else {
                    if (count < weight) {
                        adCount.put(tempPsid, count + 1);
                        nextAd = tempAd.newClone();
                        break;
                    } else {
                        // Every entry is exhausted (or skipped, also when the last one is the
                        // unequalKey ad), so all counters reset and the first list entry starts a
                        // new round. That first entry may be the unequalKey ad.
                        if (i == pn - 1 || (i == pn - 2 && bottomList.get(pn - 1).getPsid().equals(unequalKey))) {//找到最后一位还不符合，此时权重全部重置
                            for (AdBottom bottom : bottomList) {
                                adCount.put(bottom.getPsid(), 0);
                                if (nextAd == null) {   //重置后取第一个广告
                                    nextAd = bottom.newClone();
                                    adCount.put(bottom.getPsid(), 1);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        return nextAd;
    }

    /**
     * Looks for an exact key match first. On a miss for a feed page name other than the vertical
     * feed, it returns the first config whose key starts with the feed name, or else the first
     * config in ad_list order. A miss on any other name, or an empty map, returns null.
     */
    @Override
    public AdPageConfig getAdConfig(String pageName){
        AdPageConfig adPageConfig = pageConfigs.get(pageName);
        if (adPageConfig == null && !pageConfigs.isEmpty() && pageName.startsWith(YLAdConstants.AdName.FEED.value)) {
            if (TextUtils.equals(pageName,YLAdConstants.AdName.FEED_VERTICAL.value)) return null;
            adPageConfig = pageConfigs.get(pageConfigs.keySet().iterator().next());
            for (Map.Entry<String, AdPageConfig> entry : pageConfigs.entrySet()) {
                if (entry.getKey().startsWith(YLAdConstants.AdName.FEED.value)) {
                    if (entry.getValue() != null) {
                        adPageConfig = entry.getValue();
                        return adPageConfig;
                    }
                }
            }
        }
        return adPageConfig;
    }

    /**获取广告平台按优先级配置信息*/
    private BottomConfig getBottomConfig(String pageName) {
        //取缓存好的bottomMap配置信息，避免重复解析

        BottomConfig bottomConfig = adBottomMap.get(pageName);
        // Parses sdk_bottom, a JSON object from pid to an ordered ad list, and caches it under the
        // page name, not the config key.
        if (bottomConfig == null) {
            AdPageConfig adPageConfig = getAdConfig(pageName);
            if (adPageConfig != null) {
                String sdkBottom = adPageConfig.getSdk_bottom();
                if (!TextUtils.isEmpty(sdkBottom)) {
                    try {
                        Gson gson = new Gson();
                        HashMap<String, LinkedList<AdBottom>> bottomMap = gson.fromJson(sdkBottom, new TypeToken<HashMap<String, LinkedList<AdBottom>>>(){}.getType());
                        bottomConfig = new BottomConfig();
                        bottomConfig.setPageName(pageName);
                        bottomConfig.setChannelID(adPageConfig.getChannel_id());
                        bottomConfig.setBottomMap(bottomMap);
                        adBottomMap.put(pageName, bottomConfig);
                    } catch (Throwable e) {
                        FSLogcat.e(TAG, "sdk_bottom parse error!->" + pageName);
                        // Blanking sdk_bottom after a parse failure makes later calls skip the
                        // parse and return null instead of retrying each time.
                        adPageConfig.setSdk_bottom("");
                        e.printStackTrace();
                    }
                }
            }
        }
        return bottomConfig;
    }

    @Override
    public int getStyle(String pageName, String pid) {
        // The vertical feed page always reports style 10, without consulting sdk_bottom.
        if (pageName != null && pageName.equals(YLAdConstants.AdName.FEED_VERTICAL.value)) {
            return 10;
        }
        BottomConfig bottomConfig = getBottomConfig(pageName);
        if (bottomConfig != null && bottomConfig.getBottomMap() != null && !bottomConfig.getBottomMap().isEmpty()) {
            LinkedList<AdBottom> bottomList = bottomConfig.getBottomMap().get(pid);
            if (bottomList != null && !bottomList.isEmpty()) {
                // The numeric style of the first ad in that pid's list is returned. Otherwise
                // the result is -1.
                String styleString = bottomList.getFirst().getStyle();
                if (YLMathUtil.isNumeric(styleString)) {
                    return Integer.parseInt(styleString);
                }
            }
        }
        return -1;
    }

    @Override
    public String getTradeCode() {
        return tradeCode;
    }

    /**获取广告位的频次配置信息*/
    @Override
    public SparseArray<AdMarkNum> getMarkPos(String pageName) {
        // Cached results are kept until a later init(), so a page's mark_pos is parsed once per
        // config.
        SparseArray<AdMarkNum> result = markPos.get(pageName);
        if (result != null) { return result; }
        AdPageConfig adPageConfig = getAdConfig(pageName);
        if (adPageConfig != null) {
            String mark_pos = adPageConfig.getMark_pos();
            // Missing or empty mark_pos, or an empty parsed map, returns null and caches nothing,
            // so the page is looked up again on the next call.
            if (TextUtils.isEmpty(mark_pos)) return null;
            try {
                Gson gson = new Gson();
                Map<String,String> map = gson.fromJson(mark_pos, new TypeToken<Map<String,String>>(){}.getType());
                if(map == null || map.isEmpty()) return null;
                result = new SparseArray<>();
                // Each numeric key maps to a "min" or "min,max" string. For example, {"3":"2,5"}
                // gives key 3 with min 2 and max 5, and {"4":"1"} gives key 4 with min 1 and no
                // max set. Non-numeric keys or mins are skipped, and a max is read only when there
                // are exactly two parts.
                for (Map.Entry<String,String> entry : map.entrySet()) {
                    if (YLMathUtil.isNumeric(entry.getKey())) {
                        if (entry.getValue() == null) continue;
                        String[] value = entry.getValue().split(",");
                        if (value.length < 1 || !YLMathUtil.isNumeric(value[0])) continue;
                        AdMarkNum adMarkNum = new AdMarkNum();
                        if (value.length == 2 && YLMathUtil.isNumeric(value[1])) {
                            adMarkNum.setMax(Integer.parseInt(value[1]));
                        }
                        adMarkNum.setMin(Integer.parseInt(value[0]));
                        // HashMap iteration order is arbitrary, and SparseArray.append still keeps
                        // keys sorted when they arrive out of order.
                        result.append(Integer.parseInt(entry.getKey()), adMarkNum);
                    }
                }
                markPos.put(pageName, result);
            } catch (Exception e) {
                FSLogcat.e(TAG, "mark_pos parse error!->" + pageName);
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public AdClickConfig getAdClickConfig() {
        return adClickConfig;
    }

    @Override
    public AdShowConfig getAdShowConfig() {
        return adShowConfig;
    }



    /**
     * Applies the config saved in Preference at once, then fetches a fresh one. Both this method
     * and refreshAdConfig share mLastRequestMills, so each one throttles the other.
     */
    @Override
    public void requestAdConfig(String segType) {
        if (System.currentTimeMillis() - mLastRequestMills < 1000 * 5) return;     //5s内不允许重复请求
        mLastRequestMills = System.currentTimeMillis();

        // Replaying the saved copy makes the config available before the network answers.
        getPreferenceConfig();

        Map<String,String> params = new HashMap<>();
        params.put("os", "android");
        if (!TextUtils.isEmpty(segType)) params.put("sid", segType);

        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_AD_CONFIG), params, new YLICallBack<YLAdConfigEntity>() {
            @Override
            public void onSuccess(YLAdConfigEntity data) {
                createAdConfig(data);
            }

            @Override
            public void onError(int code, String httpCode, String msg) {
                // Clearing the timestamp after a failed request lets the next call go out without
                // waiting for the throttle window.
                mLastRequestMills = 0;
            }

            @Override
            public void onErrorWithInfo(int code, String httpCode, String url, String msg, String info) {}
        });
    }

    private void getPreferenceConfig() {
        try {
            String adConfig = Preference.instance().getString(Item.PREF_AD_CONFIG);
            if (!TextUtils.isEmpty(adConfig)) {
                YLAdConfigEntity entity = new Gson().fromJson(adConfig, YLAdConfigEntity.class);
                createAdConfig(entity);
            }
        } catch (Exception e) {
            // A stored copy that fails to parse is erased so it is not replayed next time.
            Preference.instance().putString(Item.PREF_AD_CONFIG, "");
            e.printStackTrace();
        }
    }


    private void createAdConfig(YLAdConfigEntity entity) {
        try {
            String adConfig = Preference.instance().getString(Item.PREF_AD_CONFIG);
            // Entities are compared with the stored copy by their Gson serialization. An unchanged
            // config is skipped only after one successful init, so the first entity, even the one
            // replayed from Preference, always reaches init.
            if (isCreate && !TextUtils.isEmpty(adConfig) && adConfig.equals(new Gson().toJson(entity))) {
                FSLogcat.e(TAG, "配置未发生变化~");
                return;
            }
            FSLogcat.e(TAG, "配置初始化中!");
            // A rejected entity is neither stored nor marks isCreate.
            if (!init(entity)) return;
            // A feed_play value of 2 switches the shared FeedConfig player style to 4; other
            // values leave it unchanged.
            if (entity.getData().getFeed_play() == 2) {
                FeedConfig.getInstance().setPlayerStyle(4);
            }
            isCreate = true;
            Preference.instance().putString(Item.PREF_AD_CONFIG, new Gson().toJson(entity));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while applying wipes the stored copy, so nothing is replayed on the next
            // request.
            Preference.instance().putString(Item.PREF_AD_CONFIG, "");
        }
    }

    /**
     * A refresh within 20 s of either call is dropped, and a request within 5 s of a refresh is
     * dropped as well; a failed refresh also resets the timestamp to 0.
     */
    @Override
    public void refreshAdConfig(String segType) {
        if (System.currentTimeMillis() - mLastRequestMills < 1000 * 20) return;     //20s内不允许重复请求
        mLastRequestMills = System.currentTimeMillis();

        //刷新时不读取本地缓存的配置，直接请求配置接口
        Map<String,String> params = new HashMap<>();
        params.put("os", "android");
        if (!TextUtils.isEmpty(segType)) params.put("sid", segType);

        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_AD_CONFIG), params, new YLICallBack<YLAdConfigEntity>() {
            @Override
            public void onSuccess(YLAdConfigEntity data) {
                createAdConfig(data);
            }

            @Override
            public void onError(int code, String httpCode, String msg) {
                mLastRequestMills = 0;
            }

            @Override
            public void onErrorWithInfo(int code, String httpCode, String url, String msg, String info) {}
        });
    }

}
