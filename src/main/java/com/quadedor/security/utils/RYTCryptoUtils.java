/*
 * Static helpers shared by the key toolkits: digests, conversion between bytes and hex text, and
 * reading key or text files. byte2hex and hex2byte are the pair used to carry signatures and
 * ciphertext as strings; byte2hex writes lowercase and hex2byte upper-cases its input first, so
 * either case decodes. Most failures are logged through RYTLog and reported by returning null
 * rather than by throwing.
 */
package com.quadedor.security.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 安全工具类 SHA md5 等
 * 
 */
public class RYTCryptoUtils {

	private static final String KEY_MD5 = "md5";
	
	private static final String KEY_SHA="SHA";
	
	/**
	 * 64 KiB chunk size used by readKey.
	 */
	private static final int BUFFSIZE=65536;
	
	private static final String ENCODING_UTF8="UTF-8";
	
	
	
	/**
	 * 字符串转换为输入流
	 * @param src 字符串
	 * @return 输入流
	 */
	public static InputStream str2stream(String src){
		// getBytes() without a charset uses the platform default, unlike the UTF-8 helpers below.
		return new ByteArrayInputStream(src.getBytes());
	}
	
	/**
	 * 字节码转换为输入流
	 * @param bytes 字节码
	 * @return 输入流
	 */
	public static InputStream byte2stream(byte[] bytes){
		return new ByteArrayInputStream(bytes);
	}
	
	
	
	/**
	 * MD5字节码
	 * 
	 * @param src 明文
	 * @return 明文经过MD5后的字节码
	 */
	public static byte[] md5(String src){
		MessageDigest digest=null;
		byte[] result=null;
		try{
			// Text is hashed as UTF-8 so the same string gives the same 16-byte digest on every
			// platform.
			byte[] buffer=src.getBytes(ENCODING_UTF8);
			digest=MessageDigest.getInstance(KEY_MD5);
			digest.update(buffer);
			result=digest.digest();
		}catch(UnsupportedEncodingException e){
			RYTLog.log(e);
		}catch(NoSuchAlgorithmException e){
			RYTLog.log(e);
		}
		return result;
	}
	
	
	/**
	 * SHA 摘要
	 * @param src	明文
	 * @return 16进制摘要字符串的字节码
	 */
	public static byte[] sha(String src) throws UnsupportedEncodingException{
		MessageDigest digest=null;
		StringBuffer sbr=new StringBuffer("");
		try{
			digest=MessageDigest.getInstance(KEY_SHA);
			byte[] buffer=digest.digest(src.getBytes(ENCODING_UTF8));
			int len=buffer.length;
			for(int i=0; i<len; i++){
				// Masking with 0xff turns a signed byte into 0..255, e.g. (byte)0xA5 is -91 and
				// becomes 165, written "a5".
				int value=buffer[i] & 0xff;
				// Values below 16 get a leading zero so each byte always takes two characters.
				if(value < 16){
					sbr.append(0);
				}
				sbr.append(Integer.toHexString(value));
			}
		}catch(Exception e){
			RYTLog.log(e);
		}
		// Returns the bytes of the hex text, not the raw digest, and an empty array if hashing
		// failed.
		return sbr.toString().getBytes();
	}
	
	
	/**
	 * 字节码转换为16进制值字符串
	 * @param bytes	{@link Byte} 需要转换成16进制值的字节码对象
	 * @return	{@link Byte} ==> {@link String}
	 */
	public static String byte2hex(byte[] bytes){  
        StringBuilder sbr = new StringBuilder(""); 
        // Both null and empty input give null, which RSA and SM2 callers hand back as their
        // result.
        if (bytes == null || bytes.length <= 0) {  
            return null;  
        }  
        for (int i = 0; i < bytes.length; i++) {  
        	int value=bytes[i] & 0xff;
            String hexstr = Integer.toHexString(value);  		/*将字节码转化为16进制数值字符串 */
            // Pads single digits, e.g. 0x0F becomes "0f", so the output length is always twice the
            // byte count.
            if (hexstr.length() < 2) {  
                sbr.append(0);  
            } 
            sbr.append(hexstr);
        }  
        return sbr.toString();  
    }  
	
	/**
     * 16进制值的字符串转换成字节码
     * 
     * @param hexstr 16进制值的字符串
     * @return 字节码
     */
    public static byte[] hex2byte(String hexstr) {  
        if (hexstr == null || "".equals(hexstr)) {  
            return null;  
        }  
        // Upper-casing lets the lowercase output of byte2hex match the uppercase table in
        // char2byte.
        hexstr = hexstr.toUpperCase();  
        // Integer division drops a trailing odd character, e.g. "abc" decodes to the single byte
        // 0xAB.
        int len = hexstr.length() / 2;  
        char[] ch = hexstr.toCharArray();  
        byte[] data = new byte[len];  
        for (int i = 0; i < len; i++) {  
            int pos = i * 2;  
            // The first digit becomes the high nibble, e.g. "A5" gives 10 << 4 | 5 = 165, stored
            // as (byte)-91.
            data[i] = (byte) (char2byte(ch[pos]) << 4 | char2byte(ch[pos + 1]));  
        }  
        return data;  
    }  
    
    
    /**
     * 字符转16进制数
     * 
     * @param ch 字符
     * @return 对应的数值，非16进制字符时为-1
     */
    public static byte char2byte(char ch) {  
        // The digit's position in the table is its value, so '7' gives 7 and 'C' gives 12.
        return (byte) "0123456789ABCDEF".indexOf(ch);  
    }  
	
	
	/**
	 * 读取磁盘文件到byte数组，用于读取安全证书
	 * 
	 * @param filePath 文件路径
	 * @return byte[]
	 */
	public static final byte[] readKey(String filePath){
		// A null path throws instead of being logged like the other failures.
		if(null == filePath){
            throw new IllegalArgumentException("Illegal Argument: filePath");
        }
		byte[] results=null;
		FileInputStream in=null;
		try{
            in = new FileInputStream(filePath);
            // The target array is sized once from available(), and each chunk read is copied in at
            // the running offset.
            byte[] buf = new byte[in.available()];
            int offset = 0;
            int rLength = -1;
            byte[] bs = new byte[BUFFSIZE];
            while ((rLength = in.read(bs, 0, bs.length)) != -1) {
                System.arraycopy(bs, 0, buf, offset, rLength);
                offset += rLength;
            }
            // Assigned only after the loop completes, so an IOException leaves the result null.
            results = buf;
        } catch (IOException e) {
            RYTLog.log(e);
        } finally {
            // The stream is closed whether or not reading succeeded; a failing close is only
            // logged.
            if(null != in){
                try {
                	in.close();
                } catch (Exception e) {
                    RYTLog.log(e.getMessage());
                }
            }
        }
		return results;
	}
	
	/**
     * 获取txt内容
     * 
     * @param path txt路径
     * @return 文件内容，读取失败时为null
     */
    public static String getText(String path) {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            StringBuffer sbr = new StringBuffer("");
            String temp = null;
            while ((temp = br.readLine()) != null) {
                // Lines are joined without separators, so the file's line breaks are dropped.
                sbr.append(temp);
            }
            br.close();
            fr.close();
            return sbr.toString();
        } catch (IOException e) {
            RYTLog.log(e);
        }
        return null;
    }

    
    /**
     * 拼接字节码
     * 
     * @param prev 前
     * @param next 后
     * @return 进行拼接后的字节码
     */
    public static byte[] byteMerger(byte[] prev, byte[] next) {
        // The result length is the sum of both lengths, with prev's bytes first and next's after
        // them.
        byte[] buffer = new byte[prev.length + next.length];
        // 前
        System.arraycopy(prev, 0, buffer, 0, prev.length);
        // 后
        System.arraycopy(next, 0, buffer, prev.length, next.length);
        return buffer;
    }
}
