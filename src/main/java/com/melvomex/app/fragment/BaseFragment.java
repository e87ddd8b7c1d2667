package com.melvomex.app.fragment;

import android.support.v4.app.Fragment;

/**
 * 公用的Fragment
 * */
public class BaseFragment extends Fragment
{

}
