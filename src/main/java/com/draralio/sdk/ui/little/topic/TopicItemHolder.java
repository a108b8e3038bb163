/*
 * Binds one row of the topic list: rank number, rounded cover, title, video count with view text,
 * and a highlight when the row's topic is the current one. The list owner sets the current topic
 * id through setCurrentTopicId before rows are bound. Ranks 1 to 3 get their own colours and the
 * rest are grey.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TopicItemHolder extends BaseViewHolder<TopicList.TopicEntity> {

    @IntDef({STYLE_PGC,STYLE_UGC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style{}
    /**
     * Style values for setStyle: STYLE_PGC resizes the cover to 120 by 68 dp, and any other style
     * leaves the layout size alone.
     */
    public static final int STYLE_PGC = 1;
    public static final int STYLE_UGC = 2;

    private ImageView imageView;
    private TextView textTitle;
    private TextView textNum;
    private TextView textDesc;
    private String topicID;
    private RelativeLayout mRoot;

    /**
     * Rank colours for positions 0, 1 and 2, indexed directly by getColorForPosition.
     */
    private String[] colors = new String[]{"#E66400","#EA9A50","#FFE127"};

    public TopicItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_topic);
    }

    public void setCurrentTopicId(String topicId){
        topicID = topicId;
    }

    public void setStyle(@Style int style){

        if (imageView == null) return;

        if (style == STYLE_PGC){
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = FSScreen.dip2px(imageView.getContext(),120);
            params.height = FSScreen.dip2px(imageView.getContext(),68);
        }
    }

    @Override
    protected void initView() {

        mRoot = itemView.findViewById(R.id.item_root);
        textNum = itemView.findViewById(R.id.text_num);
        imageView = itemView.findViewById(R.id.img_topic_item);
        textTitle = itemView.findViewById(R.id.item_topic_title);
        textDesc = itemView.findViewById(R.id.item_topic_desc);
    }

    @Override
    public void onBindViewHolder(TopicList.TopicEntity data, List<TopicList.TopicEntity> dataList) {

        if (data == null) return;

        // A negative position leaves the number text and its colour unchanged.
        int holderPos = getViewHolderPosition();

        if (holderPos >= 0){

            textNum.setText(String.valueOf(holderPos + 1));
            textNum.setTextColor(getColorForPosition(holderPos));

        }

        if (!TextUtils.isEmpty(data.getCover())){
            // Corner radius is 5dp in pixels; an empty cover URL clears the previous image.
            ImageLoader.loadRound(imageView,data.getCover(),FSScreen.dip2px(imageView.getContext(),5));
        } else {
            ImageLoader.load(imageView, null);
        }

        textTitle.setText(data.getTitle());
        // The video count and its label, a line break, then the view text.
        textDesc.setText(String.format("%s个视频\n%s",data.getVideo_num(),data.getView_dis()));
        // Both branches set a colour because a recycled row may still carry an earlier highlight;
        // the selected colour is white at alpha 0x33, about 20 percent.
        if (isSelect(data)){
            mRoot.setBackgroundColor(Color.parseColor("#33ffffff"));
        }else {
            mRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    /**
     * Position 0 gives "#E66400" and position 4 gives grey "#9E9E9E"; negative positions use the
     * first colour.
     */
    private int getColorForPosition(int holderPos) {

        if (holderPos < 0){
            holderPos = 0;
        }
        if (holderPos > 2){
            return Color.parseColor("#9E9E9E");
        }
        return Color.parseColor(colors[holderPos]);

    }

    private boolean isSelect(TopicList.TopicEntity data){

        // When no current id has been set, only a topic whose own id is null matches.
        return data != null && TextUtils.equals(data.getTopic_id(),topicID);
    }
}
