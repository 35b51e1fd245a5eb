package cn.pelrelor.crm.common.util.update.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 按钮点击
 * </pre>
 */

public interface OnButtonClickListener {

    /**
     * @param id 1：取消 0：立即更新
     */
    void onButtonClick(@ID int id);

    /**
     * Values for the ID annotation: 0 means update now and 1 means cancel.
     */
    int UPDATE = 0;
    int CANCEL = 1;
    /**
     * Source-only retention, so the annotation marks allowed ids but is discarded on compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ID { }
}
