package com.example.mylib.base;

public class AppUtils {

	/**
	 * 字符串是否为空（null、空串或只有空白）
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 逐字符与密钥异或；同一密钥再调用一次即还原
	 */
	public static String obfuscate(String str, String key) {
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			sb.append((char) (str.charAt(i) ^ key.charAt(i % key.length())));
		}
		return sb.toString();
	}
}
