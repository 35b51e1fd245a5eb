/*
 * Backs an image grid whose list holds up to five image paths plus one trailing null while there
 * is room, and the null entry renders as an add button. Tapping the add cell checks permission
 * request 102, then opens the Matisse picker for the remaining slots with request code 10000.
 * addNewImgs takes the picked paths. Adding and deleting both keep a single trailing add cell and
 * ask QuickCollectionActivity to resize the image area.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.util.ScreenUtils;
import cn.pelrelor.crm.common.util.image.ImageLoadUtils;
import cn.pelrelor.crm.common.util.permission.PermissionUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Collection;

/**
 * 快速收款页面图片列表adapter
 */
public class AddImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public final int REQUEST_CODE_CHOOSE = 10000;
    public final int MAX_IMG_NUM = 5;

    public AddImgAdapter() {
        super(R.layout.item_add_img);
        // The list starts with only the add cell.
        mData.add(null);
    }

    public void addNewImgs(Collection<? extends String> newData) {
        mData.addAll(newData);
        // Every null is removed, including the old add cell, so at most one is appended below. For
        // example, [a, null] plus [b, c] gives [a, null, b, c] and then [a, b, c, null].
        while (mData.remove(null)) {
        }
        if (mData.size() < MAX_IMG_NUM) {
            mData.add(null);
        }
        if (mContext instanceof QuickCollectionActivity) {
            // The size here counts the add cell, so two images plus the add cell keep the 431dp
            // height, and anything larger uses 529dp.
            if (mData.size()<=3){
                ((QuickCollectionActivity) mContext).refreshImages(ScreenUtils.dp2px(431));
            }else{
                ((QuickCollectionActivity) mContext).refreshImages(ScreenUtils.dp2px(529));
            }

        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item != null) {
            helper.setGone(R.id.ivDelete, true);
            ImageLoadUtils.getInstance().loadCornerSizeImage(
                    item,
                    R.drawable.user_color_e8e8e8_radius_8_bg,
                    ScreenUtils.dp2px(8),
                    ScreenUtils.dp2px(90),
                    ScreenUtils.dp2px(90),
                    helper.getView(R.id.ivQa));
        } else {
            helper.setGone(R.id.ivDelete, false);
            helper.setImageResource(R.id.ivQa, R.drawable.xt_user_add_img);
        }

        helper.getView(R.id.ivQa).setOnClickListener(v -> {
            if (item == null) {
                PermissionUtil permissionUtil = new PermissionUtil(((BaseActivity) mContext));
                if (permissionUtil.isNotHavePermision(102) ) {
                    permissionUtil.showPermissionDialog(
                            "拍照需要访问您的相机权限，以及访问拍照后读取照片所需的存储权限。",
                            102);
                } else {
                    Matisse.from(((Activity) mContext))
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(MAX_IMG_NUM - (mData.size() - 1))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showPreview(false)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, mContext.getPackageName() + ".fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });

        helper.getView(R.id.ivDelete).setOnClickListener(v -> {
            if (item != null) {
                mData.remove(item);
                // The add cell is dropped if present and re-appended when there is room, so it
                // stays last. With five images there was no null, and deleting one leaves four
                // images plus a new add cell.
                mData.remove(null);
                if (mData.size() < MAX_IMG_NUM) {
                    mData.add(null);
                }
                notifyDataSetChanged();
                // Only size 3, meaning two images plus the add cell, shrinks the area back to
                // 431dp. Other sizes keep the current height.
                if (mData.size() == 3) {
                    if (mContext instanceof QuickCollectionActivity) {
                        ((QuickCollectionActivity) mContext).refreshImages(ScreenUtils.dp2px(431));
                    }
                }
            }
        });
    }
}
