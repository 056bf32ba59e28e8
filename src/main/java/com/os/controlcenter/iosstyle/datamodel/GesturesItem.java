/*
 * Mutable pair of an int image value and a gesture name, both settable after construction.
 */
package com.os.controlcenter.iosstyle.datamodel;

public class GesturesItem {
    private int mImageGestures;
    private String mNameGestures;

    public GesturesItem(int mImageGestures, String mNameGestures) {
        this.mImageGestures = mImageGestures;
        this.mNameGestures = mNameGestures;
    }

    public int getImageGestures() {
        return mImageGestures;
    }

    public String getNameGestures() {
        return mNameGestures;
    }

    public void setImageGestures(int mImageGestures) {
        this.mImageGestures = mImageGestures;
    }

    public void setNameGestures(String mNameGestures) {
        this.mNameGestures = mNameGestures;
    }
}
