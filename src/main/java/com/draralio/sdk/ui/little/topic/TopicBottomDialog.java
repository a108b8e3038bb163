/*
 * Shows a bottom-anchored dialog that lists topics and reports which topics were shown and which
 * one was tapped. newInstance packs the video id, video type and topic list into the arguments,
 * and onCreate unpacks them. onCreateDialog then sizes the window, and onViewCreated binds the
 * list and sends the show report. Each row holder receives the id of the topic that contains the
 * current video, so that row can be highlighted. Tapping a row reports the click, posts a
 * TopicEvent carrying the topic id and dismisses the dialog; the close icon only dismisses it.
 */
package com.draralio.sdk.ui.little.topic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.event.TopicEvent;

import java.util.List;

public class TopicBottomDialog extends DialogFragment {

    private Context mContext;

    /**
     * The values travel in the argument Bundle, so they come back if the system recreates the
     * fragment; the topic list goes in through putSerializable.
     */
    public static TopicBottomDialog newInstance(String videoId, int type, TopicList topicList) {

        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putInt("video_type", type);
        args.putSerializable("topic_list", topicList);
        TopicBottomDialog fragment = new TopicBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private String videoId;
    private int videoType;
    private TopicList topicList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the fields keep their defaults: null id, type 0 and null list.
        if (getArguments() != null){
            videoId = getArguments().getString("video_id");
            videoType = getArguments().getInt("video_type");

            topicList = (TopicList) getArguments().getSerializable("topic_list");
        }

        // Kept for onCreateDialog, which the fragment lifecycle runs after onCreate.
        mContext = getContext();

    }

    private RecyclerView recyclerView;
    private ImageView close;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the dialog's size comes from the window attributes set in
        // onCreateDialog, not from the layout root's params.
        return inflater.inflate(R.layout.layout_topic_fragment,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Runs on every view creation, after the list has been bound.
        reportTopicShow();

    }

    private void reportTopicShow() {

        // A missing or empty list sends no report at all.
        if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()){

            // Topic ids are joined with commas and no trailing separator: ids 7, 9 and 12 give
            // "7,9,12".
            StringBuilder topicId = new StringBuilder();
            for (int i = 0;i < topicList.getTopicList().size();i++){

                topicId.append(topicList.getTopicList().get(i).getTopic_id());
                if (i < topicList.getTopicList().size() - 1) topicId.append(",");
            }
            ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_SHOW,"topicfeed",topicId.toString());
        }
    }

    private void initView(View view) {

        recyclerView = view.findViewById(R.id.recycle_view);

        close = view.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        adapter = new YLRecycleAdapter<TopicList.TopicEntity>()
                .itemCreator(new IViewHolderCreator<TopicList.TopicEntity>() {
                    @Override
                    public BaseViewHolder<TopicList.TopicEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        TopicItemHolder holder = new TopicItemHolder(context,parent);
                        // The lookup runs again for every holder created; rows whose topic id
                        // equals the result get the highlight background.
                        holder.setCurrentTopicId(findTopicIDByVideoID());
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener<TopicList.TopicEntity>() {
                    @Override
                    public void onClick(View view, int position, TopicList.TopicEntity topicEntity) {

                        // A null entity is ignored, so nothing is reported and the dialog stays
                        // open.
                        if (topicEntity == null) return;
                        ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_CLICK,"topicfeed",topicEntity.getTopic_id());
                        // The chosen topic id reaches other components only through the event bus;
                        // the dialog itself does not switch topics.
                        YLEventEngine.getDefault().post(new TopicEvent(topicEntity.getTopic_id()));
                        dismiss();
                    }
                });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setDataList(topicList.getTopicList());
    }

    /**
     * Returns the id of the first topic, in list order, whose video list holds a video with the
     * current video id, or null when no topic does. TextUtils.equals treats two nulls as equal, so
     * a null video id matches a video whose id is also null.
     */
    private String findTopicIDByVideoID() {

        if (topicList != null && topicList.getTopicList() != null){

            List<TopicList.TopicEntity> datas = topicList.getTopicList();
            for (TopicList.TopicEntity entity : datas){

                if (entity.getVideo_list() != null){

                    for (MediaInfo video: entity.getVideo_list()) {

                        if (TextUtils.equals(video.getVideo_id(),videoId)){
                            return entity.getTopic_id();
                        }
                    }
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Depends on mContext, which onCreate has already set.
        Dialog dialog = new Dialog(mContext, R.style.BottomSheet);
        Window window  = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed height of 464dp, converted to pixels for the window.
        lp.height = FSScreen.dip2px(getContext(), 464);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Width is the shorter screen side. On a 2340 by 1080 screen in landscape, the dialog is
        // 1080 pixels wide and centred at the bottom.
        lp.width = Math.min(FSScreen.getScreenWidth(getContext()), FSScreen.getScreenHeight(getContext()));
        window.setAttributes(lp);
        // A tap outside the window dismisses the dialog without any click report.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    YLRecycleAdapter<TopicList.TopicEntity> adapter;
}
