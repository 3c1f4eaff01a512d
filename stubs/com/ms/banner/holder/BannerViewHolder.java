/*
 * Stand-in for the com.ms.banner carousel library, which no registry serves.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the page view of one banner item.
 */
public interface BannerViewHolder<T> {

    View createView(Context context, int position, T data);
}
