package cn.pelrelor.crm.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ogaclejapan SmartTabLayout under this app's name; setViewPager is the library's.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML; no defStyle constructor is offered.
     */
    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
