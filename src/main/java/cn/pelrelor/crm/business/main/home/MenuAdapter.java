/*
 * Renders each top-level menu as a title above a three-column grid of its children. A tap on a
 * child records its menuId on the application, then routes either to a web page or to an ARouter
 * path.
 */
package cn.pelrelor.crm.business.main.home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean menuBean) {
        holder.setText(R.id.tvMenuName, menuBean.getMenuName());
        List<MenuBean> childMenuList = menuBean.getChildMenuList();
        // Every bind builds a fresh child adapter and grid layout, so a recycled row never keeps
        // the previous menu's children.
        ChildMenuAdapter adapter = new ChildMenuAdapter();
        RecyclerView rvChildMenu = holder.getView(R.id.rvChildMenu);
        rvChildMenu.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvChildMenu.setAdapter(adapter);
        adapter.replaceData(childMenuList);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MenuBean childMenu = (MenuBean) quickAdapter.getData().get(position);
            CrmApplication.getCrmApplication().setMenuId(childMenu.getMenuId());
            try {
                // Codes starting with http open the /base/web route with a URL that carries
                // menuId. Any other code is used as the route path itself. A null code or a
                // navigation failure lands in the catch, which shows the exception text as a
                // warning toast.
                if (childMenu.getMenuCode().startsWith("http")) {
                    ARouter.getInstance().build("/base/web").withString("menuId", childMenu.getMenuId()).withString("url", getH5Url(childMenu)).navigation();
                } else {
                    ARouter.getInstance().build(childMenu.getMenuCode()).withString("menuId", childMenu.getMenuId()).navigation();
                }
            }catch (Exception e){
                Toasty.warning(BaseApplication.getInstance(),e.toString()).show();
            }
        });
    }

    /**
     * Appends menuId as a query parameter, using & when the code already has a query. For menuId
     * 7, page?x=1 becomes page?x=1&menuId=7, while page becomes page?menuId=7.
     */
    private String getH5Url (MenuBean menuBean){
        String url = menuBean.getMenuCode();
        String menuId = menuBean.getMenuId();
        if (url.contains("?")) {
            url = url + "&menuId=" + menuId;
        } else {
            url = url + "?menuId=" + menuId;
        }
        return url;
    }
}
