// Stand-in for the Tencent X5 SDK's SslErrorHandler: how a page with a certificate error goes on or stops.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
	void cancel();
}
