/*
 * Request body naming one image by ID; imageId defaults to 0.
 */
package com.cyvatro.momo.bean.request;

public class ImageUnlock {
    int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
