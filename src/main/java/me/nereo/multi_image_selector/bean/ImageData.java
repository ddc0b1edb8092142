/*
 * Serializable holder for a text string and a hint string, both defaulting to empty.
 */
package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

public class ImageData implements Serializable {
    private static final long serialVersionUID = 2187561010440314104L;

    public String text="";
    public String hint="";
}
