/*
 * Converts between strings and GZIP-compressed byte arrays using a charset name given by the
 * caller; DEFAULT_CHARSET is the usual choice. Both methods print exceptions and do not throw
 * them.
 */
package com.example.http;

import com.example.mylib.base.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataMessageGzip {

	/** 默认字符集 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	  /***
     * 压缩GZip
     * @param data
     * @return
     */
    public static byte[] compressStringToByte(String data,String defaultCharset) {
    	
    	// Input that AppUtils.isBlank rejects gives null, not an empty array.
    	if ( AppUtils.isBlank(data) ) {
    		return null ;
		}
    	
        byte[] b = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data.getBytes(defaultCharset));
            // Closing the GZIP stream writes its trailer, so the bytes read below form a complete
            // stream. If an exception is thrown earlier, whatever was already written is still
            // returned.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        b = bos.toByteArray();
        return b;
    }
      
    /***
     * 解压缩GZip
     * @param data
     * @return
     */
    public static String byteUncompressToString(byte[] data,String defaultCharset) {
    	String result =null ;
		if (data==null||data.length==0) {
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try (GZIPInputStream gzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[256];
            int offset = -1;
            while ((offset = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            // On any IOException, such as input that is not GZIP or an unknown charset name, the
            // result stays null.
            result=out.toString(defaultCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result ;
    }
    
}
