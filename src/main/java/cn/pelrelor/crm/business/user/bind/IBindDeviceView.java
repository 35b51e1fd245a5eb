/*
 * Lets the presenter show the device panel, status text and bind button.
 */
package cn.pelrelor.crm.business.user.bind;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface IBindDeviceView {

    LinearLayout getLlUI();
    TextView getTvBindStatus();
    TextView getTvBind();

}
