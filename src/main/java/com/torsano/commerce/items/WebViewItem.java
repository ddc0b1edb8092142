/*
 * Shows an HTML fragment in a list row. The bound String is loaded as markup into a CustomWebView
 * after the view's settings are reapplied on each bind.
 */
package com.torsano.commerce.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.custom.CustomWebView;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

public class WebViewItem extends BaseItemBinder<String, WebViewItem.ViewHolder> {
    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_webview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, String img, int position) {
        // Settings are applied on every bind rather than once at creation, so a recycled holder
        // always ends up with the same configuration.
        WebSettings setting = holder.mWebView.getSettings();
        setting.setBlockNetworkImage(false);//加载网络图片
        setting.setSupportZoom(false);//不支持缩放
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setDefaultFontSize(16);
        // A fresh WebChromeClient is installed on each bind; the anonymous subclass overrides
        // nothing.
        holder.mWebView.setWebChromeClient(new WebChromeClient() {
        });
        // img carries markup, loaded as a text/html document in UTF-8 with no base URL, so
        // relative links in it have no site to resolve against.
        holder.mWebView.loadDataWithBaseURL(null, img, "text/html", "UTF-8", "");
    }

    @Override
    protected int getItemViewType(String bean) {
        return bean == null ? 0 : 1;
    }

    static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.content_webview)
        CustomWebView mWebView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
