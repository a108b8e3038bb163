/*
 * Shows one content provider's profile header and a paged list of its videos, opened through start
 * with a Provider and a style. onCreate registers for events, builds the views, then reads the
 * intent. For a new provider id, initData resets the list and starts three requests: the first
 * video page, the provider info and the follow state. The list, page number and loading flags are
 * shared between getData and the load-more adapter's listener, which calls getData for further
 * pages. A follow click updates the provider locally at once, sends the change to the server and
 * posts events that other screens and this one receive.
 */
package com.draralio.sdk.ui.cp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.Job;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.listener.OnTimeClickListener;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.common.util.MemoryCache;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.UIBaseActivity;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.event.FollowListEvent;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.uibase.ui.adapter.HeaderAndFooterAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.draralio.sdk.uibase.ui.adapter.viewholder.OnCreateHolderListener;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.uibase.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CpDetailActivity extends UIBaseActivity {

    private ImageView avatar;
    private TextView cpName, desc, followNum, videoNum, followTv;
    private RecyclerView recyclerView;
    private LinearLayout llGetCpInfo;
    private GridLayoutManager manager;
    /**
     * Grid width in columns; spanSize equals it so a full-width row fills all 3 columns.
     */
    private static final int spanCount = 3;
    private static final int spanSize = 3;
    /**
     * Loaded videos, shown after one header row, so the item at list index i sits at adapter
     * position i + 1.
     */
    ArrayList<MediaInfo> list = new ArrayList<>();
    private LoadMoreAdapter mLoadMoreAdapter;
    private ImageView imgStyle;
    /**
     * 0 gives the three-column grid, 1 gives full-width rows drawn by PgcViewHolder; the style
     * icon toggles it.
     */
    private int style;
    private boolean isUgc = false;
    private CpVideoViewHolder holder;

    /**
     * Set by any follow click so onDestroy posts one more FollowListEvent.
     */
    private boolean isChange = false;
    private Provider provider;

    /**
     * Next page to request, starting at 1; getData increments it only after a page arrives with
     * data.
     */
    private int pg = 1;

    /**
     * Stops getData from starting a second request while one is in flight; every callback path
     * clears it.
     */
    private boolean isLoading = false;

    private boolean hasNoMore = false;

    private LoadMoreView mLoadMoreView;
    /**
     * Taps on the info container; reset to 0 only when the delayed copy runs.
     */
    private int tapCount = 0;
    private Job job;

    /**
     * The provider goes in as a Serializable under "Provider" and the style under "Style", the
     * keys getIntentData reads back.
     */
    public static void start(Context context, Provider provider, int style) {
        Intent intent = new Intent(context, CpDetailActivity.class);
        intent.putExtra("Provider", provider);
        intent.putExtra("Style", style);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xFF000000);
        }
        // Registered here and unregistered in onDestroy, so onFollowChanged receives FollowEvent
        // on the main thread for the activity's whole life.
        YLEventEngine.getDefault().register(this);
        setContentView(R.layout.yl_activity_cpdetail);
        // initView must run before getIntentData, which calls updateStyle and initData and so
        // needs manager, mLoadMoreAdapter and the header views to exist.
        initView();
        getIntentData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener((v -> onBackPressed()));
        recyclerView = findViewById(R.id.recycle_view);
        llGetCpInfo = findViewById(R.id.ll_container);
        llGetCpInfo.setOnClickListener(v -> copyUserInfoIfCheckOk());
        manager = new GridLayoutManager(this, spanCount);
        // Position 0 is the header and any position past list.size() is the load-more footer; both
        // span all 3 columns. With 20 videos, positions 1 to 20 take one column each and position
        // 21 takes the full row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return spanSize;
                }
                if (position > list.size()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        findViewById(R.id.title_head).setBackgroundColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpHeadBackColor()));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gaps apply only in grid style. Every item gets a 1 dp bottom gap; positions 1
                // and 2 get a 1 dp right gap, while position 3 gets none because 3 % 3 is 0, so no
                // gap is left after the third column.
                if (style == 0) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position > 0) {
                        outRect.left = UiUtil.dip2px(view.getContext(), 0);
                        outRect.bottom = UiUtil.dip2px(view.getContext(), 1);
                        if ((position % spanCount) != 0) {
                            outRect.right = UiUtil.dip2px(view.getContext(), 1);
                        } else {
                            outRect.right = UiUtil.dip2px(view.getContext(), 0);
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(manager);

        MultiAdapter adapter = new MultiAdapter();
        holder = new CpVideoViewHolder();
        adapter.register(holder);
        // The adapter holds the same list object that getData appends to, so after loading only
        // notify calls are needed.
        adapter.set(list);

        adapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header, so the tapped video is list.get(position - 1).
                if (position > 0) {
                    MediaInfo info = list.get(position - 1);
                    // Short videos open the vertical player with the loaded list, current page and
                    // video id for this provider; other videos go through FeedConfig.jump.
                    if (isUgc) {
                        if (provider == null) {
                            return;
                        }
                        LittlePageConfig config = new LittlePageConfig()
                                .setCpId(provider.getId())
                                .setNowPage(pg)
                                .setLittleType(YLLittleType.CP)
                                .setMediaList(list)
                                .setNowVideoId(info.getVideo_id());
                        YLLittleVideoActivity.start(CpDetailActivity.this, config);

                    } else {
                        FeedConfig.jump(CpDetailActivity.this, info);
                    }
                }
            }
        });

        adapter.setOnCreateHolderListener(new OnCreateHolderListener() {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // View type 100, which getType returns when style is 1, gets a PgcViewHolder; for
                // other types this listener returns null here and false from onBindHolder.
                if (viewType == 100) {
                    return PgcViewHolder.createViewHolder(parent);
                }
                return null;
            }

            @Override
            public boolean onBindHolder(int position, RecyclerView.ViewHolder holder, Object model) {
                if (holder instanceof PgcViewHolder) {
                    ((PgcViewHolder) holder).bindData((MediaInfo) model);
                    return true;
                }
                return false;
            }

            @Override
            public int getType(int position) {
                // style is read on each call, so the notifyDataSetChanged in updateStyle rebinds
                // rows with the new type.
                return style == 1 ? 100 : -99;
            }
        });

        // The layers are MultiAdapter inside the header adapter inside the load-more adapter,
        // which is why the header shifts every item by one position and the footer comes after the
        // last item.
        HeaderAndFooterAdapter headerAdapter = new HeaderAndFooterAdapter(adapter);
        headerAdapter.addHeaderView(getHeadView());
        mLoadMoreView = new LoadMoreView(this);
        mLoadMoreAdapter = new LoadMoreAdapter(headerAdapter, mLoadMoreView);
        mLoadMoreAdapter.setPreLoadNum(4);
        mLoadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }

            @Override
            public boolean hasMoreData() {
                return !hasNoMore;
            }

            @Override
            public boolean noData() {
                // Reports no data only while the list is empty.
                if (list.size() > 0) {
                    return false;
                }
                return true;
            }

            @Override
            public void load(int state) {
                // 1: loading, 2: no more data, 3: hide the footer
                switch (state) {
                    case 1:
                        mLoadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    case 2:
                        mLoadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        mLoadMoreView.dismiss();
                        break;
                }
            }
        });
        recyclerView.setAdapter(mLoadMoreAdapter);

        recyclerView.setBackgroundColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpContentColor()));
    }

    private View getHeadView() {
        View headerView = View.inflate(this, R.layout.yl_cpdetail_head, null);
        headerView.setBackgroundColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpHeadBackColor()));
        headerView.findViewById(R.id.video_head).setBackgroundColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpContentColor()));
        avatar = headerView.findViewById(R.id.iv_header);
        cpName = headerView.findViewById(R.id.nick_name);
        cpName.setTextColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpAuthorColor()));

        imgStyle = headerView.findViewById(R.id.im_list_style);
        desc = headerView.findViewById(R.id.desc);
        desc.setTextColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpDescColor()));
        videoNum = headerView.findViewById(R.id.num_video);
        followNum = headerView.findViewById(R.id.num_follow);
        followTv = headerView.findViewById(R.id.tv_follow);
        // The follow button is shown only to a logged-in user when follow display is enabled in
        // FeedConfig.
        if (YLUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow()) {
            followTv.setVisibility(View.VISIBLE);
        } else {
            followTv.setVisibility(View.GONE);
        }
        followTv.setOnClickListener(new OnTimeClickListener(1000L) {
            @Override
            public void onTimeClick(View v) {
                if (provider == null) {
                    return;
                }
                // followCp must run before the flag is flipped: it sends is_del 1 when the
                // provider is still marked followed, meaning unfollow, and 0 otherwise.
                followCp(provider);
                provider.setFollowd(!provider.isFollowd());
                // The fan count moves by one in the new direction: with 99 fans, following shows
                // 100 and unfollowing shows 98.
                provider.setFans(provider.getFans() + (provider.isFollowd() ? 1 : -1));
                followNum.setText(YLMathUtil.toRoundString(provider.getFans()));
                updateFollow(provider);
                //更新用户缓存显示
                MemoryCache.getInstance().put(provider.getId(), provider);
                // The event carries this same provider object, so onFollowChanged on this screen
                // also receives it and reapplies the state it already has.
                FollowEvent event = new FollowEvent();
                event.setProvider(provider);
                isChange = true;
                //更新所有关注列表
                YLEventEngine.getDefault().post(event);
                YLEventEngine.getDefault().post(new FollowListEvent());
                // The reported value is the state after the click: 1 when now followed, 0 when
                // not.
                ReporterEngine.instance().reportUserEvent(
                        UserEvent.CLICK_FOLLOW, provider.getId(), "", provider.isFollowd() ? 1 : 0);
            }
        });

        imgStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching only changes the layout and icon; isUgc, and with it the requested
                // video kind and the tap action, keeps the value set from the intent.
                if (style == 0) {
                    style = 1;
                } else {
                    style = 0;
                }
                updateStyle(style);

            }
        });

        TextView follow = headerView.findViewById(R.id.tv_follow_text);
        follow.setTextColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpAuthorColor()));
        headerView.findViewById(R.id.tv_follow_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView play = headerView.findViewById(R.id.video_container_title);
        play.setTextColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpAuthorColor()));
        followNum.setTextColor(ContextCompat.getColor(this, YLUIConfig.getInstance().getCpAuthorColor()));
        followNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return headerView;
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Events from any sender, this screen included, are shown only when they carry this
        // screen's provider, whose follow state they bring.
        if (event != null && event.getProvider() != null && provider != null
                && TextUtils.equals(provider.getId(), event.getProvider().getId())) {
            provider.setFollowd(event.getProvider().isFollowd());
            updateFollow(provider);
        }
    }

    /**
     * 关注/取消关注上传
     *
     * @param provider
     */
    public void followCp(final Provider provider) {
        // Nothing is sent without a login, and both callbacks ignore the result, so the local
        // state the caller already changed stays even if the request fails.
        if (YLUser.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<>();
            int isDelete = provider.isFollowd() ? 1 : 0;
            params.put("id", provider.getId());
            params.put("is_del", isDelete + "");
            params.put("user_hash", YLUser.getInstance().getUserHash());
            YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params,
                    new YLCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity result) {
                        }

                        @Override
                        public void onError(int code, String msg, String result) {

                        }
                    });

        }
    }

    /**
     * Needs a non-null provider; initData calls it only after checking.
     */
    public void checkFollow() {
        if (!YLUser.getInstance().isLogin()) {
            // Without a login the follow state comes from MemoryCache, which the follow click
            // fills through put.
            provider.setFollowd(MemoryCache.getInstance().isFollowd(provider.getId()));
            updateFollow(provider);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ids", provider.getId());
            params.put("user_hash", YLUser.getInstance().getUserHash());
            YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), params,
                    new YLCallBack<CpIsFollowEntity>() {
                        @Override
                        public void onSuccess(CpIsFollowEntity isFollowEntity) {
                            // Only the first cp entry is read since one id is sent; islike 1 means
                            // followed. A response that is not ok or has no entries leaves the
                            // state unchanged.
                            if (isFollowEntity.isOk() && isFollowEntity.getData().cp.size() > 0) {
                                provider.setFollowd(isFollowEntity.getData().cp.get(0).islike == 1);
                                updateFollow(provider);
                            }
                        }

                        @Override
                        public void onError(int code, String msg, String result) {
                        }
                    });
        }
    }

    /**
     * Switches text, colour and background between the followed and not-followed looks; only
     * followTv changes, not the fan count.
     */
    private void updateFollow(Provider provider) {
        if (provider.isFollowd()) {
            followTv.setText("已关注");
            followTv.setTextColor(followTv.getContext().getResources().getColor(R.color.yl_color_9));
            followTv.setBackgroundResource(R.drawable.yl_ui_bg_cp_followed);
        } else {
            followTv.setText("+ 关注");
            followTv.setTextColor(followTv.getContext().getResources().getColor(R.color.yl_FF5698F5));
            followTv.setBackgroundResource(R.drawable.yl_ui_bg_cp_follow);
        }
    }

    /**
     * Style 0 restores the header- and footer-aware lookup from initView; style 1 makes every
     * position span all 3 columns, one video per row. notifyDataSetChanged then rebinds so getType
     * returns the new view type.
     */
    private void updateStyle(int style) {
        if (style == 0) {
            imgStyle.setImageResource(R.drawable.yl_icon_ugc_style);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return spanSize;
                    }
                    if (position > list.size()) {
                        return spanSize;
                    } else {
                        return 1;
                    }
                }
            });
        } else {
            imgStyle.setImageResource(R.drawable.yl_icon_pgc_style);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSize;
                }
            });
        }
        mLoadMoreAdapter.notifyDataSetChanged();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        Provider newProvider = null;
        if (intent != null) {
            newProvider = (Provider) intent.getSerializableExtra("Provider");
            // Style defaults to 0, the grid with short videos, when the extra is absent.
            style = intent.getIntExtra("Style", 0);
        }

        if (style == 0) {
            isUgc = true;
        } else {
            isUgc = false;
        }
        holder.setUgc(isUgc);
        updateStyle(style);
        // Data reloads only on first open or when the new provider has a different id; a repeat
        // intent for the same provider only reapplies the style. Both ids must be non-null for
        // this comparison.
        if (provider == null || (newProvider != null && !newProvider.getId().equals(provider.getId()))) {
            provider = newProvider;
            initData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntentData read this new intent rather than the one that first
        // started the activity.
        setIntent(intent);
        getIntentData();
    }

    private void initData() {
        if (provider != null) {
            ImageLoader.loadCpRound(avatar, provider.getAvatar());
            cpName.setText(provider.getName());
            // Clears the old provider's videos and goes back to page 1 before requesting, and
            // getData then resets hasNoMore for page 1.
            list.clear();
            pg = 1;
            mLoadMoreAdapter.notifyDataSetChanged();
            // These three requests run independently; getCpInfo may replace provider while the
            // others are in flight.
            getData();
            getCpInfo();
            checkFollow();
        }
    }

    private void getCpInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", provider.getId());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_CP_INFO), params,
                new YLCallBack<CpInfo>() {
                    @Override
                    public void onSuccess(CpInfo result) {
                        if (result.getData() != null) {
                            // The provider object is replaced by the server's copy, keeping the
                            // follow state already known. Later follow clicks and checks act on it.
                            result.getData().setFollowd(provider.isFollowd());
                            provider = result.getData();
                            desc.setText(provider.getAword());
                            // An empty aword is replaced by a fixed placeholder text.
                            if (TextUtils.isEmpty(provider.getAword())) {
                                desc.setText("这个人很懒，什么都没有留下");
                            }
                            followNum.setText(YLMathUtil.toRoundString(provider.getFans()));
                            videoNum.setText(YLMathUtil.toRoundString(provider.getVideos()));
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String detail) {
                    }
                });
    }

    public void getData() {
        // A call while a page is loading is dropped rather than queued.
        if (isLoading) return;
        isLoading = true;
        if (pg == 1) {
            hasNoMore = false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", provider.getId());
        // Pages hold 20 items; video_type is 2 for short videos and 1 otherwise.
        params.put("sz", "20");
        params.put("pg", pg + "");
        params.put("video_type", "" + (isUgc ? 2 : 1));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), params,
                new YLCallBack<MediaList>() {
                    @Override
                    public void onSuccess(MediaList result) {
                        // A missing body only clears the flag; pg stays the same, so the next
                        // request asks for the same page again.
                        if (result == null || result.getData() == null) {
                            isLoading = false;
                            return;
                        }
                        // The header holds position 0, so new items start at list.size() + 1: with
                        // 20 loaded, a second page of 20 is inserted at positions 21 to 40.
                        int first = list.size() + 1;
                        list.addAll(result.getData());
                        mLoadMoreAdapter.notifyItemRangeInserted(first, result.getData().size());
                        isLoading = false;
                        pg++;
                        // A page shorter than 20 counts as the last. When the total is an exact
                        // multiple of 20, one more request that returns an empty page is needed to
                        // find the end.
                        if (result.getData().size() < 20) {
                            hasNoMore = true;
                            mLoadMoreView.show(LoadMoreView.Type.NODATA);
                        }

                    }

                    @Override
                    public void onError(int code, String msg, String detail) {
                        // On error the footer shows the no-data state, but hasNoMore stays false
                        // and pg is unchanged.
                        isLoading = false;
                        mLoadMoreView.show(LoadMoreView.Type.NODATA);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If any follow changed here, follow lists get one more refresh event on exit, posted
        // before this screen unregisters.
        if (isChange) {
            YLEventEngine.getDefault().post(new FollowListEvent());
        }
        YLEventEngine.getDefault().unregister(this);
    }


    @Override
    protected boolean enableHugeIntentStartActivity() {
        return true;
    }

    private void copyUserInfoIfCheckOk() {
        tapCount++;
        // From the tenth tap on, each tap turns on FSLogcat.DEBUG and cancels and reschedules the
        // copy for 100 ms later. A quick burst of taps therefore copies once, after the last tap.
        if (tapCount > 9) {
            if (job != null) {
                job.cancel();
            }
            FSLogcat.DEBUG = true;
            job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    tapCount = 0;
                    copyText();
                }
            }, 100);
        }

    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the access key, the device udid and the package name as plain text, one per line,
        // then shows a short toast.
        ClipData clipData = ClipData.newPlainText("text", "accessKey = " + FSDevice.Client.getAccessKey() + "\nudid = " + FSUdid.getInstance().get() + "\npackageName = " + getPackageName());
        clipboard.setPrimaryClip(clipData);
        ToastUtil.show(this, "粘贴去吧");
    }

}
