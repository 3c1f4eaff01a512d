/*
 * Fetches server data over HTTP for the DataHandler interface, using three request paths. A form
 * POST through URLConnection (getContent4Post) serves getValue, getRow, getAll, getResultValue,
 * getResultList with a class, and getResultSMS. A form POST through HttpClient (getContent with a
 * map) adds device fields and the PHPSESSID session cookie, and serves getData, getJSONObject and
 * getString. A plain GET (getContent with only a URL) serves getResultList without arguments. Both
 * POST paths build the address from the base URL plus the map's "m" and "a" entries, and results
 * are parsed from JSON into maps, lists or beans through Common and Table; failures mostly yield
 * null, empty values or the string "connect error" instead of exceptions.
 */
package com.sj33333.longjiang.easy.handler;

import android.content.Context;
import android.util.Log;

import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.db.Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataHandler extends DataHandler{
	
	/**
	 * Stays null when the no-argument constructor is used; it is passed to Common and
	 * DeviceManager for the access URL, host names and device data.
	 */
	private Context context;
	/**
	 * Base address; the POST paths append the "m" value to it directly, with no separator, then
	 * "/a" and "/timeMillis/...".
	 */
	private String accessURL = null;
	/**
	 * JSON keys copied from each element by getResultList() with no arguments.
	 */
	private String[] matchValue = null;
	/**
	 * When non-empty, it is sent as the "type" query parameter by the GET path.
	 */
	private String type = null;	
	
	public RemoteDataHandler () {
		// The context field is still null here, so Common.getAccessUrl receives null.
		this.setAccessURL(Common.getAccessUrl(context));
	}
	
	public RemoteDataHandler(Context context){
		// Uses the parameter directly, since the field is assigned only on the next line.
		this.setAccessURL(Common.getAccessUrl(context));
		this.context = context;
	}
	@Override
	public Map<String, Object> getData(Map<String, String> mapParam) {
		JSONObject obj = getResultJSONObject(mapParam);
		// Also caches the converted map in the inherited mData; a null object from a failed parse
		// is handed to Common as is.
		mData = Common.JSONObjectToMap(obj,null);
		return mData;
	}

	@Override
	public JSONObject getJSONObject(Map<String, String> mapParam) {
		JSONObject obj = getResultJSONObject(mapParam);
		return obj;
	}
	
	@Override
	public String getString(Map<String, String> map){
		// Unlike getValue, this goes through the HttpClient POST, so the map gains the device and
		// token fields and the result may be "connect error".
		return getContent(getAccessURL(),map);
	}

	@Override
	public void setAccessURL(String url) {
		this.accessURL = url;
	}

	public String getAccessURL() {
		return this.accessURL;
	}

	public void setMatchValue(String[] mv) {
		this.matchValue = mv;
	}

	public String[] getMatchValue() {
		return this.matchValue;
	}

	public void setType(String t) {
		this.type = t;
	}

	@Override
	public String getValue(String method) { 
		String str = "";  
		Log.e("Common","url:"+getAccessURL());
		// The method string becomes the request map, whose "m" and "a" entries pick the URL path.
		Map map = Common.stringToMap(method);

		String str1 = getContent4Post(getAccessURL(),map); 
		// A timeout or an unknown host gives "connect error", which is returned unchanged.
		if(str1==null)str1 = "";
		str = str1; 
		return str;
	} 

	@Override
	public Map<String, Object> getRow(String method) { 
		Map<String, Object> rmap = new HashMap<String, Object>(); 
		String str = ""; 
		
		Map map = Common.stringToMap(method);
		str = getContent4Post(getAccessURL(),map); 
		try{
            JSONArray obj = new JSONArray(str);
            // Field names come from the table mapped to the "m" module; a missing "m", a non-array
            // body such as "connect error", or a parse failure all end in the catch and leave the
            // empty map.
            String[] field = Table.getFieldsByTbName(Table.getTbNameByModule(map.get("m").toString())); 

            List<Map<String, Object>> list = Common.JSONArrayToList(obj,field);
            // Only the first row is kept.
            if(list != null && list.size() > 0) rmap = list.get(0);
		}catch(Exception e){
			Log.e("test",e.toString());
		}

		return rmap;
	}

	@Override
	public List<Map<String, Object>> getAll(String method) {
		List<Map<String, Object>> list = null;	
		Map map = Common.stringToMap(method);
		String str = getContent4Post(getAccessURL(),map); 
		
		try{
            JSONArray obj = new JSONArray(str);
           
            // Same lookup as getRow; any failure leaves list null, not empty.
            String[] field = Table.getFieldsByTbName(Table.getTbNameByModule(map.get("m").toString())); 
            list = Common.JSONArrayToList(obj,field);		
		}catch(Exception e){
			Log.e("test",e.toString());
		}
						
		return list;
	}

	public Object getResultValue(Class cla, Map map) {
		Object obj = null;
		
		Log.e("Common","url:"+getAccessURL());
		String str1 = getContent4Post(getAccessURL(),map); 
		Log.e("Common","str:"+str1);
		// An empty body skips parsing and gives null; "connect error" fails JSON parsing and also
		// gives null.
		if(str1!=null&&!str1.equals("")){
			try{
				JSONObject json = new JSONObject(str1);
	            obj = Common.JSONObjectToBean(json, cla);
			}catch(Exception e){
				Log.e("Common",e.toString());
			}
		}
		
		return obj;
	}
	
	public List<Object> getResultList(Class cla, Map map) {
		List<Object> list = null;
		Log.e("res","url:"+getAccessURL());
		String str1 = getContent4Post(getAccessURL(),map); 
		Log.e("res","str:"+str1);
		try{
            JSONArray obj = new JSONArray(str1);
            // Each array element becomes an instance of cla; any parse or mapping error yields
            // null.
            list = Common.JSONArrayToBean(obj,cla);
		}catch(Exception e){
			Log.e("test",e.toString());
		}
		
		return list;
	}
	
	public JSONObject getResultJSONObject(Map map) {
		JSONObject obj = null;
		String accessUrl;
		try{
			accessUrl = getAccessURL();
			String str1 = getContent(accessUrl,map);
			Log.e("Common","str:"+str1);
			// The transport error marker is turned into a JSON object, so callers get
			// {"error":"connect error"} instead of null; an empty body from a non-200 response
			// still fails parsing and returns null.
			if(str1.equals("connect error"))
				str1 = "{\"error\":\"connect error\"}"; 
			obj = new JSONObject(str1);
        }catch(Exception e){
        	e.printStackTrace();
        	Log.e("Common","e:"+e.toString());
		}
		return obj;
	}
	
	public String getResultSMS(String param) {
		String accessUrl = "";
		String str = "";
		try{
			Map map = new HashMap();
			// A null or blank param sends an empty form, so the defaults shape the URL as
			// accessUrl + "/Index/index/timeMillis/...".
			if(param != null && !param.trim().equals("")){
				JSONObject obj_attr = new JSONObject(param);
				Iterator its = obj_attr.keys();
				while(its.hasNext()){
					String key = (String)its.next();
					Log.e("Common","key:"+key);
					Object value = obj_attr.get(key);
					Log.e("Common","value:"+value);
					// Values keep their JSON types; getContent4Post later sends their toString()
					// form.
					map.put(key, value);
				}
			}
			
			accessUrl = getAccessURL();
			str = getContent4Post(accessUrl,map);
	        
        }catch(Exception e){
        	e.printStackTrace();
        	Log.e("Common","e:"+e.toString());
        	// Invalid param JSON gives null rather than an empty string.
        	str = null;
		}
		return str;
	}
	
	/**
	 * Makes a GET request with no form. Each array element keeps only the keys named in
	 * matchValue; with no matchValue, every map is empty. Values are trimmed and the entities
	 * &ldquo; and &rdquo; become plain double quotes. The result is null for "" or "[]", and may
	 * be partly filled if parsing fails midway.
	 */
	public List<Map<String, Object>> getResultList() {
		String[] mv = getMatchValue();
		List<Map<String, Object>> list = null;
		
		String str1 = getContent(getAccessURL());
		if(!str1.equals("[]") && !str1.equals("") && str1 != null){
			list = new ArrayList<Map<String, Object>>();
			try{
	            JSONArray arry = new JSONArray(str1);
	            for(int i=0;i<arry.length();i++){
	            	JSONObject obj = arry.getJSONObject(i);
	            	Map<String, Object> map = new HashMap<String, Object>();
	            	if(mv != null){
	            		for(int j=0;j<mv.length;j++){
	            			if(obj.has(mv[j])){
	            				map.put(mv[j], obj.getString(mv[j]).trim().replaceAll("&ldquo;", "\"").replaceAll("&rdquo;", "\""));
	            			}
	            		}
	            	}
	            	
	            	// Every element adds a map, even one with none of the keys, so list indexes
	            	// match the JSON array until a parse error stops the loop.
	            	list.add(map);
	            }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	private String getContent(String url) {
		if(type != null && !type.equals("")){
			url= url + "?type=" + type;
		}
		
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();
		try{
			// Connect timeout 3 s and read timeout 5 s, shorter than the 20 s used by
			// getHttpClient.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpGet myget = new HttpGet(AppUtil.portalUrl(url));
			// The status code is not checked, so whatever body comes back is read.
			HttpResponse response = client.execute(myget);
				HttpEntity entity = response.getEntity();
				if(entity != null){
					BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8"),8192);
					String line = null;
					while((line = reader.readLine()) != null){
						builder.append(line + "\n");
					}
					reader.close();
				}
		} catch (Exception e){
			e.printStackTrace();
		}
		// Lines are rejoined with "\n" and trimmed; on any error, the text read so far, often "",
		// is returned.
		return builder.toString().trim();		
	}
	
	public String getContent4Post(String accessUrl,Map map) {
		String str = "";

		try{
			URL url = null;
			URLConnection conn = null;
			String Turl = "";
			if(map.get("m") != null){
				Turl = accessUrl + map.get("m");
			}else{
				Turl = accessUrl + "/Index";
			}
			if(map.get("a") != null){
				Turl = Turl + "/" + map.get("a");
			}else{
				Turl = Turl + "/index";
			}
			// The current time makes each request URL distinct.
			Turl = Turl + "/timeMillis/" + System.currentTimeMillis();
			
			Log.e("Common","url:"+Turl);
			url = new URL(AppUtil.portalUrl(Turl));
			conn = url.openConnection();
			conn.setDoOutput(true);  

			// Only a connect timeout is set; reading has no timeout set here.
			conn.setConnectTimeout(5 * 1000);

			OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());    
			// Fields are joined as key=value with "&". Values are trimmed and URL-encoded as
			// UTF-8. A null value throws here and
			// ends in the general catch below.
			if(map != null){
				Log.e("Common","come to check map!");	
				StringBuilder params = new StringBuilder();
				int n = 0;			
				Set set = map.keySet();
				for(Object key:set){
					// Unlike the HttpClient path, "m" and "a" are sent in the body as well; field
					// order follows the map's keySet.
					if(n>0)params.append("&"+key+"="+URLEncoder.encode(map.get(key).toString().trim(),"UTF-8"));
					else params.append(key+"="+URLEncoder.encode(map.get(key).toString().trim(),"UTF-8"));
					n++;
				}							
				
				Log.e("Common","param:"+params.toString());
				out.write(params.toString());
			}

			out.flush();

			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			// The response is decoded with the platform default charset, while request values were
			// encoded as UTF-8.
			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}

			out.close();
			rd.close();
			
			Log.e("Common","results:"+sb.toString());

			str = sb.toString();

				
		}
		
		catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.e("nimei","SocketTimeoutException");
			// Timeouts and unknown hosts return the marker at once and skip the IP retry below.
			return "connect error";
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Log.e("Common","error:"+e.toString());
			Log.e("Common","result:"+str);
			return "connect error";
		} catch (Exception e){
			e.printStackTrace();
			Log.e("Common","error:"+e.toString());
			Log.e("Common","result:"+str);
			// Other failures return "" here, since str is set only after a full read, and they
			// also skip the retry.
			return str;
		}
		// An empty response is retried once against the host's IP address
		if((str != null && !str.trim().equals("")) || accessUrl.indexOf(Common.getHostNameIP(context)) >= 0){
			
		}else{
			// The retry starts from the accessURL field, not the accessUrl parameter, with the
			// host name replaced by its IP; when the new URL contains the IP, the nested call's
			// check stops further retries.
			String new_accessUrl = accessURL;
			new_accessUrl = new_accessUrl.replace(Common.getHostName(context),       	Common.getHostNameIP(context));
			str = getContent4Post(new_accessUrl,map); 
		}
		return  str;
	}
	
	private String getContent(String accessUrl, Map map) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try{
				// Same path rule as getContent4Post: the module is appended without a slash, the
				// defaults are "/Index" and "/index", then a timestamp.
				if(map.get("m") != null){
					accessUrl = accessUrl + map.get("m");
				}else{
					accessUrl = accessUrl + "/Index";
				}
				Log.e("nimei","m");
				if(map.get("a") != null){
					accessUrl = accessUrl + "/" + map.get("a");
				}else{
					accessUrl = accessUrl + "/index";
				}
				accessUrl = accessUrl + "/timeMillis/" + System.currentTimeMillis();
				
				
				if(map.get("lng") != null){
				}else if(Session.getLng()>0){
				}
				
				if(map.get("lat") != null){
				}else if(Session.getLat()>0){
				}
				// These puts change the caller's map, so it must be mutable, or the catch below
				// leaves params empty; getHttpClient later reads device_id and token from it.
				map.put("version_code",""+DeviceManager.getVersionCode(context));
				map.put("version_name",DeviceManager.getVersionName(context));
				map.put("device_id",DeviceManager.getOpenUDID(context));
				Log.e("nimei","a");
				if(Session.getUserInfo() != null){
					map.put("token",Session.getUserInfo().getToken());
				}
				Set set = map.keySet();
				
				for(Object key:set){
					// The module and action travel only in the URL; a null value throws in
					// toString, and only that key is dropped.
					if(((String)key).equals("m")||((String)key).equals("a")) continue;
					try{
						params.add(new BasicNameValuePair((String)key,map.get(key).toString()));
					}catch(Exception paramException){
						Log.e("nimei","参数"+key+"错误");
					}
				}

			}catch(Exception e){
				e.getStackTrace();
				Log.e("nimei","参数错误: " + e.getMessage());
				e.printStackTrace();
			}
			Log.e("nimei","url is: "+accessUrl);
			Log.e("nimei","params: "+params.toString());
			HttpPost httpPost = new HttpPost(AppUtil.portalUrl(accessUrl));
			httpPost.setHeader("version_code",""+DeviceManager.getVersionCode(context));
			httpPost.setHeader("version_name",DeviceManager.getVersionName(context));
			try{
				HttpEntity entity = new UrlEncodedFormEntity(params,"UTF-8");
				httpPost.setEntity(entity);
				if(Session.getSessionId() != null){
					Log.e("nimei","SessionId is exist");
					// The stored session id is sent by hand because each call builds a fresh
					// client whose cookie store starts empty.
					httpPost.setHeader("Cookie","PHPSESSID="+Session.getSessionId());
				}
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
			HttpResponse httpResponse = null;
			HttpEntity httpEntity = null;
			String result = "";
			
			DefaultHttpClient httpClient = getHttpClient(map);
			try{
				httpResponse = httpClient.execute(httpPost);
				// A non-200 status leaves result as "" and the stored session id untouched.
				if(httpResponse.getStatusLine().getStatusCode()==200){
					httpEntity = httpResponse.getEntity();
					result = EntityUtils.toString(httpEntity);
					
					CookieStore mCookieStore = httpClient.getCookieStore();
					List<Cookie> cookies = mCookieStore.getCookies();
					for(int i = 0;i<cookies.size();i++){
						// Saves the first PHPSESSID cookie set by the server, for the Cookie
						// header of later calls.
						if("PHPSESSID".equals(cookies.get(i).getName())){
							Log.e("nimei","SessionId is set");
							Session.setSessionId(cookies.get(i).getValue());
							break;
						}
					}
				}
			}catch(UnknownHostException e){
				e.printStackTrace();
				return "connect error";
			}catch (SocketTimeoutException ioe) {
		          ioe.printStackTrace();
		          Log.e("nimei","SocketTimeoutException");
		          return "connect error";
		    }catch (ClientProtocolException e){
				e.printStackTrace();
				return "connect error";
			}catch (IOException e){
				e.printStackTrace();				
				return "connect error";
			}catch(Exception e){
				e.printStackTrace();
				// Every failure type maps to the same "connect error" marker.
				return "connect error";
			}			
			return result;
	}

	public DefaultHttpClient getHttpClient(Map<String,Object> map){//获取httpClient
		HttpParams parms = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(parms, 1000 * 20);
		HttpConnectionParams.setSoTimeout(parms, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(parms, 8192);
		HttpClientParams.setRedirecting(parms, true);
		
		String plat = "easylj";
		String agent = Session.getUserAgent();
		// Without a user agent in Session, the client keeps HttpClient's default agent.
		if(agent != null){
			JSONObject user_agent_json = new JSONObject();
			try{
				user_agent_json.put("agent", plat);
				user_agent_json.put("platform","android");
				// JSONObject.put with a null value removes the key, so a missing m, a, device_id
				// or token is left out of the JSON.
				user_agent_json.put("m", map.get("m"));
				user_agent_json.put("a", map.get("a"));
				user_agent_json.put("device_id", map.get("device_id"));
				user_agent_json.put("token", map.get("token"));
			}catch(JSONException e){
				
			}
			// For example, agent "Mozilla/5.0" with m "News" and a "list" gives "Mozilla/5.0;
			// {"agent":"easylj","platform":"android","m":"News","a":"list",...}", with JSON key
			// order not fixed.
			agent = agent+"; "+user_agent_json.toString();
			HttpProtocolParams.setUserAgent(parms, agent);
		}
		
		
		
		
		Log.e("nimei","UserAgent: "+agent);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(parms);
		
		return httpClient;
	}

}
