/*
 * Bottom sheet that lists videos related to one video in a two-column grid and opens the
 * little-video player from a tapped item. The video id travels in the fragment arguments from
 * newInstance and is read in onCreate. It drives the fetch in onViewCreated, after the grid and
 * adapter exist. Fetched items refill the dataList the adapter is bound to, so the grid refreshes
 * in place. A tap rotates the list to start at the tapped item, launches the player in relate mode
 * without ads and reports the play; dismissal is passed on to an optional listener.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class RelateBottomDialog extends DialogFragment {
    public static final int spanCount = 2;
    /**
     * The same list object is given to the adapter in initView; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing the current items.
     */
    private final List<MediaInfo> dataList = new ArrayList<>();

    /**
     * Set in onCreate, which runs before onCreateDialog, so the dialog can be built from it.
     */
    private Context mContext;
    private String videoId;

    YLRecycleAdapter<MediaInfo> adapter;
    private DialogInterface.OnDismissListener listener;

    /**
     * Keeps the id in the arguments under "video_id", so a re-created fragment can still read it.
     */
    public static RelateBottomDialog newInstance(String videoId) {

        RelateBottomDialog fragment = new RelateBottomDialog();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Without arguments, videoId stays null and getRelateById requests nothing.
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout parameters are applied to the root.
        return inflater.inflate(R.layout.layout_relate_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The fetch comes after initView, so adapter exists when the answer arrives.
        getRelateById(videoId);
    }

    private void initView(View view) {
        RecyclerView mRecycleView = view.findViewById(R.id.recycle_view);
        ImageView mClose = view.findViewById(R.id.img_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup viewGroup, int viewType) {
                        return new RelateItemHolder(context, viewGroup);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View view, int position, MediaInfo bean) {
                        if (bean == null) return;
                        onItemClick(position, bean);
                    }
                });
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Binds the still-empty shared list; the fetch fills it later.
        adapter.setDataList(dataList);
    }

    private void onItemClick(int position, MediaInfo videoInfo) {
        if (dataList == null || dataList.isEmpty()) return;
        // Clamps position into range; for example, position 7 in a 5-item list becomes 4.
        if (position < 0) position = 0;
        if (position > dataList.size() - 1) position = dataList.size() - 1;
        // Rotation puts the tapped item first and keeps the circular order: items A B C D with
        // position 2 give C D A B.
        List<MediaInfo> rotatedList = new ArrayList<>();
        rotatedList.addAll(dataList.subList(position, dataList.size()));
        rotatedList.addAll(dataList.subList(0, position));

        LittlePageConfig littlePage = new LittlePageConfig()
                .setLittleType(YLLittleType.RELATE)
                .setAdEnable(false)
                .setMediaList(rotatedList);
        YLLittleVideoActivity.start(requireContext(), littlePage);

        if (videoInfo != null) {
            // Reports the source video id together with the tapped video's id.
            ReporterEngine.instance().reportRelateEvent(UserEvent.REC_PLAY,
                    videoId, videoInfo.getVideo_id());
        }
    }

    private void getRelateById(String videoId) {
        // A null or empty id means no request, so the grid stays empty.
        if (TextUtils.isEmpty(videoId)) return;
        YLDataRequest.instance().getRelateVideos(videoId, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                if(null != data && null != data.getData()){
                    // Clear then addAll keeps the adapter's reference valid; a null answer keeps
                    // the current items and shows a toast.
                    dataList.clear();
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChange();
                }else{
                    ToastUtil.show(getContext(),"数据获取失败");
                }
            }

            @Override
            public void onError(int code, String eType, String msg) {
                // Any failure only shows a toast and leaves the grid unchanged.
                ToastUtil.show(getContext(),"数据获取失败");
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses mContext from onCreate and the BottomSheet style.
        Dialog mDialog = new Dialog(mContext, R.style.BottomSheet);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed height of 460dp, converted to pixels for the screen density.
        lp.height = FSScreen.dip2px(getContext(), 460);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Width is the shorter screen side, so a 1080 by 2340 screen gives 1080 in both portrait
        // and landscape.
        lp.width = Math.min(FSScreen.getScreenWidth(getContext()), FSScreen.getScreenHeight(getContext()));
        window.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal handling.
        if (listener != null) listener.onDismiss(dialog);
    }

}
