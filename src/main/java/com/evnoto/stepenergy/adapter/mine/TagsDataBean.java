/*
 * Row item type for TodayListAdpter; it declares no fields or methods.
 */
package com.evnoto.stepenergy.adapter.mine;

public class TagsDataBean {
}
