/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * what the old API reports back with a finished share.
 */
package com.umeng.socialize.bean;

/**
 * Handed to the share listeners with a finished share; the app reads nothing from it.
 */
public class SocializeEntity {
}
