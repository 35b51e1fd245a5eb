/*
 * A bottom sheet dialog that shows a title, a left and a right button, and a list in a
 * RecyclerView fed by an adapter the caller supplies. The Builder sets up the views of a dialog it
 * creates itself and attaches the button handlers in create(). The Builder has no adapter setter,
 * so setAdapter is called on the dialog. The right button cancels the dialog and then calls a
 * listener that takes no arguments, so the caller must read the selection from its own adapter.
 */
package cn.pelrelor.crm.common.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Topic: 底部弹窗
 */

public class BottomSelectDialog extends BottomSheetDialog {

    /**
     * Kept so that setAdapter can build its layout manager.
     */
    private Context context;
    private BaseQuickAdapter adapter;
    private TextView tvLeft, tvMid, tvRight;
    private RecyclerView rvSelect;

    public BottomSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_pop, null);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvMid = view.findViewById(R.id.tvMid);
        tvRight = view.findViewById(R.id.tvRight);
        rvSelect = view.findViewById(R.id.rvSelect);
        setContentView(view);

    }


    /*携带数据*/
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;

        // If the layout has no rvSelect view, the adapter is stored but nothing is shown.
        if (rvSelect != null) {
            // A fresh vertical LinearLayoutManager is set each time an adapter is given.
            rvSelect.setLayoutManager(new LinearLayoutManager(context));
            rvSelect.setAdapter(adapter);
        }
    }

    /**
     * Works like the choose dialog's Builder, but without choices or a default index.
     */
    public static class Builder {

        private BottomSelectDialog dialog;

        private ChooseListener listener;


        public Builder(Context context) {
            this.dialog = new BottomSelectDialog(context);
        }

        public Builder setTitle(String text) {
            dialog.tvMid.setVisibility(View.VISIBLE);
            dialog.tvMid.setText(text);
            return this;
        }


        public Builder setLeftButton(String text) {
            dialog.tvLeft.setText(text);
            return this;
        }

        public Builder setRightButton(String text) {
            dialog.tvRight.setText(text);
            return this;
        }

        public Builder setOnChooseListener(ChooseListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * Finds the Material bottom sheet container by its id. Passing false stops the sheet from
         * being hidden by dragging it down.
         */
        public Builder setPullDownCancelable(boolean cancel) {
            BottomSheetBehavior bsb = BottomSheetBehavior.from(
                    dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
            bsb.setHideable(cancel);
            return this;
        }

        /**
         * The handlers are attached only here, so they are missing if create() is skipped.
         */
        public BottomSelectDialog create() {
            dialog.tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels without calling the listener.
                    dialog.cancel();
                }
            });

            dialog.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled first, and the listener runs afterwards.
                    dialog.cancel();
                    if (listener != null)
                        listener.onChoose();
                }
            });

            return dialog;
        }

    }

    /**
     * Called with no data, because the selection lives in the caller's adapter.
     */
    public interface ChooseListener {
        void onChoose();
    }
}
