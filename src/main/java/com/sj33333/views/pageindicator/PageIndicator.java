package com.sj33333.views.pageindicator;

/**
 * 旧版广告页码指示器的接口，与 com.sj33333.longjiang.easy.view.PageIndicator 相同
 */
public interface PageIndicator extends com.sj33333.longjiang.easy.view.PageIndicator {
}
