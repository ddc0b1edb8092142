/*
 * Registers a React Native image view, backed by a Fresco drawee controller, under the name
 * "RCTImageView". Three React props are forwarded to it.
 */
package com.torsano.jalrevio.reactnative.widget;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.image.ImageResizeMode;
import com.facebook.react.views.image.ReactImageView;

public class ReactImageManager extends SimpleViewManager<ReactImageView> {

    public static final String REACT_CLASS = "RCTImageView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public ReactImageView createViewInstance(ThemedReactContext context) {
        return new ReactImageView(context, Fresco.newDraweeControllerBuilder(), null);
    }

    @ReactProp(name = "src")
    public void setSrc(ReactImageView view, ReadableArray source) {
        // The source array goes to the view as it arrives; nothing here checks its entries.
        view.setSource(source);
    }

    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    public void setBorderRadius(ReactImageView view, float borderRadius) {
        // The default of 0 applies when the prop is absent or reset, which gives square corners.
        view.setBorderRadius(borderRadius);
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(ReactImageView view, String resizeMode) {
        // React Native's helper maps the resize-mode string, such as "cover" or "contain", to the
        // matching Android scale type.
        view.setScaleType(ImageResizeMode.toScaleType(resizeMode));
    }

}
