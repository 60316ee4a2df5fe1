/*
 * Single-method callback through which HttpRequest delivers response text or null.
 */
package com.jalromex.httputils;

public interface HttpRequestCallback<T>{
	
	public abstract void onResult(T result);
	
}
