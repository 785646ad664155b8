/*
 * Declares the setup hooks that each fragment subclass implements, alongside the onClick it must
 * supply as a View.OnClickListener.
 */
package com.sellatec.security.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	public abstract void findViewById(View layout);

	public abstract void processBiz();

	public abstract void setListener();

	public abstract void loadData();
}
