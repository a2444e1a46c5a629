/*
 * An image entry of url, position index and file name. The constructor never sets ossUrl, so it
 * stays null until assigned.
 */
package com.zx.wzdsb.bean;

public class SimpleImageData {
    public String url;
    public int index;
    public String picName;
    public String ossUrl;

    public SimpleImageData(String url, int index, String picName) {
        this.url = url;
        this.index = index;
        this.picName = picName;
    }
}
