/*
 * Helpers for views: one attaches a click listener to many views, the other searches a view tree
 * for views whose text or content description matches a string. quickfindView clears the caller's
 * list, checks the root's description, then findViewBytext walks the children depth-first and
 * appends every match. The result list is shared and filled in tree order.
 */
package com.evnoto.stepenergy.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewUtil {

	public static void setListener(View.OnClickListener onClickListener,
								   View... views) {
		// A null listener leaves the views untouched instead of clearing existing listeners; null
		// views in the array are skipped.
		if (onClickListener == null) {
			return;
		}
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(onClickListener);
			}
		}
	}


	/**
	 *
	 * @param root  查找的根布局
	 * @param text  需要查找的文本
	 * @param isTextMode   true TextView  的text 模式  , false ：全部view的contentDescription
	 * @param isgouzao   true 包含匹配 , false 完全相等
	 * @param arrayList  查找到之后放到结果集
	 * @return 是否找到
	 */
	public static  boolean  quickfindView(ViewGroup root , String text,boolean isTextMode,boolean isgouzao,ArrayList<View> arrayList){
		// The list is cleared first, so its contents always describe this search alone.
		arrayList.clear();
		// Only description mode checks the root itself; in text mode the root is never tested,
		// even if it is a TextView.
		if (!isTextMode&&!TextUtils.isEmpty(root.getContentDescription())){
			String contentDescription = String.valueOf(root.getContentDescription());
			if (isgouzao){
				if (contentDescription.contains(text)){
					arrayList.add(root);
				}
			}else {
				if (TextUtils.equals(contentDescription,text)){
					arrayList.add(root);
				}
			}
		}
		// Children are searched after the root, so a matching root comes first in the list.
		findViewBytext(root, text, isTextMode, isgouzao, arrayList);
		return !arrayList.isEmpty();

	}

	private static void findViewBytext(ViewGroup root, String text,
									   boolean isTextMode, boolean isgouzao, ArrayList<View> arrayList) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View childAt = root.getChildAt(i);
			if (!isTextMode) {  // 非textView模式
				CharSequence contentDescription = childAt.getContentDescription();
				if (isgouzao) {
					if (!TextUtils.isEmpty(contentDescription) && String.valueOf(contentDescription).contains(text)) {
						arrayList.add(childAt);
					}
				} else {
					// TextUtils.equals treats two nulls as equal, so a child with no description
					// matches a null text.
					if (TextUtils.equals(contentDescription,text)) {
						arrayList.add(childAt);
					}
				}
			} else {  // 以下逻辑都是Text文本模式
				// Non-TextView children never match in text mode, but their subtrees are still
				// searched below.
				if (childAt instanceof TextView) {
					TextView tv = (TextView) childAt;
					if (isgouzao) {
						if (String.valueOf(tv.getText()).contains(text)){
							arrayList.add(tv);
						}
					} else if (TextUtils.equals(tv.getText(), text)) {
						arrayList.add(tv);
					}

				}
			}

			// Recursion happens whether or not the child matched, so a matching group and its
			// matching descendants are all added.
			if (childAt instanceof  ViewGroup){
				findViewBytext((ViewGroup) childAt,text,isTextMode,isgouzao,arrayList);
			}

		}
	}
}
