/*
 * Immutable serializable summary built once through the constructor from a path name, a file count
 * and a first image path. Only the two paths have getters, so the count shows up only in toString.
 */
package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

public class SelectedImage implements Serializable {
    private static final long serialVersionUID = -76818163613936121L;
    private String pathName;
    private int fileCount;
    private String firstImagePath;

    public SelectedImage(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    @Override
    public String toString() {
        return "SelectedImage{" +
                "pathName='" + pathName + '\'' +
                ", fileCount=" + fileCount +
                ", firstImagePath='" + firstImagePath + '\'' +
                '}';
    }
}
