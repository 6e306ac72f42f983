// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves.
// inject() binds a holder's annotated view fields; the app marks none (it looks its views up
// itself), so there is nothing here to bind.
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {
	public static void inject(Object handler, View view) {
	}
}
