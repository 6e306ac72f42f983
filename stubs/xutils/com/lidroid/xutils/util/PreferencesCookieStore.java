// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves:
// MainActivity only declares a field of this type.
package com.lidroid.xutils.util;

/**
 * Empty here, unlike xUtils' cookie store.
 */
public class PreferencesCookieStore {
}
