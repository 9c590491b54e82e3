/*
 * Serializable data holder for one tag: an int id, a title, a checked flag and three int drawable
 * or background resource ids. Each field is read and written only through its own getter and
 * setter, with no checks, so null titles and any int values are accepted.
 */
package com.sydenex.client.oldbiz.widget.taggroup;

import java.io.Serializable;

/**
 * Tag
 * <ul>
 * <li>tag info
 * </ul>
 * 
 */
public class Tag implements Serializable {
    /**
     * A fixed serial version lets serialized tags be read back across builds, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private int id;
    private String title;
    private boolean isChecked;

    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;

    public Tag() {
    }

    /**
     * Only id and title are set here; the tag starts unchecked and its three resource ids stay 0.
     */
    public Tag(int _id, String _title) {
        id = _id;
        title = _title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
