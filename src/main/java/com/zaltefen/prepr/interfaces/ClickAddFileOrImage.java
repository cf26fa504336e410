/*
 * Callback with two handlers, one for images and one for files, each given an int position.
 */
package com.zaltefen.prepr.interfaces;

public interface ClickAddFileOrImage {

    void clickImage(int pos);

    void clickFile(int pos);
}
