/*
 * Image folder model whose equality depends on the path alone.
 */
package me.nereo.multi_image_selector.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 文件夹实体
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;

    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null paths as equal; a non-Folder argument makes the cast
        // throw, so identity comparison decides instead.
        try {
            Folder other = (Folder) o;
            return TextUtils.equals(other.path, path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
