/*
 * Turns an in-memory list of notes into equal-height grid cells for an Android adapter view.
 * Callers fill the list with addItem, then the view calls getCount, getItem and getView. getView
 * reuses or inflates a cell and sizes it to the height given at construction. It then colors the
 * cell for the dark or light theme from the constructor's color strings and shows or hides icons
 * and the content or lock area from the note's Y/N flags. getArrayList returns the same list
 * instance, so later getView calls read any change made through it.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every view decision is made again on each getView call from the note at that position and the
 * adapter's fields.
 */
public class MainGridAdapter extends BaseAdapter {
	String color0;                      //테마
	String color1;                      //강조색상
	String color2;                      //보조색상
	/**
	 * Only the values 2 and 3 change font sizes; any other value keeps the sizes from the layout.
	 */
	int gridColumns;                    //열
	/**
	 * Applied in pixels to both the content text and the lock layout, so locked and unlocked cells
	 * get the same height.
	 */
	int pxContentHeight;                //내용 영역 높이(px)

    /**
     * Insertion order from addItem is the position order that getView and getItem use; nothing
     * here removes entries.
     */
    private ArrayList<TdsNote> arrayList = new ArrayList<TdsNote>();	//ListView 보여줄 데이터 arraylist
	
	/**
	 * color0 selects the theme only when it equals "Dark", and any other value gives the light
	 * theme. color1 goes through Color.parseColor, so it must be a color string that method
	 * accepts.
	 */
	public MainGridAdapter(String color0, String color1,
                           String color2, int gridColumns, int pxContentHeight) {
		this.color0 = color0;
		this.color1 = color1;
		this.color2 = color2;
		this.gridColumns = gridColumns;
		this.pxContentHeight = pxContentHeight;
	}

	@Override
	public int getCount() {
		return arrayList.size(); 		//ListView 보여줄 데이터 갯수 리턴
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position); //선택한 데이터 정보 리턴
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list is reordered or entries are
		// inserted.
		return position;
	}

	/**
	 * With one view type, the adapter view may hand any recycled cell to any position, so getView
	 * must reset every piece of state it uses.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	//노트 항목 추가
	public void addItem(int reg_sqno, String viewpager_ds, String note_type, String ocu_dt, String ocu_tm,
                        int folder_reg_sqno, String folder_name, int bf_folder_reg_sqno, String note_title, String note_content, String color_no,
                        String chlst_complete_yn, String pin_yn, String lock_yn, String folder_lock_yn, String alarm_yn, String del_yn, String reg_dtm,
                        String upd_dtm, String use_dtm, String del_dtm, String alarm_dtm) {

        // Copies every argument into a new TdsNote and appends it as the last position.
        TdsNote note = new TdsNote();

        note.set_reg_sqno(reg_sqno);
        note.set_viewpager_ds(viewpager_ds);
        note.set_note_type(note_type);
		note.set_ocu_dt(ocu_dt);
		note.set_ocu_tm(ocu_tm);
		note.set_folder_reg_sqno(folder_reg_sqno);
        note.set_folder_name(folder_name);
        note.set_bf_folder_reg_sqno(bf_folder_reg_sqno);
        note.set_note_title(note_title);
        note.set_note_content(note_content);
        note.set_color_no(color_no);
		note.set_chlst_complete_yn(chlst_complete_yn);
        note.set_pin_yn(pin_yn);
        note.set_lock_yn(lock_yn);
		note.set_folder_lock_yn(folder_lock_yn);
		note.set_alarm_yn(alarm_yn);
        note.set_del_yn(del_yn);
        note.set_reg_dtm(reg_dtm);
        note.set_upd_dtm(upd_dtm);
        note.set_use_dtm(use_dtm);
        note.set_del_dtm(del_dtm);
		note.set_alarm_dtm(alarm_dtm);
		// New notes start unselected, and getView calls equals on this flag, so it must never be
		// null.
		note.set_multi_choice_yn("N");

        arrayList.add(note);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		final Context context = parent.getContext();
        TdsNote note = arrayList.get(pos);

		// A recycled convertView still shows the previous note, which is why every branch below
		// sets both visibility and color instead of only changing the non-default case.
		if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_grid_listview, parent, false);
		}

		LinearLayout xml_first_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_first_linearlayout);//배경색을 변경하기 위함
		LinearLayout xml_listview_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_listview_linearlayout);//테마+색상에 따른 배경 drawable 변경
		ImageView xml_darkmode_color = (ImageView) convertView.findViewById(R.id.xml_darkmode_color);//darkmode 팔레트 컬러 사용시

		TextView xml_note_title = (TextView) convertView.findViewById(R.id.xml_note_title);			//테마 변경
		ImageView xml_pin_icon = (ImageView) convertView.findViewById(R.id.xml_pin_icon);				//테마+색상 변경
		ImageView xml_notifications_icon = (ImageView) convertView.findViewById(R.id.xml_notifications_icon);//테마+색상 변경
		ImageView xml_check_icon = (ImageView) convertView.findViewById(R.id.xml_check_icon);			//테마+색상 변경
		TextView xml_note_content = (TextView) convertView.findViewById(R.id.xml_note_content);			//테마 변경
		ImageView xml_lock_icon = (ImageView) convertView.findViewById(R.id.xml_lock_icon);				//테마+색상 변경
		ImageView xml_folder_lock_icon = (ImageView) convertView.findViewById(R.id.xml_folder_lock_icon);//테마+색상 변경
		TextView xml_folder_name = (TextView) convertView.findViewById(R.id.xml_folder_name);			//테마 변경

		LinearLayout xml_folder_lock_layout = (LinearLayout) convertView.findViewById(R.id.xml_folder_lock_layout);//폴더 잠금 보이기 || 안보이기
		// Only its height and visibility change here; it stands in for the content area when the
		// note or its folder is locked.
		LinearLayout xml_lock_layout = (LinearLayout) convertView.findViewById(R.id.xml_lock_layout);//메모/폴더 잠금 레이아웃(높이만 변화)

		//열에 따라서 폰트크기 변경
		if(gridColumns == 2) {
			// With gridColumns 2 the text is 14sp, with 3 it is 13sp, and with any other value no
			// size is set.
			xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//title
			xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//content
			xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//folder
		}else if(gridColumns == 3) {
			xml_note_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			xml_note_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			xml_folder_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}

		// 셀(content+lock.layout) 크기 조절 (gridview는 각각의 셀의 높이를 같게 하도록 딱 맞게 조절 필요)
		ViewGroup.LayoutParams params = xml_note_content.getLayoutParams(); //content.layout
		// The height is fixed regardless of text length so every grid cell lines up; the lock
		// layout below gets the same height so a locked cell keeps that size.
		params.height = pxContentHeight;             //높이 변경
		xml_note_content.setLayoutParams(params);    //변경사항 적용

		ViewGroup.LayoutParams params1 = xml_lock_layout.getLayoutParams(); //lock.layout
		params1.height = pxContentHeight;             //높이 변경
		xml_lock_layout.setLayoutParams(params1);    //변경사항 적용


		//테마에 따라 색상 변경
		if(color0.equals("Dark")) {

			//테마 컬러 변경
			xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));//배경색 변경
			// "N" gets the normal dark selector, and any other value, such as "Y", gets the
			// multi-choice background.
			if(note.get_multi_choice_yn().equals("N")) {
				xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);//색상+멀티선택 배경색 drawable 변경
			} else {
				xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);//색상+멀티선택 배경색 drawable 변경
			}

			xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));//글자색 변경
			xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));//글자색 변경
			xml_folder_name.setTextColor(Color.parseColor("#848484"));//글자색 변경
			// These three dark accent colors would be hard to see on the dark background, so pin,
			// alarm and check icons use #D8D8D8 instead. Lock icons are #848484 in both branches.
			if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {//어두운 강조색은 밝은 회색으로 대체
				xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
				xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			} else {
				xml_pin_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_notifications_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_check_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
				xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			}

			//색상 dark
			String color_no = note.get_color_no();
			// The strip is shown only in dark mode. color_no "1" to "9" picks a dark palette
			// color, and any other value leaves the strip's earlier background unchanged.
			xml_darkmode_color.setVisibility(View.VISIBLE);//darkmode 팔레트 컬러 사용시
			if(color_no.equals("1"))       {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor1));}
			else if(color_no.equals("2"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor2));}
			else if(color_no.equals("3"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor3));}
			else if(color_no.equals("4"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor4));}
			else if(color_no.equals("5"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor5));}
			else if(color_no.equals("6"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor6));}
			else if(color_no.equals("7"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor7));}
			else if(color_no.equals("8"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor8));}
			else if(color_no.equals("9"))  {xml_darkmode_color.setBackgroundColor(Color.parseColor(Common.memoDarkColor9));}
		} else {
			// In the light theme the note's color goes into the cell background drawable instead
			// of the strip, so the strip is hidden.
			xml_darkmode_color.setVisibility(View.GONE);//darkmode 팔레트 컬러 사용시
            //라이트 테마
			xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));//배경색 변경
			if(note.get_multi_choice_yn().equals("N")) {
				// Read only when the note is not multi-selected. A color_no outside "1" to "9"
				// leaves whatever background the reused cell already had.
				String color_no = note.get_color_no();
				//색상 soft
				if(color_no.equals("1"))       {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft01);}
				else if(color_no.equals("2"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft02);}
				else if(color_no.equals("3"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft03);}
				else if(color_no.equals("4"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft04);}
				else if(color_no.equals("5"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft05);}
				else if(color_no.equals("6"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft06);}
				else if(color_no.equals("7"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft07);}
				else if(color_no.equals("8"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft08);}
				else if(color_no.equals("9"))  {xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_soft09);}
			} else {
				// In multi-choice mode the selection background replaces the note's color.
				xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);//멀티선택 배경색 drawable 변경
			}

			xml_note_title.setTextColor(Color.parseColor("#424242"));//글자색 변경
			xml_note_content.setTextColor(Color.parseColor("#585858"));//글자색 변경
			xml_folder_name.setTextColor(Color.parseColor("#6E6E6E"));//글자색 변경

			// The light theme always uses color1 for these icons, with no substitution for dark
			// accents.
			xml_pin_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_notifications_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_check_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
		}


		//핀있으면 아이콘 표시
		if(note.get_pin_yn().equals("Y")) {xml_pin_icon.setVisibility(View.VISIBLE);}
		else {xml_pin_icon.setVisibility(View.GONE);}

		//알람있으면 아이콘 표시
		if(note.get_alarm_yn().equals("Y")) {xml_notifications_icon.setVisibility(View.VISIBLE);}
		else {xml_notifications_icon.setVisibility(View.GONE);}

		//체크리스트면 아이콘 표시
		if(note.get_note_type().equals("2")) {xml_check_icon.setVisibility(View.VISIBLE);}
		else {xml_check_icon.setVisibility(View.GONE);}

		//메모 잠겨있으면 content를 감추고 잠금 아이콘(lock) 표시
		//폴더 잠겨있으면 폴더 잠금 레이아웃 표시
		if(note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("Y")) {
			// Both locked: the content is hidden and the equal-height lock layout is shown with
			// both the note lock icon and the folder lock layout.
			xml_note_content.setVisibility(View.GONE);
			xml_lock_layout.setVisibility(View.VISIBLE);
			xml_lock_icon.setVisibility(View.VISIBLE);
			xml_folder_lock_layout.setVisibility(View.VISIBLE);
		} else if(note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("N")) {
			// Only the note is locked: the lock layout shows the note lock icon, and the folder
			// lock layout is hidden.
			xml_note_content.setVisibility(View.GONE);
			xml_lock_layout.setVisibility(View.VISIBLE);
			xml_lock_icon.setVisibility(View.VISIBLE);
			xml_folder_lock_layout.setVisibility(View.GONE);
		} else if(note.get_lock_yn().equals("N") && note.get_folder_lock_yn().equals("Y")) {
			// Only the folder is locked: the content is still hidden, but the lock layout shows
			// just the folder lock layout.
			xml_note_content.setVisibility(View.GONE);
			xml_lock_layout.setVisibility(View.VISIBLE);
			xml_lock_icon.setVisibility(View.GONE);
			xml_folder_lock_layout.setVisibility(View.VISIBLE);
		} else {
			// Reached when neither flag pair matches exactly. For example, lock_yn "Y" with
			// folder_lock_yn "X" falls here and shows the content.
			xml_note_content.setVisibility(View.VISIBLE);
			xml_lock_layout.setVisibility(View.GONE);
			xml_lock_icon.setVisibility(View.GONE);
			xml_folder_lock_layout.setVisibility(View.GONE);//잠금 폴더 표시 안함
		}

		// The text is set even when the content is hidden, so a recycled cell never keeps another
		// note's content.
		xml_note_title.setText(note.get_note_title());//제목
		xml_note_content.setText(note.get_note_content());//내용
		xml_folder_name.setText(note.get_folder_name());//폴더이름

		// The same convertView is returned whether it was reused or freshly inflated.
		return convertView;
	}

    /**
     * Returns the live backing list rather than a copy, so edits through it, such as setting
     * multi_choice_yn, show on the next getView.
     */
    public ArrayList<TdsNote> getArrayList() {
        return arrayList;
    }
}
