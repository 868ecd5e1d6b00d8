/*
 * Process-wide static login state: a token, a login flag, a user ID and a city code.
 */
package com.example.util;

public class TokenInfo {
    /**
     * 注册人的个人token
     * */
	public static String token = "";
	public static boolean hasLogin = false;
	public static String userID = "";
	public static String cityCode = "HD0008";
}
