/*
 * Shows a bottom-anchored dialog that lists the comments of one video and, depending on the
 * comment type, offers a row for adding a comment. newInstance packs the video ID, comment type
 * and origin code into the arguments, and onCreate reads them back. onViewCreated finds the views
 * and wires the click listeners, then onActivityCreated builds a CommentManager around the list
 * and loading view and starts the request. Opening the add-comment sheet requires a logged-in,
 * valid user and passes that same CommentManager to the sheet as its dismiss listener. On
 * dismissal the dialog notifies an optional external listener, then the comment-hide callback that
 * the origin code selects.
 */
package com.draralio.sdk.ui.comment.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentManager;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

public class CommentDialog extends DialogFragment {

    /**
     * Set in onAttach and again in onViewCreated; onCreateDialog runs before onViewCreated, so it
     * depends on the value from onAttach.
     */
    private Context mContext;
    private String mVideoId;

    private CommentManager mCommentManager;

    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private View mClose;
    private View mInputCommentLayout;

    private View rootView;

    /**
     * Origin code: 0 selects the feed callback and 10 the little-video callback in onDismiss; any
     * other value notifies neither.
     */
    private int from = 0;
    /**
     * Values above 1 show the add-comment row. The default of 2 only holds when the fragment has
     * no arguments.
     */
    private int commentType = 2;
    /**
     * The keys written here must match the ones onCreate reads. Because the values travel in the
     * arguments bundle, they are restored when the fragment is recreated.
     */
    public static CommentDialog newInstance(String video_id, int commentType,int from) {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", video_id);
        bundle.putInt("comment_type",commentType);
        bundle.putInt("from",from);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the dialog is built without newInstance; then mVideoId
        // stays null, from stays 0 and commentType stays 2.
        if (getArguments() != null) {
            mVideoId = getArguments().getString("video_id");
            from = getArguments().getInt("from");
            commentType = getArguments().getInt("comment_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.yl_fragment_comment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        initView(view);
        initListeners();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.BottomSheet);
        Window window = dialog.getWindow();
        // Clears the decor padding so the content fills the width and height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed height of 464 dp converted to pixels. The width is the smaller of the two screen
        // values, so with 1080 and 2340 it is 1080 in either orientation.
        lp.height = FSScreen.dip2px(getContext(), 464);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.width =Math.min(FSScreen.getScreenWidth(getContext()),FSScreen.getScreenHeight(getContext()));
        window.setAttributes(lp);
        // Touching outside the dialog dismisses it, which runs onDismiss below.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initView(View view) {
        mLoadingView = view.findViewById(R.id.loading_view);
        mClose = view.findViewById(R.id.ic_close_comment);
        mInputCommentLayout = view.findViewById(R.id.layout_add_comment);

        // A type of 1 or lower hides the row, which leaves no way to open the add-comment sheet.
        if (commentType > 1) {
            mInputCommentLayout.setVisibility(View.VISIBLE);
        } else {
            mInputCommentLayout.setVisibility(View.GONE);
        }

        mRecyclerView = view.findViewById(R.id.rv_video);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListeners() {
        mInputCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before validity. Each failure shows its own toast and returns
                // without opening the sheet.
                if (!YLUser.getInstance().isLogin()) {
                    // 未登陆
                    ToastUtil.show(mContext, R.string.yl_like_comment_must_login);
                    return;
                }
                if (!YLUser.getInstance().isValid()) {
                    // 未绑定手机号
                    ToastUtil.show(mContext, R.string.yl_like_comment_phone);
                    return;
                }

                AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(mVideoId);
                // mCommentManager is read at click time, after onActivityCreated has built it.
                addCommentFragment.setOnDismissListener(mCommentManager);
                addCommentFragment.show(getFragmentManager() ,AddCommentFragment.class.getSimpleName());
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is built here because it needs mRecyclerView and mLoadingView, which
        // initView has already found.
        mCommentManager = new CommentManager.Builder()
                .setContext(mContext)
                .setFragmentManager(getFragmentManager())
                .setRecycler(mRecyclerView)
                .setLoadingView(mLoadingView)
                .build();
        mCommentManager.setCommentType(commentType);
        mCommentManager.request(mVideoId);
        mLoadingView.show(LoadingView.Type.LOADING);
    }

    /**
     * Optional external listener, set through setOnDissmissListener and called on every dismissal.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener is notified before the configuration callbacks.
        if(onDismissListener!=null)
            onDismissListener.onDismiss(dialog);
        // Each branch checks that its callback is not null before passing the video ID.
        switch (from){
            case 0:
                if(FeedConfig.getInstance().getCommentCallback() != null)FeedConfig.getInstance().getCommentCallback().onCommentHide(mVideoId);
                break;
            case 10:
                if(LittleVideoConfig.getInstance().getCommentCallback()!=null)LittleVideoConfig.getInstance().getCommentCallback().onCommentHide(mVideoId);
                break;
        }

    }

    /**
     * Replaces any earlier listener; passing null stops the external notification.
     */
    public void setOnDissmissListener(DialogInterface.OnDismissListener dismissListener){
        this.onDismissListener = dismissListener;
    }
}
