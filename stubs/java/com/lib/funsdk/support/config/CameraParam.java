// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "Camera.Param" block.
package com.lib.funsdk.support.config;

public class CameraParam extends BaseConfig {
    public static final String CONFIG_NAME = "Camera.Param";

    private boolean pictureFlip;
    private boolean pictureMirror;

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }

    public boolean getPictureFlip() { return pictureFlip; }
    public void setPictureFlip(boolean flip) { pictureFlip = flip; }
    public boolean getPictureMirror() { return pictureMirror; }
    public void setPictureMirror(boolean mirror) { pictureMirror = mirror; }
}
