/*
 * Pairs a name string with an Android Drawable, both set once through the constructor.
 */
package com.zaltefen.prepr.newmodel.ChatModule;

import android.graphics.drawable.Drawable;

public class ChatFunction {
    private String Name;
    private Drawable drawable;

    public ChatFunction(String name,Drawable drawable){
        this.Name=name;
        this.drawable=drawable;
    }
}
