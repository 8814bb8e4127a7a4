// Replacement for the SimpleTipDialog library (not served here): a title, two tips and two buttons
// whose listeners decide what happens; the close button, when asked for, only dismisses.
package com.xici.library.simpletipdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lombok.Data;

public class SimpleTipDialog extends Dialog {
    private final Builder builder;

    public SimpleTipDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(builder.isCancelable());
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (builder.isShowCloseBtn()) {
            addButton(layout, "关闭", null);
        }
        for (String tip : new String[]{builder.getTitle(), builder.getMainTip(), builder.getSubTip()}) {
            TextView view = new TextView(getContext());
            view.setText(tip);
            layout.addView(view);
        }
        addButton(layout, builder.getLeftBtnTxt(), builder.getLeftClickListener());
        addButton(layout, builder.getRightBtnTxt(), builder.getRightClickListener());
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, final OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SimpleTipDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(button);
    }

    @lombok.Builder
    @Data
    public static class Builder {
        private String title;
        private String mainTip;
        private String subTip;
        private String leftBtnTxt;
        private String rightBtnTxt;
        private boolean cancelable;
        private boolean showCloseBtn;
        private boolean canceledOnTouchOutside;
        private OnClickListener leftClickListener;
        private OnClickListener rightClickListener;
    }

    public interface OnClickListener {
        void onClick(SimpleTipDialog tipDialog);
    }
}
