/*
 * Callback that receives a position as latitude, then longitude.
 */
package com.sj33333.longjiang.easy.common;

public interface ILocationListener {
	public void setLatAndLng(double latitude,double longitude);
}
