// Stand-in for the Tencent X5 SDK's SslError: the certificate error of a page (the app reads nothing from it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
