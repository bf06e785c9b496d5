package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no
 * registry serves in a form Maven can put on a class path. It holds only the members HomeActivity
 * calls. The menu layout is inflated into the window's content (android.R.id.content) on top of
 * the activity's own views, hidden; showMenu, showContent and toggle show and hide it. There is no
 * sliding, swiping, shadow or fading.
 */
public class SlidingMenu {

	public static final int SLIDING_WINDOW = 0;

	private Context context;
	private int menuRes;
	private int behindOffset;
	private View menuView;

	public SlidingMenu(Context context) {
		this.context = context;
	}

	public void setMenu(int res) {
		menuRes = res;
	}

	public void setTouchModeAbove(int i) {
	}

	public void setShadowWidthRes(int resId) {
	}

	/** The width of the content left visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = context.getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float f) {
	}

	/**
	 * Puts the menu beside the activity's content, so that the ids of the menu layout are found
	 * through the activity (its FragmentManager fills R.id.menu_frame).
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		menuView = LayoutInflater.from(activity).inflate(menuRes, content, false);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		menuView.setLayoutParams(lp);
		// Touches on the open menu do not fall through to the content below.
		menuView.setClickable(true);
		menuView.setVisibility(View.GONE);
		content.addView(menuView);
	}

	public void showMenu() {
		menuView.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		menuView.setVisibility(View.GONE);
	}

	public void toggle() {
		if (menuView.getVisibility() == View.VISIBLE) {
			showContent();
		} else {
			showMenu();
		}
	}

}
