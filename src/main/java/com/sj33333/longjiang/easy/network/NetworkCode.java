/*
 * Empty interface that declares no constants or methods.
 */
package com.sj33333.longjiang.easy.network;

public interface NetworkCode {
}
