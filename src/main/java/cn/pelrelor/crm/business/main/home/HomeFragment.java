/*
 * Shows the home menu as a vertical list of sections, where MenuAdapter renders each section with
 * its own grid of child entries. The first list comes from the fragment arguments in initData.
 * Later lists arrive through refreshMenu, the IHomeView callback that HomePresenter can drive.
 */
package cn.pelrelor.crm.business.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.common.base.BaseNoRefreshFragment;
import cn.pelrelor.crm.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseNoRefreshFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;

    private List<MenuBean> menuBeans;
    private MenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.fragment_home, inflater);
    }


    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initData() {
        // Requires arguments that hold a serializable MenuBean list under the key menuBeans.
        // Without arguments, getArguments returns null and this line throws.
        menuBeans = (List<MenuBean>) getArguments().getSerializable("menuBeans");
        adapter = new MenuAdapter();
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMenu.setAdapter(adapter);
        adapter.replaceData(menuBeans);
        LogUtils.e( "=xt==initData===");
    }

    @Override
    public void refreshMenu(List<MenuBean> menuBeans) {
        // A null list is replaced by an empty one, so the adapter clears its rows instead of
        // receiving null.
        if (menuBeans==null){
            menuBeans = new ArrayList<>();
        }
        // Calls that arrive before initData has created the adapter are dropped.
        if(adapter!=null){
            adapter.replaceData(menuBeans);
        }
        LogUtils.e(menuBeans+ "=xt==refreshMenu==="+adapter);
    }

    @Override
    public void hiddenAllErrorPage() {

    }
}
