/*
 * Builds a caller-location string of file name, line number and method name from the stack trace,
 * either returned by e() or used as the log tag by m().
 */
package com.sj33333.longjiang.easy.Util;

import android.util.Log;

public class LogFormat {
    /**
     * Static and replaced on each m() call.
     */
    private static StringBuffer toStringBuffer;
    public static String tag = "智慧龙江";
    /**
     * Index 1 of a fresh exception's stack trace is the method that called e(), so the string
     * describes the call site.
     */
    public static String e(){
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[1]; //此处指定为1.让指挥找到输出Log的那一层
        StringBuffer buffer = new StringBuffer(" (位于：")
                .append(traceElement.getFileName())         //[File：]文件名
                .append(" 第").append(traceElement.getLineNumber()).append("行")   //[Line：]行号
                .append(" 方法名：").append(traceElement.getMethodName()).append("()")   //[Method：]方法名
                .append(" )");
        return buffer.toString();
    }

    /**
     * Logs at error level, with the caller's location as the tag and the message prefixed by "msg
     * ||".
     */
    public static void m(String msg){
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[1]; //此处指定为1.让指挥找到输出Log的那一层
        toStringBuffer = new StringBuffer(" (位于：")
                .append(traceElement.getFileName())         //[File：]文件名
                .append(" 第").append(traceElement.getLineNumber()).append("行")   //[Line：]行号
                .append(" 方法名：").append(traceElement.getMethodName()).append("()")   //[Method：]方法名
                .append(" )");
        Log.e(toStringBuffer.toString(),"msg ||"+msg);
    }
}
