/*
 * Callback that reports a chosen category by its boxed Long id.
 */
package com.zaltefen.prepr.interfaces;

public interface selectCategory {
    void selectCategroy(Long categoryid);

}
