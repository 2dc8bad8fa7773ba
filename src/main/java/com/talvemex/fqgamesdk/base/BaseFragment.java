package com.talvemex.fqgamesdk.base;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnTouchListener {

	protected View backView;

	// Takes the touches so they don't reach what lies beneath the fragment
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
