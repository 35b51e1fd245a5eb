package cn.pelrelor.crm.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts under three names. Each call returns a new Toast that is not shown until the
 * caller calls show(). The three kinds look the same here.
 */
public class Toasty {

    /**
     * All three are LENGTH_SHORT; none of them styles, queues or cancels earlier toasts.
     */
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
