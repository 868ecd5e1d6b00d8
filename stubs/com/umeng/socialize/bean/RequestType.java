// Stand-in for the Umeng social SDK's RequestType: which Umeng service a controller is asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL, ANALYTICS
}
