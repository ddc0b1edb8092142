/*
 * Sends encrypted requests to a business server and decodes the replies, first negotiating a
 * session key whenever UserInfoBean holds none. httpYWRequest dispatches to httpYWRequest_2. That
 * method calls getKey_2 for the handshake, then getBiz to AES-encrypt the business fields under a
 * random 16-character key. It then RSA-encrypts that key with the server public key learned during
 * the handshake. Both request paths wrap their parameter string with Dec_Enc under the session key
 * plus a random prefix sent in front of the data, and strip the same kind of prefix from replies.
 * State is shared through the UserInfoBean singleton and the static rsa, pubKey and priKey fields,
 * so getKey_2 must succeed before decrypJsonChar can decrypt anything.
 */
package com.solrinor.net;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Log;
import com.solrinor.util.AES;
import com.solrinor.util.RSAUtil;
import com.solrinor.util.RandomChar;
import com.solrinor.util.SHA1Util;
import com.solrinor.util.UrlParseHelper;
import com.solrinor.util.UtilParam;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HttpRequest {
	private static final String TAG = HttpRequest.class.getSimpleName();
	/**
	 * Read once when the class loads; getKey_2 uses this captured value, while httpYWRequest_2
	 * reads the current time from UserInfoBean on each call.
	 */
	private static String time = UserInfoBean.getInstance().getTime();
	private static RSAPublicKey pubKey;
	/**
	 * Local private key set by getKey_2; the handshake and decrypJsonChar use it to RSA-decrypt
	 * the server's sk field back into an AES key.
	 */
	public static RSAPrivateKey priKey;
	
	/**
	 * Protocol names are appended to UtilParam.YW_prefix to form request URLs; four of them
	 * (partnerDevList, partnerBindUserList, partnerAddUser, partnerGetAlarm) route the reply
	 * through JsonParse instead of bean binding.
	 */
	public static final String partnerDelTerminalRel = "partnerDelTerminalRel.do";
	public static final String partnerAddTerminalRel = "partnerAddTerminalRel.do";
	public static final String partnerSetAlarmTime = "partnerSetAlarmTime.do";
	public static final String partnerSetAlarmSound = "partnerSetAlarmSound.do";
	/**
	 * Private because only the key handshakes in getKey and getKey_2 send to it.
	 */
	private static final String partnerSecurity = "partnerSecurity.do";
	public static final String partnerInit = "partnerInit.do";
	public static final String partnerCheckBindVoice = "partnerCheckBindVoice.do";
	public static final String partnerCheckBind = "partnerCheckBind.do";
	public static final String partnerVerifyBind = "partnerVerifyBind.do";
	public static final String partnerBindTerminal = "partnerBindTerminal.do";
	public static final String partnerGetTerminalList = "partnerGetTerminalList.do";
	public static final String partnerCommitApn = "partnerCommitApn.do";
	public static final String partnerDelTerminal = "partnerDeleteTerminal.do";
	public static final String partnerAddTerminal = "partnerAddTerminal.do";
	public static final String partnerAddUser = "partnerAddUser.do";
	public static final String partnerSetTerminalName = "partnerSetTerminalName.do";
	public static final String partnerControlTerminal = "partnerControlTerminal.do";
	public static final String partnerDevList = "partnerDevList.do";
	public static final String partnerBindUserList = "partnerBindUserList.do";
	public static final String partnerChangeGatewayName =  "partnerChangeGatewayName.do";
	public static final String partnerDeleteBindUser = "partnerDeleteBindUser.do";
	public static final String partnerPlayBack= "partnerPlayBack.do";
	public static final String partnerDownAlarmVideo= "partnerDownAlarmVideo.do";
	public static final String partnerDeleteDev = "partnerDeleteDev.do";
	public static final String partnerSetAlarm = "partnerSetAlarm.do";
	public static final String partnerSetGatewayAlarmTime = "partnerSetGatewayAlarmTime.do";
	public static final String partnerSetGatewayAlarm = "partnerSetGatewayAlarm.do";
	public static final String partnerDevName = "partnerDevName.do";
	public static final String partnerGetAlarm = "partnerGetAlarm.do";
	public static final String partnerCheckGatewayBind = "partnerCheckGatewayBind.do";
	public static final String partnerGetGatewayList = "partnerGetGatewayList.do";
	public static final String partnerDelGateway = "partnerDeleteGateway.do";
	public static final String partnerDeleteAlarm = "partnerDeleteAlarm.do";
	public static final String partnerDevRemark = "partnerDevRemark.do";
	public static final String partnerSetLed= "partnerSetLed.do";
	public static final String partnerSetOffLine="partnerSetOffLine.do";
	public static final String partnerSetLocalStoreQuality="partnerSetLocalStoreQuality.do";
	
	public final static String partnerSetVoice="partnerSetVoice.do";//设置声音
	public final static String partnerSetLocalStore="partnerSetLocalStore.do";//存储卡转
	public final static String partnerCurrent="partnerCurrent.do";//当前版本
	
	/**
	 * Shared key-pair holder; getKey_2 takes pubKey and priKey from it, so every RSA decryption
	 * here depends on the pair it holds.
	 */
	public static final RSAUtil rsa = new RSAUtil();
	
	public static SolrinorJsonBean httpYWRequest(Context context, String WebIP_Protocol, 
			Map<String, String> map) {
		SolrinorJsonBean json = null;
		// Both operands are the same literal, so this always dispatches to httpYWRequest_2.
		if("2.0".equals("2.0")){
			json = httpYWRequest_2(context, WebIP_Protocol, map);
		}else{
			json = httpYWRequest_1(context, WebIP_Protocol, map);
		}
		return json;
	}
	
	
	/**
	 * Version-1 path: the business fields go in plain key:value form inside the Dec_Enc envelope,
	 * with no RSA or AES layer. It returns null when no session key can be obtained or the reply
	 * is empty.
	 */
	public static SolrinorJsonBean httpYWRequest_1(Context context, String WebIP_Protocol, Map<String, String> bizMap){
		String key = UserInfoBean.getInstance().getKey();
		if(key == null||key.equals("")){
			key = getKey(context);
			// On success getKey returns its 8-character reply prefix rather than the key, so the
			// key itself is re-read from UserInfoBean after getKey stores it there.
			if(key.equals("")){
				return null;
			}else{
				key = UserInfoBean.getInstance().getKey();
			}
		}
		String temp="";
		int index = 0;
		// Joins key:value pairs with &, e.g. {a=1,b=2} becomes a:1&b:2, in the map's iteration
		// order.
		for (Entry<String, String> entry : bizMap.entrySet()) {
			if(index == 0){
				temp = entry.getKey() + ":" + entry.getValue();
			}else{
				temp +="&" + (entry.getKey()+":"+entry.getValue());
			}
			index ++;
			Log.i(TAG, entry.getKey()+"-->"+entry.getValue());
		}
		Log.i(TAG, "temp=" + temp);
		// The 4-digit random value is sent in clear at the front of data and also appended to the
		// session key, so the server can rebuild key+rand to decode.
		String rand = RandomNum.genRandomNum(4);
		
		String url = UtilParam.YW_prefix+WebIP_Protocol+"?data="+rand+
				new Dec_Enc().Encode(temp, key+rand);
		Log.i(TAG, "加密的请求Url="+url);
		
		String rBack = UrlParseHelper.parseUrlForGzip(context, url);
		Log.i(TAG, "服务器返回的数据="+rBack);
		SolrinorJsonBean json = null;
		if(rBack.equals("")){
			return json;
		}else{
			// Replies use the same layout: a 4-character prefix, then the body encoded under the
			// session key plus that prefix.
			String tempKey = rBack.substring(0, 4);
			String tmpBack = new Dec_Enc().Decode(rBack.substring(4), key+tempKey);
			// Logs the body in 1000-character slices. For length 2500 the loop runs i=0..2 and
			// prints 0-1000, 1000-2000 and 2000-2500; for exactly 2000 the last slice is empty.
			for(int i=0;i<=tmpBack.length()/1000;i++){
				int j=i*1000;
				int k=(i+1)*1000;
				if(k>tmpBack.length()){
					k=tmpBack.length();
					Log.i(TAG, tmpBack.substring(j, k));
				}else{
					Log.i(TAG, tmpBack.substring(j, k));
				}
			}
			
			// These four replies go through JsonParse; every other reply is bound to
			// SolrinorJsonBean by fastjson.
			if(WebIP_Protocol.equals(partnerDevList)||WebIP_Protocol.equals(partnerBindUserList)||
					WebIP_Protocol.equals(partnerAddUser)||WebIP_Protocol.equals(partnerGetAlarm)
					
					){
				json = JsonParse.parseObject(tmpBack);
			}else{
				json = JSON.parseObject(tmpBack, SolrinorJsonBean.class);
			}
		}
		return json;
	}
	
	
	/**
	 * Version-2 path: business fields travel AES-encrypted in biz, the AES key travels
	 * RSA-encrypted in sk, and the whole envelope is then Dec_Enc-encoded under the session key.
	 */
	public static SolrinorJsonBean httpYWRequest_2(Context context,String WebIP_Protocol,Map<String, String> bizMap){
		String sk="";
		String cl = "android";
		String cv = "2.3.1";
		String pv = "2.0";
		// Generated fresh on every call, so each request's biz uses a different AES key, which
		// only the holder of the server private key can recover from sk.
		String rand16 = RandomChar.getRandomString(16);//16位随机串用于指令加密的Aeskey
		String time = UserInfoBean.getInstance().getTime();
		
		String key = UserInfoBean.getInstance().getKey();
		if(key == null||key.equals("")){
			// getKey_2 returns the key value itself, but the stored copy is read again so key
			// matches what UserInfoBean now holds.
			key = getKey_2(context);
			if(key.equals("")){
				return null;
			}else{
				key = UserInfoBean.getInstance().getKey();
				Log.e(TAG, "key0->" + key);
			}
		}
		
		String biz = getBiz(WebIP_Protocol, bizMap, rand16);
		try{
			RSAUtil rru=new RSAUtil();
			// The server public key is rebuilt from the hex exponent and modulus that getKey_2
			// stored; if they were never stored, BigInteger parsing throws and the method returns
			// null.
			RSAPublicKey publicKey = rru.getRSAPublicKey(
					new BigInteger(UserInfoBean.getInstance().getModServerPub(),16),
					new BigInteger(UserInfoBean.getInstance().getExpServerPub(),16));
			byte[] encodedData  = rru.encrypt(publicKey,rand16.getBytes());
			// Flag 0 is Base64.DEFAULT.
			sk = Base64.encodeToString(encodedData, 0);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Envelope fields. A HashMap does not keep insertion order, so the order in params follows
		// its iteration order, not the put sequence.
		Map<String, String> tMap = new HashMap<String, String>();
		tMap.put("biz", biz);
		tMap.put("cl", cl);
		tMap.put("cv", cv);
		tMap.put("pv", pv);
		tMap.put("sk", sk);
		tMap.put("tm", time+"");
		Set<Entry<String, String>> set = tMap.entrySet();
		String params="";
		Iterator<Entry<String, String>> it = set.iterator();
		int index = 0;
		while(it.hasNext()){
			Entry<String, String> entry = it.next();
			if(index == 0){
				params=entry.getKey()+":"+entry.getValue();
			}else{
				params+="&"+entry.getKey()+":"+entry.getValue();
			}
			index++;
			Log.e(TAG, entry.getKey()+"-->"+entry.getValue());
		}
		// Same prefix scheme as the version-1 path: 4 random digits sent in clear and appended to
		// the session key.
		String rand = RandomNum.genRandomNum(4);
		String url=UtilParam.YW_prefix+WebIP_Protocol+"?data="+rand+
				new Dec_Enc().Encode(params, key+rand);
		Log.i(TAG, "加密的请求Url="+url);
		String rBack = UrlParseHelper.parseUrlForGzip(context, url);
		SolrinorJsonBean json = null;
		if(rBack.equals("")){
			return json;
		}else{
			// Reply decoding, logging and parser choice mirror httpYWRequest_1.
			String tempKey = rBack.substring(0, 4);
			String tmpBack = new Dec_Enc().Decode(rBack.substring(4), key+tempKey);
			
			for(int i=0;i<=tmpBack.length()/1000;i++){
				int j=i*1000;
				int k=(i+1)*1000;
				if(k>tmpBack.length()){
					k=tmpBack.length();
					Log.e(TAG, tmpBack.substring(j, k));
				}else{
					Log.e(TAG, tmpBack.substring(j, k));
				}
			}
			
			if(WebIP_Protocol.equals(partnerDevList)||WebIP_Protocol.equals(partnerBindUserList)||
					WebIP_Protocol.equals(partnerAddUser)||WebIP_Protocol.equals(partnerGetAlarm)
					){
				json = JsonParse.parseObject(tmpBack);
			}else{
				json = JSON.parseObject(tmpBack, SolrinorJsonBean.class);
			}
		}
		return json;
	}
	
	/**
	 * Joins the caller's fields except any named token, then appends the local public exponent and
	 * modulus, the session token and the MAC address from UserInfoBean. For example {id=5} yields
	 * id:5&exp:…&mod:…&token:…&mac:… before AES encryption with rand16. If encryption fails the
	 * exception is swallowed and an empty biz is returned.
	 */
	private static String getBiz(String WebIP_Protocol, Map<String, String> bizMap, String rand16) {
		String temp="";
		int index = 0;
		for (Entry<String, String> entry : bizMap.entrySet()) {
			if(index == 0){
				// The caller's token is dropped; the stored session token is appended below in its
				// place.
				if(!entry.getKey().equals("token"))
					temp = entry.getKey() + ":" + entry.getValue();
			}else{
				if(!entry.getKey().equals("token"))
					temp +="&" + (entry.getKey()+":"+entry.getValue());
			}
			index ++;
			Log.i(TAG, entry.getKey()+"-->"+entry.getValue());
		}
		
		String expLocalPub = UserInfoBean.getInstance().getExpLocalPub();
		String modLocalPub = UserInfoBean.getInstance().getModLocalPub();
		String token = UserInfoBean.getInstance().getToken();
		String mac = UserInfoBean.getInstance().getMacAddress();
		
		String back = temp+"&"+"exp"+":"+expLocalPub;
		String back1 = back+"&"+"mod"+":"+modLocalPub;
		String back2 = back1 + "&" + "token" + ":" + token;
		String back3 = back2 + "&" + "mac"+":"+mac;
		Log.i(TAG, "bizYemp="+back3);
		String biz="";
		try{
			biz = AES.Encrypt(back3, rand16);
			Log.i(TAG, "biz="+biz);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return biz;
	}

	/**
	 * Version-1 handshake: sends id, pcode and an HMAC-SHA1 token over id+pcode to
	 * partnerSecurity, encoded under an 8-digit random key that also serves as the data prefix. It
	 * stores the returned keyValue in UserInfoBean and returns the reply's 8-character prefix, or
	 * an empty string on any failure.
	 */
	private static String getKey(Context context){
		String WebIP_Protocol=partnerSecurity;
		String tempKey="";
		String tempTemP="";
		String tempMain="";
		String LAB = "";
		try{
			String code=UserInfoBean.getInstance().getPcode();
			String terminalId = "android";
			tempKey=RandomNum.genRandomNum(8);
			
			String a= terminalId + code;
			String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_SECRET",a);
			
			tempTemP="id:"+terminalId+"&"+"pcode"+":"+code+"&"+"token"+":"+token;
			tempMain=UtilParam.YW_prefix+WebIP_Protocol+"?data="+tempKey+new Dec_Enc().Encode(tempTemP, tempKey);
			Log.e(TAG, "获取加密key参数tempParams->" + tempTemP);
			Log.e(TAG, "获取加密key链接->" + tempMain);
			
			String backJson =UrlParseHelper.parseUrlForGzip(context, tempMain);

			// A decode failure is only logged; parsing then runs on the undecoded reply.
			try {
				LAB = backJson.substring(0, 8);
				backJson = new Dec_Enc().Decode(backJson.substring(8), LAB);
			} catch (Exception e) {
				Log.e(TAG, "业务服务器返回数据解码报错！！！！！！！！！");
			}
			Log.e(TAG, "获取key服务器返回数据->" + backJson);
			
			SolrinorJsonBean info;
			info = JSON.parseObject(backJson.trim(),SolrinorJsonBean.class);
			
			UserInfoBean.getInstance().setKey(info.getServerBean().getKeyValue().trim());
		}catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"从业务获得key的时候出错！！！！");
			// Reset so the caller sees an empty string as failure even when the prefix had already
			// been read.
			LAB="";
		}
		
		return LAB;
	}

	/**
	 * Version-2 handshake: sends the local RSA public key, AES-encrypted under a key derived from
	 * fixed client identifiers. It expects back an RSA-wrapped AES key (sk) plus an encrypted biz
	 * holding the session key and the server public key. Returns the session key, or an empty
	 * string on failure.
	 */
	private static String getKey_2(Context context) {
		String WebIP_Protocol=partnerSecurity;
		String tempTemP = "";
		String base64AesKey="";
		SolrinorJsonBean info = null;
		String aeskey="";
		
		String pcode = "solrinor";
		String name = "android";
		String cv  = "2.3.1";
		String pv  = "2.0";
		
		String bizDec = name+pcode+cv+pv;
		String AES_keyHex = SHA1Util.hex_hmac_sha1("YOUR_HMAC_SECRET",bizDec);
		// Hex HMAC-SHA1 output is 40 characters; its first 16 become the AES key, so the server
		// can derive the same key from the same four identifiers.
		aeskey = AES_keyHex.substring(0,16);
		
		try {
			//本地RSA公钥,Hex指数+":"+Hex模数
			pubKey = rsa.getRSAPublicKey();
			priKey = rsa.getRSAPrivateKey();
			// Hex of BigInteger.toByteArray, which can begin with a 00 sign byte when the top bit
			// of the value is set.
			String expPubHex = bytesToHexString(pubKey.getPublicExponent().toByteArray());
			String modPubHex = bytesToHexString(pubKey.getModulus().toByteArray());
			String expPubmodPub = expPubHex+":"+modPubHex;
			
			UserInfoBean.getInstance().setExpLocalPub(expPubHex);
			UserInfoBean.getInstance().setModLocalPub(modPubHex);
			
			Log.i(TAG, "expPubmodPub->" + expPubmodPub);
			Log.i(TAG, "aesKey->" + aeskey);
			// If this block throws, pk is sent as an empty string.
			String temp = AES.Encrypt(expPubmodPub,aeskey);
			base64AesKey = temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String back="";
		try{
			String temp = "";
			String tempKey = RandomNum.genRandomNum(8);
			// Uses the static time captured at class load, not a fresh read.
			String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_SECRET",cv+time+pv+name);
			
			Map<String, String> tMap = new HashMap<String, String>();
			tMap.put("cl", "android");
			tMap.put("cv", "2.3.1");
			tMap.put("pv", "2.0");
			tMap.put("pk", base64AesKey);
			tMap.put("tm", time+"");
			tMap.put("token", token);
			Set<Entry<String, String>> set =tMap.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			int index=0;
			while(it.hasNext()){
				Entry<String,String> entry = it.next();
				if(index == 0){
					temp=entry.getKey()+":"+entry.getValue();
				}else{
					temp+="&"+entry.getKey()+":"+entry.getValue();
				}
				index++;
				Log.i(TAG, entry.getKey()+"-->"+entry.getValue());
			}
			Log.i(TAG, "temp-->"+temp);
			tempTemP=UtilParam.YW_prefix+WebIP_Protocol+"?data="+tempKey+new Dec_Enc().Encode(temp, tempKey);
			Log.i(TAG, "tempUrl->"+tempTemP);
			
			String backJson =UrlParseHelper.parseUrlForGzip(context, tempTemP);
			
			try {
				// Handshake replies use an 8-character prefix as the whole Dec_Enc key, unlike
				// normal replies, which use a 4-character prefix plus the session key.
				String lab  = backJson.substring(0, 8);
				backJson = new Dec_Enc().Decode(backJson.substring(8), lab);
				Log.e(TAG, "security.do返回数据->" + backJson);
			} catch (Exception e) {
				Log.e(TAG, "业务服务器返回数据解码报错！！！！！！！！！");
			}
			info = JSON.parseObject(backJson.trim(),SolrinorJsonBean.class);
			
			if(info==null){
				System.out.println("TAG->"+TAG+"<---->"+"获取密钥key的时候网络超时");
			}
			if(info.getStatus().equals("OK")){
				System.out.println("TAG->"+TAG+"<---->"+"获取密钥key成功");
				String sk = info.getSk();//加密后的指令的Aeskey,通过RSA私钥解密
				String b = info.getBiz();
				// Only the private key matching the pk sent above can recover this AES key.
				byte[] skDec = rsa.decrypt(priKey, Base64.decode(sk, 0));
				String AESKey = new String(skDec);
				
				Log.i(TAG, "sk->" + sk);
				Log.i(TAG, "RSA解密后得到Aeskey->" + AESKey);
				String decRand = AES.Decrypt(b,AESKey);
				Log.i(TAG, "Json->" + decRand);
				SolrinorJsonBean infoBiz = JSON.parseObject(decRand.trim(),SolrinorJsonBean.class);
				back=infoBiz.getServerBean().getKeyValue();
				
				// The server public key arrives as AES-encrypted hex exponent:modulus. It is
				// stored only when a colon is present, and httpYWRequest_2 later parses both parts
				// with radix 16.
				String pubKey = AES.Decrypt(infoBiz.getServerBean().getPubKey(), AESKey);
				if(pubKey != null && pubKey.contains(":")){
					String expPub = pubKey.split(":")[0];
					String modPub = pubKey.split(":")[1];
					
					UserInfoBean.getInstance().setExpServerPub(expPub);
					UserInfoBean.getInstance().setModServerPub(modPub);
				}
				Log.e(TAG, "pubKey->" + pubKey);
				
				UserInfoBean.getInstance().setKey(back);
			}else{
				System.out.println("TAG->"+TAG+"<---->"+"获取密钥key的时候返回Error");
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"从业务获得key的时候出错！！！！");
			back="";
		}
		return back;
	}

	
	/**
	 * Each byte is masked to 0-255 and written as two lowercase hex digits, e.g. 0x0A becomes 0a
	 * and -1 becomes ff; null or empty input returns null.
	 */
	private static String bytesToHexString(byte[] src) {
    	StringBuilder stringBuilder = new StringBuilder("");
    	if (src == null || src.length <= 0) {
    		return null;
    	}
    	for (int i = 0; i < src.length; i++) {
    		int v = src[i] & 0xFF; 
			String hv = Integer.toHexString(v); 
			if (hv.length() < 2) { 
				stringBuilder.append(0); 
			} 
    		stringBuilder.append(hv);
    	}
    	return stringBuilder.toString();
    }
	
	/**
	 * Decrypts a server payload outside the request flow. sk is Base64-decoded and RSA-decrypted
	 * with priKey into an AES key, which then decrypts biz, and the JSON is parsed by JsonParse.
	 * It needs priKey from getKey_2 and returns null on any failure.
	 */
	public static SolrinorJsonBean decrypJsonChar(String biz,String sk){
		SolrinorJsonBean back = null;
		try{
			byte[] skDec = rsa.decrypt(priKey, Base64.decode(sk, 0));
			String AESKey = new String(skDec);
			
			String decRand = AES.Decrypt(biz, AESKey);
			back = JsonParse.parseObject(decRand);
			Log.e(TAG,"LoginJson->"+decRand);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}

	/**
	 * Same decryption as the two-argument form, but the JSON is bound to SolrinorJsonBean by
	 * fastjson instead of JsonParse.
	 */
	public static SolrinorJsonBean decrypJsonChar(String biz,String sk,String extra){
		SolrinorJsonBean back = null;
		try{
			byte[] skDec = rsa.decrypt(priKey, Base64.decode(sk, 0));
			String AESKey = new String(skDec);
			String decRand = AES.Decrypt(biz, AESKey);
			back = JSON.parseObject(decRand,SolrinorJsonBean.class);
			Log.i(TAG,"LoginJson->"+decRand);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}
	
	
}
