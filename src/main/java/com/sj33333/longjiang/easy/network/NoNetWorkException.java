package com.sj33333.longjiang.easy.network;

/**
 * 没有网络连接异常
 */
public class NoNetWorkException extends Exception {
}
