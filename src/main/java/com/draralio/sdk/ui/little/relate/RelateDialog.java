/*
 * Dialog that shows the relate loading layout. Its back text calls an optional listener and its
 * close icon dismisses it. The listener is read only when the back text is clicked, so it may be
 * set before or after show.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.ui.R;

public class RelateDialog extends Dialog {
    OnButtonClickListener listener;

    public RelateDialog(Context context) {
        super(context, R.style.AlertDialogTransparent);
    }

    protected RelateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected RelateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: the back key cancels the dialog, but a touch outside does
        // not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_relate_loading);
        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap on the back text does nothing.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the back text, which receives the clicked view.
     */
    public interface OnButtonClickListener {
        void onClick(View v);
    }

}
