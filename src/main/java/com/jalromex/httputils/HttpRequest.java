/*
 * Wraps AsyncHttpClient for an Activity: each call sends a GET, a form POST or a multipart upload,
 * then hands the body text to the one HttpRequestCallback given at construction, or null on
 * failure. One ProgressDialog belongs to each instance. When isShow is set, a request shows it at
 * the start and dismisses it at the end, but only while the Activity is not finishing. After
 * setCache supplies a directory, GET responses are kept for an hour, and cached text is returned
 * without a network call.
 */
package com.jalromex.httputils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.jalromex.cache.ACache;
import com.jalromex.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.apache.http.Header;

public class HttpRequest {
	
	/**
	 * Builds the dialog and is checked with isFinishing before each show or dismiss, so dialog
	 * calls are skipped once the Activity is closing.
	 */
	private Activity context;
	private ProgressDialog mpDialog;
	private HttpRequestCallback callback;
	private ACache aCache;
	private boolean isCache;
	
	/**
	 * The dialog is made once here and shared by every request of this instance, so with
	 * overlapping calls the first to finish dismisses it for all.
	 */
	public HttpRequest(Activity context,HttpRequestCallback callback){
		this.callback=callback;
		this.context=context; 
		mpDialog = new ProgressDialog(context);  
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
        mpDialog.setMessage("正在加载...");  
        mpDialog.setIndeterminate(false);  
        mpDialog.setCancelable(true); 
        // The listener does nothing, so cancelling only hides the dialog; the request keeps
        // running and the callback still fires.
        mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { 
             @Override  
             public void onCancel(DialogInterface dialog) {  
             }  
         });  
		
	}
	
	/**
	 * Until this is called, aCache stays null and get() neither reads nor writes a cache.
	 */
	public void setCache(File file){
		aCache=ACache.get(file);
	}
  
	
	/**
	 * keys and values are paired by index, so values needs at least keys.length entries; the file
	 * goes under imgkey with a fixed list of image content types.
	 */
	public void upLoadFile(String requestUrl,String[] keys,Object[] values,String imgkey,File file,final boolean isShow) {
		
		// 创建AsyncHttpClient对象  
        final AsyncHttpClient client = new AsyncHttpClient();  
        if(isShow)
        {
	        if(!context.isFinishing())
	        {
	        	mpDialog.show();
	        }	        
        }
        
        RequestParams params = new RequestParams();
        // Any exception while filling params, such as an index past the end of values or an
        // unreadable file, is only printed, and the post still goes out with whatever was added
        // before it.
        try{ 
        	for(int i = 0;i < keys.length; i++){
        		params.put(keys[i], values[i]);
        	}
        	params.put(imgkey, file,"image/png|image/gif|image/jpeg|image/jpg");
        }catch(Exception e){
        	e.printStackTrace();
        }
    	
        client.post(requestUrl, params, new AsyncHttpResponseHandler() { 
        	
            @Override  
            public void onSuccess(int statusCode, Header[] headers, byte[] response) { 
            	
                // Only status 200 with a body counts as success; any other case goes to onFailure
                // with a non-null exception, so its log line can read the message.
                if (statusCode == 200 && response != null) {  
                	// Decoded with the platform default charset.
                	String s = new String(response);  
                	LogUtil.d(s);
                	if(isShow)
                	{
                		if (mpDialog.isShowing()) { 
                			if(!context.isFinishing())
                	        {
                				mpDialog.dismiss();
                	        }                			
                		} 
                	}                  
                	callback.onResult(s);
                } else {
                	onFailure(statusCode, headers, response, new IllegalStateException("no answer"));
                }  
            }  
  
            @Override  
            public void onFailure(int statusCode, Header[] headers,  
                    byte[] errorResponse, Throwable e) { 
            	
                Log.e("haijiang","-fail->"+e.getMessage()+"--->"+statusCode);
                if(isShow)
            	{
            		if (mpDialog.isShowing()) { 
            			if(!context.isFinishing())
            	        {
            				mpDialog.dismiss();
            	        }             			
            		} 
            	}
                // Every failure reports null, so callers cannot tell a network error from a
                // non-200 answer.
                callback.onResult(null);
            }  
        }); 		
	}
	
	/***
	 * get请求
	 * @param requestUrl
	 * @param value 请求参数
	 * @param isShow 是否显示等待框
	 */
	public void get(final String requestUrl,final String value,final boolean isShow){
		
		// The cache key is the full URL, requestUrl + "?" + value; a hit calls back at once on the
		// calling thread and sends nothing.
		if(aCache!=null){
			String urlV=aCache.getAsString(requestUrl+"?"+value);
			if(urlV!=null){
				callback.onResult(urlV);
				return;
			}
		}	
		
		// 创建AsyncHttpClient对象  
        AsyncHttpClient client = new AsyncHttpClient();  
        if(isShow)
        {
	        if(!context.isFinishing())
	        {
	        	 mpDialog.show();
	        }
        }
        LogUtil.e(requestUrl+"?"+value);
        // value is appended as is, so it must already be an encoded query string such as a=1&b=2.
        client.get(requestUrl+"?"+value, new AsyncHttpResponseHandler() {  
            @Override  
            public void onSuccess(int statusCode, Header[] headers,  
                    byte[] response) {
            	if (statusCode == 200 && response != null) {  
                	String s = new String(response);  
                	LogUtil.d(s); 
                	// Stored for 3600 seconds under the same key the entry check reads.
                	if(aCache!=null){
                		// 缓存一小时
                		aCache.put(requestUrl+"?"+value, s, 3600);
                	}
                	if(isShow)
                	{
                		if (mpDialog.isShowing()) {
                			if(!context.isFinishing())
                	        {
                				mpDialog.dismiss();
                	        }                			
                		} 
                	}
                	
                	callback.onResult(s);
                	
                } else {
                	// onFailure here ignores its exception argument, so null is passed.
                	onFailure(statusCode, headers, response, null);
                }  
            	
            }  
            @Override  
            public void onFailure(int statusCode, Header[] headers, byte[] response,  
                    Throwable e) {  
            	if(isShow)
            	{
            		if (mpDialog.isShowing()) {
            			if(!context.isFinishing())
            	        {
            				mpDialog.dismiss();
            	        }            			
            		} 
            	}
            	// The cache fallback applies only when caching is on; the entry check already
            	// missed this key, so the fallback is null unless another call has stored it
            	// since.
            	if(aCache!=null){
            		callback.onResult(aCache.getAsString(requestUrl+"?"+value));
            	}else{
            		callback.onResult(null);
            	}
            	
            }  
        });  
		
	}
	
	/**
	 * 
	 * @param requestUrl
	 *            地址
	 * @param keys
	 *            参数名
	 * @param values
	 *            参数
	 * @param isShow 是否显示等待框
	 */
	public void postForString(final String requestUrl, final String[] keys,Object[] values,final boolean isShow) {	
		// 创建AsyncHttpClient对象  
        final AsyncHttpClient client = new AsyncHttpClient();  
        if(isShow)
        {
	        if(!context.isFinishing())
	        {
	        	mpDialog.show();
	        }	        
        }
        
        // Same index pairing as upLoadFile but with no file part; errors while filling params are
        // printed and the post still goes out.
        RequestParams params = new RequestParams();
        try{ 
        	for(int i = 0;i < keys.length; i++){
        		params.put(keys[i], values[i]);
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
    	
        client.post(requestUrl, params, new AsyncHttpResponseHandler() { 
        	
            @Override  
            public void onSuccess(int statusCode, Header[] headers, byte[] response) { 
            	
                if (statusCode == 200 && response != null) {  
                	String s = new String(response);  
                	LogUtil.d(s);
                	if(isShow)
                	{
                		if (mpDialog.isShowing()) { 
                			if(!context.isFinishing())
                	        {
                				mpDialog.dismiss();
                	        }                			
                		} 
                	}                  
                	callback.onResult(s);
                } else {
                	onFailure(statusCode, headers, response, new IllegalStateException("no answer"));
                }  
            }  
  
            @Override  
            public void onFailure(int statusCode, Header[] headers,  
                    byte[] errorResponse, Throwable e) { 
            	
                LogUtil.d("-fail->"+e.getMessage()+"--->"+statusCode);
                if(isShow)
            	{
            		if (mpDialog.isShowing()) { 
            			if(!context.isFinishing())
            	        {
            				mpDialog.dismiss();
            	        }             			
            		} 
            	}
                // Unlike get(), posts never fall back to a cache.
                callback.onResult(null);
            }  
        }); 
		
	}
	


}
