// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only POST here; xUtils has more methods.
	 */
	public enum HttpMethod {
		POST
	}
}
