/*
 * Callback that receives the current search text so a listener can filter.
 */
package com.zaltefen.prepr.interfaces;

public interface SearchListner {
    void searchFilter(String searchText);

}
