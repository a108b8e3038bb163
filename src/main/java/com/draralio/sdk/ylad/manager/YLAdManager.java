/*
 * Manages one fragment's ads. place reads a position's first_pos and interval_num, makes an engine
 * for each slot, and either inserts it into the list or hangs it on a MediaInfo. Every engine made
 * is kept so that reset can destroy them all. View holders are pooled by style: detach returns a
 * holder to the pool, attach takes it out, and getViewHolder reuses a free one before inflating a
 * new one.
 */
package com.draralio.sdk.ylad.manager;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.adapter.viewholder.BaseViewHolder;
import com.draralio.sdk.ylad.adapter.viewholder.LittleViewHolder;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.YLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The ads of one page: makes their engines, places them in the page's list, lends view holders
 * by style and destroys the engines on reset.
 */
public class YLAdManager {
    private static final int STYLE_LITTLE = 10;
    private final Fragment fragment;
    private ViewGroup playerContainer;
    /**
     * Every engine from getEngine, in creation order, for reset.
     */
    private final List<YLAdEngine> engines = new ArrayList<>();
    /**
     * Free holders, keyed by the style tag set in getViewHolder.
     */
    private final SparseArray<LinkedList<BaseViewHolder>> freeHolders = new SparseArray<>();

    private YLAdManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public static YLAdManager with(Fragment fragment) {
        return new YLAdManager(fragment);
    }

    public YLAdManager playerContainer(ViewGroup playerContainer) {
        this.playerContainer = playerContainer;
        return this;
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    /**
     * Each call makes a new engine, even for the same name and id.
     */
    public IYLAdEngine getEngine(YLAdConstants.AdName adName, String id) {
        YLAdEngine engine = (YLAdEngine) AdEngineService.instance.createEngine(adName, id);
        engine.setManager(this);
        engines.add(engine);
        return engine;
    }

    public void insertEngineByName(YLAdConstants.AdName adName, List list) {
        insertEngineByName(adName, "", list);
    }

    /**
     * Puts an engine into the list at first_pos, then after every interval_num items.
     */
    public void insertEngineByName(YLAdConstants.AdName adName, String id, List list) {
        place(adName, id, list, true);
    }

    /**
     * Hangs an engine on the video at first_pos, then on every (interval_num + 1)th video.
     */
    public void attachEngineByName(YLAdConstants.AdName adName, List list) {
        place(adName, "", list, false);
    }

    private void place(YLAdConstants.AdName adName, String id, List list, boolean insert) {
        if (list == null) return;
        // The config key is the name's value followed by the id, and a null id adds nothing. No
        // config means no engines.
        AdPageConfig config = AdConfigService.service.getAdConfig(adName.value + (id == null ? "" : id));
        if (config == null) return;
        // Negative values count as 0. For example, first_pos 2 and interval_num 3 give step 4, and
        // inserting into 10 items puts engines at 2, 6 and 10, leaving 3 items between ads.
        int step = Math.max(config.getInterval_num(), 0) + 1;
        for (int p = Math.max(config.getFirst_pos(), 0); p < list.size(); p += step) {
            // The engine is made and kept for reset before the item is checked, so a slot holding
            // no MediaInfo still gets one.
            IYLAdEngine engine = getEngine(adName, id).setPosition(p);
            if (insert) {
                list.add(p, engine);
            } else if (list.get(p) instanceof MediaInfo) {
                ((MediaInfo) list.get(p)).setAdEngine(adName.value, engine);
            }
        }
    }

    /**
     * Only the engines are dropped; the holder pool is kept.
     */
    public void reset() {
        for (YLAdEngine engine : engines) engine.onDestroy();
        engines.clear();
    }

    /**
     * A free holder of this style, or a new one (style 10 is the little-video page).
     */
    public BaseViewHolder getViewHolder(int style) {
        LinkedList<BaseViewHolder> free = freeHolders.get(style);
        if (free != null && !free.isEmpty()) return free.removeFirst();
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        BaseViewHolder holder = style == STYLE_LITTLE
                ? new LittleViewHolder(inflater.inflate(R.layout.yl_ad_holder_little, null))
                : new BaseViewHolder(inflater.inflate(R.layout.yl_ad_holder_feed, null));
        // The attach and detach calls unbox this style tag, so holders passed to them must come
        // from here.
        holder.itemView.setTag(R.id.ad_holder_style, style);
        return holder;
    }

    public void onHolderAttachedToWindow(BaseViewHolder holder) {
        LinkedList<BaseViewHolder> free = freeHolders.get((Integer) holder.itemView.getTag(R.id.ad_holder_style));
        // A holder on screen leaves the pool, so getViewHolder cannot hand it out twice.
        if (free != null) free.remove(holder);
    }

    public void onHolderDetachedFromWindow(BaseViewHolder holder) {
        int style = (Integer) holder.itemView.getTag(R.id.ad_holder_style);
        if (freeHolders.get(style) == null) freeHolders.put(style, new LinkedList<BaseViewHolder>());
        // The contains check keeps a holder that is detached twice from entering the pool twice.
        if (!freeHolders.get(style).contains(holder)) freeHolders.get(style).add(holder);
    }
}
