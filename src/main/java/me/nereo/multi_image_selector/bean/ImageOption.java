/*
 * Serializable record of a path, a count starting at zero and an unselected flag.
 */
package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

public class ImageOption implements Serializable {
    private static final long serialVersionUID = -76818163613936L;
    public String path;
    public int count = 0;
    public boolean selected = false;
}
