/*
 * Shows a themed loading popup with an image and an optional caption. The caption given to the
 * constructor is held until onCreate, which runs on the first show(). onCreate inflates
 * dialog_loading, applies the caption, and loads icon_loading into the image through Glide with
 * the constructor's context.
 */
package cn.pelrelor.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrelor.crm.R;

import com.bumptech.glide.Glide;

/**
 * 文件描述：Loading 加载框
 */

public class LoadingDialog extends Dialog {

    private Context mContext;
    private String mLoadingText;
    private ImageView imgLoading;
    private AppCompatTextView tvLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
    }

    public LoadingDialog(Context context, String loadingText) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
        this.mLoadingText = loadingText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        imgLoading = findViewById(R.id.imgLoading);
        tvLoading = findViewById(R.id.tvLoading);
        // A null or empty caption leaves the layout's own text.
        setLoadingText(mLoadingText);
        Glide.with(mContext).load(R.mipmap.icon_loading).into(imgLoading);
    }

    private void setLoadingText(String text) {
        if (tvLoading != null && !TextUtils.isEmpty(text)) {
            tvLoading.setText(text);
        }
    }
}
