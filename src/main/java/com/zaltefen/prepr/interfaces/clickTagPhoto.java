/*
 * Callback reporting a tapped photo by its name and list position.
 */
package com.zaltefen.prepr.interfaces;

public interface clickTagPhoto {
    void clickPHoto(String name, int pos);
}
