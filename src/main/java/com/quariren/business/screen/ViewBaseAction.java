/*
 * Contract for a view whose menu a caller can show or hide on request.
 */
package com.quariren.business.screen;

/** 菜单展示隐藏要进行的操作 */
public interface ViewBaseAction {
	void showMenu();

	void hideMenu();
}
