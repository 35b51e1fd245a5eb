package cn.pelrelor.crm.widget.tab.page.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * The ogaclejapan utils-v4 FragmentPagerItemAdapter under this app's name: a FragmentPagerAdapter
 * over FragmentPagerItems; getPage(position) is the library's and returns the fragment made for
 * that page (null before the ViewPager has made it).
 */
public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    /**
     * fm owns the page fragments; pages gives their titles, classes and order.
     */
    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
