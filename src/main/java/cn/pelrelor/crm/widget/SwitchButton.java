package cn.pelrelor.crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The kyleduo switch with a change listener in this app's shape. OnChanged fires whenever the
 * checked state changes through setChecked or a user toggle; setCheckedNoEvent and
 * setCheckedImmediatelyNoEvent (inherited) change the state without firing it.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(final OnChangedListener listener) {
        // Null removes this listener and any other OnCheckedChangeListener set before.
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        // Replaces any OnCheckedChangeListener set before, since the button holds only one.
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // buttonView is this switch, passed on as the View.
                listener.OnChanged(buttonView, isChecked);
            }
        });
    }

    public interface OnChangedListener {
        void OnChanged(View view, boolean checkState);
    }
}
