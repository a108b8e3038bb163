/*
 * Shows the current topic's title and rank at the top, plus a bottom strip that cycles through the
 * titles of all topics with a slide-up animation. upDateInfo changes the top text; on every change
 * after the first, it shows a hint with the new rank and title for 1500 ms and then fades the
 * regular text back in. While the view is attached, a job on the main dispatcher calls
 * upDateBottomText. That method takes the next topic from getNextTopicInfo, a wrap-around cursor
 * over the list given to setTopicList. Taps on the bottom strip go to the listener from
 * setClickListener, and onDestroy and detaching cancel pending work.
 */
package com.draralio.sdk.ui.little.topic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.Job;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;

/**
 * 顶部话题信息和底部滚动的话题view
 */
public class TopicInfoView extends FrameLayout{

    TopicList topicList;

    TextView textTop;
    TextView textDesc;

    /**
     * Last topic given to upDateInfo; it stays null until the first call, which is how the hint is
     * skipped that first time.
     */
    TopicList.TopicEntity currentTopic;

    RelativeLayout rlBottom;
    TextView textBottom;
    /**
     * Holds the outgoing title while it slides away; visible only while an animation runs.
     */
    TextView textBottomPre;
    /**
     * Handle of the scheduled bottom-text updates; each attach replaces it.
     */
    Job job;
    /**
     * The pending task that ends the hint, kept so onDestroy can remove it.
     */
    Runnable hintRunnable;

    View.OnClickListener clickListener;
    LinearLayout hintContainer;
    TextView hintTop;
    TextView hintTitle;

    public TopicInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public TopicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    private void initView(Context context) {

        inflate(context,R.layout.yl_layout_topic,this);

        textTop = findViewById(R.id.text_top_title);
        textDesc = findViewById(R.id.text_top_desc);

        textBottom = findViewById(R.id.text_topic_title);
        textBottomPre = findViewById(R.id.text_topic_title_pre);

        rlBottom = findViewById(R.id.rl_topic);
        hintContainer = findViewById(R.id.ll_topic_hint);
        // Setting a null listener still makes the hint clickable, so taps on it are consumed
        // instead of passing to the views beneath.
        hintContainer.setOnClickListener(null);
        hintTop = findViewById(R.id.text_hint_top);
        hintTitle = findViewById(R.id.text_hint_title);

        rlBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The forwarded view is the bottom strip itself.
                if (clickListener != null) clickListener.onClick(view);
            }
        });
    }

    public void upDateInfo(TopicList.TopicEntity topic){

        if (topic == null) return;
        // Topics are compared by reference, so an equal but separate entity still counts as a
        // change.
        if (topic == currentTopic) return;
        if (currentTopic != null){

            // Positions start at zero, so topic position 2 is shown as "TOP 3".
            hintTop.setText(String.format("TOP %s",topic.getTopicPos() + 1 ));
            hintTitle.setText(topic.getTitle());
            hintContainer.setVisibility(VISIBLE);
            textTop.setVisibility(GONE);
            textDesc.setVisibility(GONE);

            // After 1500 ms the hint is hidden, and the top title and description fade from alpha
            // 0 to 1 over 500 ms.
            hintContainer.postDelayed(hintRunnable = new Runnable() {
                @Override
                public void run() {

                    hintContainer.setVisibility(GONE);
                    textTop.setVisibility(VISIBLE);
                    textDesc.setVisibility(VISIBLE);
                    doAlphaAnimation(textTop,0,1f,500);
                    doAlphaAnimation(textDesc,0,1f,500);
                }
            },1500);
        }
        currentTopic = topic;
        // A null title or description keeps the previous text.
        if (topic.getTitle() != null){
            textTop.setText(topic.getTitle());
        }
        if (topic.getView_dis() != null){
            textDesc.setText(String.format("TOP %s  %s",topic.getTopicPos() + 1,topic.getView_dis()));
        }

    }

    public void setTopicList(TopicList list){
        this.topicList = list;
    }

    private void doAlphaAnimation(View view, float from, float to, long time) {

        // The property name "Alpha" resolves to setAlpha on the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"Alpha",from,to);
        animator.setDuration(time);
        animator.start();
    }

    private void doScaleAnimation(View view, float from, float to, long time) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"scaleX",from,to);
        animator.setDuration(time);
        animator.start();
    }

    private void doTranslateAnimation(View view,float from,float to,long time){

        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",from,to);
        animator.setDuration(time);
        // The listener always acts on textBottomPre, whichever view is animated. It shows the
        // outgoing copy when a slide starts, then resets its offset to 0 and hides it when the
        // slide ends.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                if (textBottomPre != null) textBottomPre.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                if (textBottomPre != null) {
                    textBottomPre.setTranslationY(0);
                    textBottomPre.setVisibility(INVISIBLE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public void onDestroy(){

        if (hintContainer != null) hintContainer.removeCallbacks(hintRunnable);
        if (textTop != null) textTop.clearAnimation();
        if (textDesc != null) textDesc.clearAnimation();
        if (job != null) job.cancel();
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Runs once right away so the strip is filled on attach. Before the first layout the
        // height is 0, so this first change shows no movement.
        upDateBottomText();
        // The same update is handed to the scheduler on the main dispatcher with a 3500 ms time
        // value.
        job = YLCoroutineScope.instance.executeTime(Dispatcher.MAIN,new Runnable() {
            @Override
            public void run() {

                upDateBottomText();
            }
        },3500);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The repeating job belongs to one attachment; the next attach starts a new one.
        if (job != null) job.cancel();
    }

    private void upDateBottomText() {

        TopicList.TopicEntity topic = getNextTopicInfo();
        if (textBottom != null && topic != null){

            // The slide distance is the view's own height. With 60 pixels, the old text moves from
            // 0 to -60 while the new text rises from 60 to 0, both over 300 ms.
            int height = textBottom.getHeight();

            // The old text must be copied before textBottom is overwritten.
            textBottomPre.setText(textBottom.getText());
            doTranslateAnimation(textBottomPre,0,-height,300);
            textBottom.setText(topic.getTitle());
            doTranslateAnimation(textBottom,height,0,300);
        }
    }

    int index = 0;

    /**
     * Topics are taken in order and wrap around: with 3 topics, calls return positions 0, 1, 2, 0,
     * 1 and so on.
     */
    TopicList.TopicEntity getNextTopicInfo(){

        // With no list, or an empty one, the method returns null and the index does not advance.
        if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()){

            int target = index % topicList.getTopicList().size();
            index ++;
            if (target >= topicList.getTopicList().size()){
                target = topicList.getTopicList().size() - 1;
            }
            return topicList.getTopicList().get(target);
        }
        return null;
    }
}
