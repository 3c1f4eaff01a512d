package com.sj33333.longjiang.easy.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页板块（Plate/index）的一页，由 IndexActivity / IndexFragment 按板块逐个建立
 */
public class homePlateFragment extends Fragment {
}
