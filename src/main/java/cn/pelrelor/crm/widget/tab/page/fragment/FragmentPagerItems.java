package cn.pelrelor.crm.widget.tab.page.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The ogaclejapan utils-v4 FragmentPagerItems under this app's name: one titled page per fragment
 * class, built with with(context).add(title, class)...create().
 */
public class FragmentPagerItems extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.Creator {

        /**
         * Kept here because create() builds this app's list type with it.
         */
        private final Context context;

        public Creator(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Returns this Creator type, so a chain still reaches this create().
         */
        public Creator add(String title, Class<? extends Fragment> clazz) {
            super.add(title, clazz);
            return this;
        }

        /**
         * The pages added so far, in order.
         */
        @Override
        public FragmentPagerItems create() {
            FragmentPagerItems items = new FragmentPagerItems(context);
            // Copies the library's list into the app's subclass, which the adapter's constructor
            // takes.
            items.addAll(super.create());
            return items;
        }
    }
}
