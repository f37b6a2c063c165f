/*
 * Builds the cells of a compact month grid in which each day shows its number and counts of memos,
 * checklists and diaries. getView takes the TdsDay at a position and inflates a new cell sized to
 * a seventh of the screen width and a fixed height. It then colors the day number by weekday, by
 * theme, and by whether the day is in the month. Today is marked by text color only. The day
 * matching whereBasDt is drawn afterwards with the color1 background, so the selection overrides
 * the today marking.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainCalendarlistGridviewAdapter extends BaseAdapter {
	Context context;
	int xml_layout_resourceId;
	ArrayList<TdsDay> arrayList;
	String color0;
	String color1;
	String whereBasDt;
	int startDow;
	LayoutInflater layoutInflater;
	int grid_height; //cell 높이 (40dp)

	public MainCalendarlistGridviewAdapter(
		Context context, 
		int xml_layout_resourceId, 
		ArrayList<TdsDay> arrayList, 
		String color0, 
		String color1,
		String whereBasDt,
		int startDow
	){
		this.context = context;
		this.xml_layout_resourceId = xml_layout_resourceId;
		this.arrayList = arrayList;
		this.color0 = color0;
		this.color1 = color1;
		this.whereBasDt = whereBasDt;
		this.startDow = startDow;
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Converts 40 density-independent pixels to pixels once; at a density of 3.0 this gives
		// 120, and the int cast drops any fraction.
		grid_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()); 
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int nPos) {
		return arrayList.get(nPos);
	}

	@Override
	public long getItemId(int nPos) {
		return 0;
	}

	@Override
	public View getView(int nPos, View convertView, ViewGroup parent) {
		TdsDay _TdsDay = arrayList.get(nPos);
		
		// A new view is inflated per position, so count views hidden here never need resetting to
		// visible.
		View view = layoutInflater.inflate(xml_layout_resourceId, null);
		
		// The last column absorbs the width remainder; on a 1080-pixel screen that is 154 + 2 =
		// 156 pixels.
		if ((nPos % 7) == 6) { // 마지막 열은 남은 폭까지 차지
			view.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP() + getRestCellWidthDP(), grid_height));
		} else {
			view.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(), grid_height));
		}

		RelativeLayout xml_day_background = (RelativeLayout)view.findViewById(R.id.xml_day_background);
		LinearLayout xml_day_layout = (LinearLayout)view.findViewById(R.id.xml_day_layout);
		TextView xml_day = (TextView)view.findViewById(R.id.xml_day);
		
		TextView xml_memo_cnt = (TextView)view.findViewById(R.id.xml_memo_cnt);
		TextView xml_checklist_cnt = (TextView)view.findViewById(R.id.xml_checklist_cnt);
		TextView xml_diary_cnt = (TextView)view.findViewById(R.id.xml_diary_cnt);
		
		if (_TdsDay != null) {
			xml_day.setText(_TdsDay.get_day());
			
			// view.GONE is the static View.GONE reached through an instance; a zero count hides
			// its view.
			if(_TdsDay.get_memo_cnt() == 0){
				xml_memo_cnt.setVisibility(view.GONE);
			}else{
				xml_memo_cnt.setText(Integer.toString(_TdsDay.get_memo_cnt()));
			}	

			if(_TdsDay.get_checklist_cnt() == 0){
				xml_checklist_cnt.setVisibility(view.GONE);
			}else{
				xml_checklist_cnt.setText(Integer.toString(_TdsDay.get_checklist_cnt()));
			}

			if(_TdsDay.get_diary_cnt() == 0){
				xml_diary_cnt.setVisibility(view.GONE);
			}else{
				xml_diary_cnt.setText(Integer.toString(_TdsDay.get_diary_cnt()));
			}
			
			// nDayOfWeek%7 is 0 for Sunday and 6 for Saturday; for example, a Monday start maps
			// position 6 to 7%7 = 0. An unknown startDow keeps 1, so no day gets the Sunday or
			// Saturday color.
			int nDayOfWeek = 1;
			switch(startDow) {
				case Calendar.SUNDAY:
					nDayOfWeek = (nPos+0);
					break;
				case Calendar.MONDAY:
					nDayOfWeek = (nPos+1);
					break;
				case Calendar.SATURDAY:
					nDayOfWeek = (nPos+6);
					break;
				default:
					break;
			} 
			
			// Out-of-month days keep the normal cell drawable and differ only in text color.
			if(color0.equals("Dark")) {
				xml_day_background.setBackgroundResource(R.drawable.calendar2_gridview_dark);	
				if(_TdsDay.get_in_month()){
					int nWeek = nDayOfWeek%7;
					if(nWeek == 0){
						xml_day.setTextColor(Color.parseColor("#EA4335"));
					}else if(nWeek == 6){
						xml_day.setTextColor(Color.parseColor("#4285F4"));
					}else{
						xml_day.setTextColor(Color.parseColor(Common.memoDarkTColor));
					}
				}else{				
					xml_day.setTextColor(Color.parseColor("#22262B"));
				}
			} else {					
				xml_day_background.setBackgroundResource(R.drawable.calendar2_gridview_white);
				if(_TdsDay.get_in_month()) {
					int nWeek = nDayOfWeek%7;
					if(nWeek == 0){
						xml_day.setTextColor(Color.parseColor("#EA4335"));
					}else if(nWeek == 6){
						xml_day.setTextColor(Color.parseColor("#4285F4"));
					}else{
						xml_day.setTextColor(Color.parseColor(Common.memoTColor));
					}
				}else{
					xml_day.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}	
			
			// Today is matched against the first six characters and characters 6 to 8 of
			// Common.getCurrentDate(), with the day zero-padded so "5" compares as "05".
			String today_day = String.format("%02d",Integer.parseInt(_TdsDay.get_day()));			
			if(_TdsDay.get_year_month().equals(Common.getCurrentDate().substring(0, 6)) && today_day.equals(Common.getCurrentDate().substring(6,8))) {
				xml_day.setTextColor(Color.parseColor("#37803A"));
			} // end if

			//choose day
			String choose_day = String.format("%02d",Integer.parseInt(_TdsDay.get_day()));
			// whereBasDt must have at least eight characters or substring throws, and the literal
			// "00010101" never marks a cell. Because this runs last, the selected cell's color1
			// background and fixed text color replace the today and weekend colors; color1 must be
			// a string Color.parseColor accepts.
			if(_TdsDay.get_year_month().equals(whereBasDt.substring(0, 6)) && choose_day.equals(whereBasDt.substring(6,8)) && !whereBasDt.equals("00010101")) {
				if(color0.equals("Dark")) { //검정색 달력일때 선택한 날짜 배경, 폰트 처리
					xml_day_layout.setBackgroundColor(Color.parseColor(color1));
					xml_day.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					xml_day_layout.setBackgroundColor(Color.parseColor(color1));
					xml_day.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}
		} // end if
		
		return view;
	}
		
	private int getCellWidthDP() {
		int width = (context.getResources().getDisplayMetrics().widthPixels) / 7;
		return width;
	}

	/**
	 * Returns the pixels lost by dividing the screen width by 7, always from 0 to 6.
	 */
	private int getRestCellWidthDP() { //나머지 구하기
		int width = (context.getResources().getDisplayMetrics().widthPixels) % 7;
		return width;
	}
	
	private int getCellHeightDP() {
		int height = (context.getResources().getDisplayMetrics().heightPixels) / 6;
		height = 150;
		return height;
	}
} // end class
