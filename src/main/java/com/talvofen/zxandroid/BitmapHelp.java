/*
 * Lazily creates one BitmapUtils instance from the first context passed and returns it afterwards;
 * later contexts are ignored.
 */
package com.talvofen.zxandroid;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
    private static BitmapUtils bitmapUtils;
    private  BitmapHelp(){}
    public static BitmapUtils getBitmapUtils(Context appContext){
        if(bitmapUtils==null){
            bitmapUtils= new BitmapUtils(appContext);
        }
        return bitmapUtils;
    };
}
