/*
 * Holds app-wide key strings and mutable static session values (token, user id, one-tap login
 * flag) that other code reads and writes directly. Only SP_TOKEN and onePassId are final; every
 * other field can be reassigned at runtime.
 */
package com.pelterio.cfts.base;

public class AppConstant {
    public static String COMPANYSTATUS = "CompanAttes";
    public static String IDCARDSTATUS = "UserAttes";
    public static String FIRST = "FirstLogin";
    public static String auditStatus = "auditStatus";
    public static String USERID = "userId";
    public static String USERNAME = "username";
    public static String USERPHONE = "userphone";
    public static final String SP_TOKEN = "Authorization";
    public static String Token = "";
    public static String userId = "";
    public static boolean canOneLogin = true;//是否可以一键登陆
    public static final String onePassId = "YOUR_ONE_PASS_ID";

}
