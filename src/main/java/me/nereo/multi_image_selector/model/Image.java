/*
 * Image model with path, name and date, equal to another image when their paths match ignoring
 * case.
 */
package me.nereo.multi_image_selector.model;

/**
 * 图片实体
 */
public class Image {
    public String path;
    public String name;
    public long date;

    public Image(String path, String name, long date){
        this.path = path;
        this.name = name;
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // A non-Image argument makes the cast throw, so identity comparison decides instead.
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
