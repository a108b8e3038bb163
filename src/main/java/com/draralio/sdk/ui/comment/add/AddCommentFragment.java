/*
 * Bottom-sheet dialog where the user types a comment for one video and sends it to the comment
 * service. The video id goes into the fragment arguments under "video_id" and is read back in
 * onCreate. send builds signed parameters from the trimmed text and the current user's hash. The
 * request callback either shows a toast, or marks the comment as added, posts an AddCommentEvent
 * and dismisses. The sending flag stops a second tap from starting another request while one is in
 * flight, and onDismiss reports the added flag to the listener the host set.
 */
package com.draralio.sdk.ui.comment.add;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;

import java.util.Map;

/**
 * Input sheet for a new comment. A comment the server takes posts AddCommentEvent and closes the
 * sheet; the dismiss listener learns whether one was added.
 */
public class AddCommentFragment extends DialogFragment {

    /**
     * Called on every dismissal; added is true once a send in this sheet has succeeded and is
     * never reset to false afterwards.
     */
    public interface OnDismissListener {
        void onDismiss(boolean added);
    }

    /**
     * Null when the fragment has no arguments; it is sent as-is both in the request and in the
     * posted event.
     */
    private String videoId;
    private boolean added;
    /**
     * Set before the request and cleared in both callbacks, so taps between sending and the reply
     * are ignored.
     */
    private boolean sending;
    private OnDismissListener onDismissListener;

    /**
     * The id is kept in the arguments bundle, which the framework restores when it recreates the
     * fragment; a field set directly would be lost then.
     */
    public static AddCommentFragment newInstance(String videoId) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheet);
        videoId = getArguments() == null ? null : getArguments().getString("video_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_add_comment, container, false);
        final EditText input = view.findViewById(R.id.et_add_comment);
        view.findViewById(R.id.tv_add_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input that is only whitespace arrives empty and send
                // drops it.
                send(input.getText().toString().trim());
            }
        });
        return view;
    }

    private void send(String content) {
        // Empty text or a pending request returns without sending anything and without any
        // message.
        if (TextUtils.isEmpty(content) || sending) {
            return;
        }
        sending = true;
        // The base params come first, then the video, content and user hash are added, and the
        // full map is signed last; any new param must be put in before the signing call.
        Map<String, String> param = CommentParams.getBaseParams();
        param.put("video_id", videoId);
        param.put("content", content);
        param.put("user_hash", YLUser.getInstance().getUserHash());
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_ADD), CommentParams.getSignedMap(param),
                new YLCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        sending = false;
                        // A null body or one that is not ok counts as a failure; sending is
                        // already cleared, so the user can tap send again.
                        if (entity == null || !entity.isOk()) {
                            ToastUtil.show(requireContext(), "评论失败");
                            return;
                        }
                        // added is set before dismissing so that the onDismiss below reports true.
                        added = true;
                        AddCommentEvent event = new AddCommentEvent();
                        event.setVideoID(videoId);
                        YLEventEngine.getDefault().post(event);
                        // Allows the sheet to close even if the reply arrives after the host has
                        // saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(int code, String status, String msg) {
                        sending = false;
                        // Shows the message passed to the error callback rather than the fixed
                        // failure text.
                        ToastUtil.show(requireContext(), msg);
                    }
                });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for any dismissal, including back or a tap outside; then added is false unless an
        // earlier send succeeded.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(added);
        }
    }
}
