/*
 * Bottom entry view that shows one topic's title and view text, refreshed through upDateTopic.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.view.LittleBottomView;

/**
 * 底部的话题入口view
 */
public class TopicEnterView extends LittleBottomView {

    TextView textTitle;
    TextView textDesc;

    public TopicEnterView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View onCreateView(Context context, @Nullable ViewGroup parent) {
        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // one and findViewById searches the inflated children.
        View view = inflate(context, R.layout.yl_layout_topic_bottom,this);

        textTitle = findViewById(R.id.text_topic_title);
        textDesc = findViewById(R.id.text_topic_desc);

        return view;
    }

    public void upDateTopic(TopicList.TopicEntity topic){

        // A null topic leaves the current texts in place.
        if (topic != null){

            textTitle.setText(topic.getTitle());
            textDesc.setText(topic.getView_dis());
        }
    }
}
