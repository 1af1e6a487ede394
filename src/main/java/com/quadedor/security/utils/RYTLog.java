/*
 * Static helpers that send either an exception's stack trace or a plain message line to standard
 * error.
 */
package com.quadedor.security.utils;

/**
 * 日志工具，输出到标准错误
 * 
 */
public class RYTLog {

	/**
	 * 记录异常及其堆栈
	 * 
	 * @param e 异常
	 */
	public static void log(Exception e){
		e.printStackTrace();
	}
	
	/**
	 * 记录消息
	 * 
	 * @param message 消息
	 */
	public static void log(String message){
		System.err.println(message);
	}
}
