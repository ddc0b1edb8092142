/*
 * Static logging calls that take a tag and a message or exception; every body is empty, so each
 * call discards its arguments.
 */
package com.solrinor.log;

public class Log {
	public static void e(String tag,String msg){
	}
	
	public static void e(String tag,Exception msg){
	}
	public static void i(String tag,String msg){
	}
	public static void d(String tag,String msg){
	}
	public static void w(String tag,String msg){
	}
	
}
