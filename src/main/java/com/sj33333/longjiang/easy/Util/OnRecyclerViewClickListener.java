/*
 * Holds a callback interface that reports a clicked view and its position.
 */
package com.sj33333.longjiang.easy.Util;

import android.view.View;

public class OnRecyclerViewClickListener {
    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }
}
