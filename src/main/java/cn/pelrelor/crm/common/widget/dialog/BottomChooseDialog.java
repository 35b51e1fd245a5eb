/*
 * A bottom sheet dialog that shows a title, a left and a right button, and a wheel picker of
 * strings. The nested Builder makes the dialog in its constructor and then writes straight into
 * the dialog's private views, which it can reach as a nested class. Call setChoices before
 * setDefaultChoosed, because setChoices puts the picker back on index 0. Click handlers are
 * attached only in create(). The right button then reports the picked index and its text, and the
 * left button only cancels.
 */
package cn.pelrelor.crm.common.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.widget.picker.NumberPickerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Topic: 底部弹窗
 */

public class BottomChooseDialog extends BottomSheetDialog {

    /**
     * Filled once in the constructor from the inflated layout. The Builder reads and changes them
     * directly.
     */
    private TextView tvLeft, tvMid, tvRight;
    private NumberPickerView picker;

    public BottomChooseDialog(@NonNull Context context) {
        super(context);
        // Inflated with no parent. setContentView below places the view inside the bottom sheet
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_pop, null);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvMid = view.findViewById(R.id.tvMid);
        tvRight = view.findViewById(R.id.tvRight);
        picker = view.findViewById(R.id.picker);
        setContentView(view);
    }

    /*选择器定位*/
    public void setChoosed(int index) {
        // -1 means "nothing chosen" and leaves the picker where it is.
        if (index == -1) {
            return;
        }
        picker.getDisplayedValues();
        picker.getMaxValue();
        // No range check is done here, so the index must lie within the values the picker
        // currently holds.
        picker.setValue(index);

    }

    /*刷新数据*/
    public void refreshChoices(String[] choices) {
        // An empty array keeps the old values. Otherwise index 0 is picked and the maximum becomes
        // the last index, so three choices give a maximum of 2.
        if (choices.length > 0) {
            picker.setDisplayedValuesAndPickedIndex(choices, 0, true);
            picker.setMaxValue(choices.length - 1);
        }
    }

    /**
     * Collects the title, button texts, choices and listener into one dialog instance, and
     * create() returns that same instance.
     */
    public static class Builder {

        private BottomChooseDialog dialog;
        /**
         * Kept in step with the picker by the value-change listener and read again from the picker
         * when the right button is clicked.
         */
        private int choice;
        private String[] mChoices;

        private ChooseListener listener;

        /**
         * Only sets the field. The picker is not moved, and a click on the right button overwrites
         * the field with the picker's value.
         */
        public void setChoice(int choice) {
            this.choice = choice;
        }

        public Builder(Context context) {
            this.dialog = new BottomChooseDialog(context);
        }

        public Builder setTitle(String text) {
            dialog.tvMid.setVisibility(View.VISIBLE);
            dialog.tvMid.setText(text);
            return this;
        }

        /**
         * The value is reset to 0 here, so any default chosen earlier is lost.
         */
        public Builder setChoices(String[] choices) {
            this.mChoices = choices;
            dialog.picker.setDisplayedValues(choices);
            dialog.picker.setMinValue(0);
            dialog.picker.setMaxValue(choices.length - 1);
            dialog.picker.setValue(0);
            return this;
        }

        /**
         * The picker is moved first, so this takes effect only when it is called after setChoices.
         */
        public Builder setDefaultChoosed(int choice) {
            dialog.picker.setValue(choice);
            this.choice = choice;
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
         * Calling create() again replaces the listeners on the same dialog.
         */
        public BottomChooseDialog create() {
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
                    // The dialog is cancelled first, and the listener runs afterwards. For
                    // example, picking index 2 of {"A","B","C"} calls onChoose(2, "C").
                    dialog.cancel();
                    // The values and the choice are re-read from the picker, so a later
                    // refreshChoices or setChoosed on the dialog is reflected here.
                    mChoices = dialog.picker.getDisplayedValues();
                    choice = dialog.picker.getValue();
                    if (listener != null)
                        listener.onChoose(choice, mChoices[choice]);
                }
            });

            dialog.picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Only mirrors the picker for the Builder's field. The click handler reads
                    // getValue() again anyway.
                    choice = newVal;
                    LogUtils.e(oldVal + "====onValueChange===" + newVal);
                }
            });
            return dialog;
        }

    }

    /**
     * Receives the picked index together with the text shown at that index.
     */
    public interface ChooseListener {
        void onChoose(int choice, String text);
    }
}
