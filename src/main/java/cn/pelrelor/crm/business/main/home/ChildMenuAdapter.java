/*
 * Renders each child menu entry from the item_child_menu layout as an icon loaded by Glide, with
 * the entry's name below it.
 */
package cn.pelrelor.crm.business.main.home;

import android.widget.ImageView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.common.util.LogUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChildMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public ChildMenuAdapter() {
        super(R.layout.item_child_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean menuBean) {
        // The placeholder drawable stays in place until the bitmap from getIconUrl arrives;
        // asBitmap decodes the image as a still bitmap.
        Glide.with(mContext).asBitmap().load(menuBean.getIconUrl()).placeholder(R.drawable.user_color_e8e8e8_radius_8_bg).into((ImageView) holder.getView(R.id.ivChildMenu));
        holder.setText(R.id.tvChildMenu, menuBean.getMenuName());
        LogUtils.e("===ChildMenu==="+menuBean.getMenuName());
    }
}
