/*
 * Builds the cells of a month grid in which each day shows its number, up to three note previews
 * with color-coded backgrounds, and counts of memos, checklists and diaries. getView takes the
 * TdsDay at a position, inflates a new cell, and sizes it to a seventh of the screen width and a
 * sixth of the grid's height. It then fills and colors the cell's views. The weekday used for
 * coloring comes from the position and startDow, and the theme comes from color0. The current date
 * is checked last, so its highlight overrides the other colors. The setMemoColor methods write to
 * note fields that getView assigns, so they act on the cell most recently inflated.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainCalendarfullGridviewAdapter extends BaseAdapter {
	Context context;
	int xml_layout_resourceId;
	ArrayList<TdsDay> arrayList;
	String color0;
	String color1;
	String whereBasDt;
	GridView xml_gridview;
	int startDow;
	LayoutInflater layoutInflater;
	int grid_height;

	/**
	 * getView reassigns these on every call and setMemoColor1 to setMemoColor3 read them, so they
	 * point at the note views of the cell being built.
	 */
	TextView xml_note_content1;
	TextView xml_note_content2;
	TextView xml_note_content3;

	public MainCalendarfullGridviewAdapter(
		Context context, 
		int xml_layout_resourceId, 
		ArrayList<TdsDay> arrayList, 
		String color0, 
		String color1,
		String whereBasDt,
		GridView xml_gridview,
		int startDow
	){
		this.context = context;
		this.xml_layout_resourceId = xml_layout_resourceId;
		this.arrayList = arrayList;
		this.color0 = color0;
		this.color1 = color1;
		this.whereBasDt = whereBasDt;
		this.xml_gridview = xml_gridview;
		this.startDow = startDow;
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		
		// convertView is not reused, so every position gets a freshly inflated cell with the
		// layout's defaults; the branches below therefore only ever hide views and never need to
		// make them visible again.
		View view = layoutInflater.inflate(xml_layout_resourceId, null);

		// The six rows share the grid's current height in pixels; if the grid has not been laid
		// out yet, getHeight() returns 0 and so does the cell height.
		grid_height = xml_gridview.getHeight() / 6; //월달력 cell 높이

		// Widths are in pixels. On a 1080-pixel-wide screen each column gets 1080/7 = 154, and the
		// seventh column gets 154 + 2 = 156, so a row fills the full 1080.
		if ((nPos % 7) == 6) { // 마지막 열은 남은 폭까지 차지
			view.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP() + getRestCellWidthDP(), grid_height));
		} else {
			view.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(), grid_height));
		}

		RelativeLayout xml_day_background = (RelativeLayout)view.findViewById(R.id.xml_day_background);
		RelativeLayout xml_day_layout = (RelativeLayout)view.findViewById(R.id.xml_day_layout);
		TextView xml_day = (TextView)view.findViewById(R.id.xml_day);
		
		TextView xml_memo_cnt = (TextView)view.findViewById(R.id.xml_memo_cnt);

		xml_note_content1 = (TextView)view.findViewById(R.id.xml_note_content1);
		xml_note_content2 = (TextView)view.findViewById(R.id.xml_note_content2);
		xml_note_content3 = (TextView)view.findViewById(R.id.xml_note_content3);

		TextView xml_checklist_cnt = (TextView)view.findViewById(R.id.xml_checklist_cnt);
		TextView xml_diary_cnt = (TextView)view.findViewById(R.id.xml_diary_cnt);
		
		// A null entry keeps the inflated defaults and gets no text.
		if (_TdsDay != null) {
			xml_day.setText(_TdsDay.get_day());

			// An empty preview is removed with GONE so the remaining previews move up; a non-empty
			// one also gets its background from the day's color id.
			if(_TdsDay.get_note_content1().isEmpty()){
				xml_note_content1.setVisibility(View.GONE);
			}else{
				xml_note_content1.setText(_TdsDay.get_note_content1());
				setMemoColor1(_TdsDay.get_note_content1_color());
			}

			if(_TdsDay.get_note_content2().isEmpty()){
				xml_note_content2.setVisibility(View.GONE);
			}else{
				xml_note_content2.setText(_TdsDay.get_note_content2());
				setMemoColor2(_TdsDay.get_note_content2_color());
			}

			if(_TdsDay.get_note_content3().isEmpty()){
				xml_note_content3.setVisibility(View.GONE);
			}else{
				xml_note_content3.setText(_TdsDay.get_note_content3());
				setMemoColor3(_TdsDay.get_note_content3_color());
			}

			// Each count is shown only when it is non-zero; a zero hides its view entirely.
			if(_TdsDay.get_memo_cnt() == 0){
				xml_memo_cnt.setVisibility(View.GONE);
			}else{
				xml_memo_cnt.setText(Integer.toString(_TdsDay.get_memo_cnt()));
			}	

			if(_TdsDay.get_checklist_cnt() == 0){
				xml_checklist_cnt.setVisibility(View.GONE);
			}else{
				xml_checklist_cnt.setText(Integer.toString(_TdsDay.get_checklist_cnt()));
			}

			if(_TdsDay.get_diary_cnt() == 0){
				xml_diary_cnt.setVisibility(View.GONE);
			}else{
				xml_diary_cnt.setText(Integer.toString(_TdsDay.get_diary_cnt()));
			}

			// nDayOfWeek%7 is 0 for Sunday and 6 for Saturday. A Sunday start uses the position as
			// is. A Monday start shifts by 1, so position 5 gives 6 and position 6 gives 7%7 = 0.
			// A Saturday start shifts by 6, so position 0 gives 6 and position 1 gives 0. Any
			// other startDow keeps 1, so every in-month day gets the ordinary text color.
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

			// Only the exact string "Dark" selects the dark drawables and text colors; any other
			// color0 uses the light ones. In-month days are colored by nWeek. Days outside the
			// month get a fixed text color and the second cell drawable in either theme.
			if(color0.equals("Dark")) { //검정색 달력일때 셀 배경색, 폰트색 처리
				xml_day_background.setBackgroundResource(R.drawable.calendar1_gridview1_dark);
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
					xml_day_background.setBackgroundResource(R.drawable.calendar1_gridview2_dark);
				}
			} else {
				xml_day_background.setBackgroundResource(R.drawable.calendar1_gridview1_white);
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
					xml_day.setTextColor(Color.parseColor("#F7F7F7"));
					xml_day_background.setBackgroundResource(R.drawable.calendar1_gridview2_white);
				}
			}

			// The day is zero-padded to two digits, so "5" becomes "05" and can be matched against
			// characters 6 to 8 of Common.getCurrentDate(). get_year_month is compared with the
			// first six characters. A non-numeric day makes parseInt throw.
			String today_day = String.format("%02d",Integer.parseInt(_TdsDay.get_day()));
			if(_TdsDay.get_year_month().equals(Common.getCurrentDate().substring(0, 6)) && today_day.equals(Common.getCurrentDate().substring(6,8))) {
				xml_day_layout.setBackgroundColor(Color.parseColor("#37803A"));
				xml_day.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
		
		return view;
	}

	/**
	 * Maps color id "1" through "9" onto Common.memoColor1 through memoColor9 for the first note
	 * view. Any other id leaves the background as inflated, and a null id throws.
	 */
	public void setMemoColor1(String color_id) {
		if(color_id.equals("1")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor1));
		}else if(color_id.equals("2")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor2));
		}else if(color_id.equals("3")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor3));
		}else if(color_id.equals("4")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor4));
		}else if(color_id.equals("5")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor5));
		}else if(color_id.equals("6")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor6));
		}else if(color_id.equals("7")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor7));
		}else if(color_id.equals("8")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor8));
		}else if(color_id.equals("9")){
			xml_note_content1.setBackgroundColor(Color.parseColor(Common.memoColor9));
		}
	}

	/**
	 * Same mapping as setMemoColor1, applied to the second note view of the current cell.
	 */
	public void setMemoColor2(String color_id) {
		if(color_id.equals("1")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor1));
		}else if(color_id.equals("2")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor2));
		}else if(color_id.equals("3")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor3));
		}else if(color_id.equals("4")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor4));
		}else if(color_id.equals("5")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor5));
		}else if(color_id.equals("6")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor6));
		}else if(color_id.equals("7")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor7));
		}else if(color_id.equals("8")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor8));
		}else if(color_id.equals("9")){
			xml_note_content2.setBackgroundColor(Color.parseColor(Common.memoColor9));
		}
	}
	/**
	 * Same mapping again, applied to the third note view of the current cell.
	 */
	public void setMemoColor3(String color_id) {
		if(color_id.equals("1")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor1));
		}else if(color_id.equals("2")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor2));
		}else if(color_id.equals("3")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor3));
		}else if(color_id.equals("4")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor4));
		}else if(color_id.equals("5")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor5));
		}else if(color_id.equals("6")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor6));
		}else if(color_id.equals("7")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor7));
		}else if(color_id.equals("8")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor8));
		}else if(color_id.equals("9")){
			xml_note_content3.setBackgroundColor(Color.parseColor(Common.memoColor9));
		}
	}

	/**
	 * Returns the screen width in pixels divided by 7, rounded down by integer division.
	 */
	private int getCellWidthDP() {
		int width = (context.getResources().getDisplayMetrics().widthPixels) / 7;
		return width;
	}

	/**
	 * Returns the pixels lost to that rounding, always 0 to 6; getView adds them to the seventh
	 * column.
	 */
	private int getRestCellWidthDP() { //나머지 구하기
		int width = (context.getResources().getDisplayMetrics().widthPixels) % 7;
		return width;
	}
	
	private int getCellHeightDP() {
		int height = (context.getResources().getDisplayMetrics().heightPixels) / 6;
		height = 360;
		return height;
	}
}
