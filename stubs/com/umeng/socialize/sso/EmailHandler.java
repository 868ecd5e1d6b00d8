// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
