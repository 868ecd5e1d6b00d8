/*
 * Produces lowercase hex MD5 digests and derives request signatures by appending a constant key
 * before hashing.
 */
package com.example.util;

import com.example.mylib.base.Constant;

import java.security.MessageDigest;

public class MD5HashUtil {

	/**
	 * 字符串的 MD5（32 位小写十六进制）
	 */
	public static String hashCode(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The mask turns a signed byte such as -1 into 255, so it prints as ff; %02x pads
				// small values, so 10 becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 请求签名：参数值加城市签名密钥后取 MD5
	 */
	public static String sign(String value) {
		return hashCode(value + Constant.SIGN_KEY);
	}
}
