package com.talnolix.android.oknote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Backs the notes list: one main_list_listview row per TdsNote, with the same theme rules as the
 * grid. It also shows a date that switches to an upcoming alarm time.
 */
public class MainListAdapter extends BaseAdapter {
	String color0;                      //테마
	String color1;                      //강조색상
	String color2;                      //보조색상
	int whereFolderNo;

	/**
	 * Row order is insertion order. getArrayList hands out this same list, so outside edits show
	 * up after notifyDataSetChanged.
	 */
	private ArrayList<TdsNote> arrayList = new ArrayList<TdsNote>();	//ListView 보여줄 데이터 arraylist
	
	public MainListAdapter(String color0, String color1,
                           String color2, int whereFolderNo) {
		this.color0 = color0;
		this.color1 = color1;
		this.color2 = color2;
		this.whereFolderNo = whereFolderNo;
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
		// The id is just the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public void addItem(int reg_sqno, String viewpager_ds, String note_type, String ocu_dt, String ocu_tm,
                        int folder_reg_sqno, String folder_name, int bf_folder_reg_sqno, String note_title, String note_content, String color_no,
                        String chlst_complete_yn, String pin_yn, String lock_yn, String folder_lock_yn, String alarm_yn, String del_yn, String reg_dtm,
                        String upd_dtm, String use_dtm, String del_dtm, String alarm_dtm) {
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
        // Starts unselected. The background choice in getView calls equals on this value, so it
        // must not be null.
        note.set_multi_choice_yn("N");

        arrayList.add(note);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		final Context context = parent.getContext();
		TdsNote note = arrayList.get(pos);

		// Rows are recycled, so each visibility, colour and text below is set on every bind.
		// Skipping one would leave the previous note's state in place.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.main_list_listview, parent, false);
		}

		LinearLayout xml_first_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_first_linearlayout);//배경색을 변경하기 위함
		LinearLayout xml_listview_linearlayout = (LinearLayout) convertView.findViewById(R.id.xml_listview_linearlayout);//테마+색상에 따른 배경 drawable 변경
		ImageView xml_darkmode_color = (ImageView) convertView.findViewById(R.id.xml_darkmode_color);//darkmode 팔레트 컬러 사용시
		ImageView xml_done_icon = (ImageView) convertView.findViewById(R.id.xml_done_icon);				//테마+색상 변경
		TextView xml_note_title = (TextView) convertView.findViewById(R.id.xml_note_title);				//테마 변경
		ImageView xml_pin_icon = (ImageView) convertView.findViewById(R.id.xml_pin_icon);                   //테마+색상 변경
		ImageView xml_notifications_icon = (ImageView) convertView.findViewById(R.id.xml_notifications_icon);//테마+색상 변경
		ImageView xml_notifications_icon2 = (ImageView) convertView.findViewById(R.id.xml_notifications_icon2);//날짜 앞 알람 아이콘
		ImageView xml_check_icon = (ImageView) convertView.findViewById(R.id.xml_check_icon);               //테마+색상 변경
		TextView xml_note_content = (TextView) convertView.findViewById(R.id.xml_note_content);             //테마 변경
		TextView xml_upd_dtm = (TextView) convertView.findViewById(R.id.xml_upd_dtm);                       //테마 변경
		ImageView xml_lock_icon = (ImageView) convertView.findViewById(R.id.xml_lock_icon);                 //테마+색상 변경
		ImageView xml_folder_lock_icon = (ImageView) convertView.findViewById(R.id.xml_folder_lock_icon);   //테마+색상 변경
		TextView xml_folder_name = (TextView) convertView.findViewById(R.id.xml_folder_name);               //테마 변경


		//테마에 따라 색상 변경
		if(color0.equals("Dark")) {

			//테마 컬러 변경
			xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoDarkBColor));//배경색 변경
			// Selection swaps the background drawable. In dark mode the note colour is shown by
			// the xml_darkmode_color swatch instead.
			if(note.get_multi_choice_yn().equals("N")) {
				xml_listview_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);//색상+멀티선택 배경색 drawable 변경
			} else {
				xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice_dark);//색상+멀티선택 배경색 drawable 변경
			}

			xml_note_title.setTextColor(Color.parseColor(Common.memoDarkTColor));//글자색 변경
			xml_note_content.setTextColor(Color.parseColor(Common.memoDarkTColor));//글자색 변경
			xml_upd_dtm.setTextColor(Color.parseColor("#848484"));//글자색 변경
			xml_folder_name.setTextColor(Color.parseColor("#848484"));//글자색 변경
			// Dark accents are swapped for light gray so icons stay visible on the dark
			// background. Only these exact strings are matched.
			if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {//어두운 강조색은 밝은 회색으로 대체
				xml_done_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_pin_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_notifications_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_check_icon.setColorFilter(Color.parseColor("#D8D8D8"));//이미지색 변경
				xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
				xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			} else {
				xml_done_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_pin_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_notifications_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_check_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
				xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			}

			//색상 dark
			String color_no = note.get_color_no();
			xml_darkmode_color.setVisibility(View.VISIBLE);//darkmode 팔레트 컬러 사용시
			// color_no is expected to be "1" to "9" and must be non-null.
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
			// Hides the dark-mode swatch, which a recycled row may still be showing.
			xml_darkmode_color.setVisibility(View.GONE);//darkmode 팔레트 컬러 사용시
			//라이트 테마
			xml_first_linearlayout.setBackgroundColor(Color.parseColor(Common.memoBColor));//배경색 변경
			if(note.get_multi_choice_yn().equals("N")) {
				String color_no = note.get_color_no();
				//색상 변경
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
				xml_listview_linearlayout.setBackgroundResource(R.drawable.memo_color_multi_choice);//멀티선택 배경색 drawable 변경
			}

			xml_note_title.setTextColor(Color.parseColor("#424242"));//글자색 변경
			xml_note_content.setTextColor(Color.parseColor("#585858"));//글자색 변경
			xml_upd_dtm.setTextColor(Color.parseColor("#6E6E6E"));//글자색 변경
			xml_folder_name.setTextColor(Color.parseColor("#6E6E6E"));//글자색 변경
			//테마+색상 적용
			xml_done_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_pin_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_notifications_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_check_icon.setColorFilter(Color.parseColor(color1));//이미지색 변경
			xml_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
			xml_folder_lock_icon.setColorFilter(Color.parseColor("#848484"));//이미지색 변경
		}

		//체크리스트 모두 체크되었으면 done을 표시
		if(note.get_chlst_complete_yn().equals("Y")) {xml_done_icon.setVisibility(View.VISIBLE);}
		else {xml_done_icon.setVisibility(View.GONE);}

		//핀있으면 아이콘 표시
		if(note.get_pin_yn().equals("Y")) {xml_pin_icon.setVisibility(View.VISIBLE);}
		else {xml_pin_icon.setVisibility(View.GONE);}

		//알람 아이콘은 항상 숨김(예정된 알람은 날짜 앞 아이콘으로 표시)
		if(note.get_alarm_yn().equals("Y")) {xml_notifications_icon.setVisibility(View.GONE);}
		else {xml_notifications_icon.setVisibility(View.GONE);}

		//체크리스트면 아이콘 표시
		if(note.get_note_type().equals("2")) {xml_check_icon.setVisibility(View.VISIBLE);}
		else {xml_check_icon.setVisibility(View.GONE);}

		//메모 잠겨있으면 content를 감추고 잠금 아이콘(lock) 표시
		//폴더 잠겨있으면 폴더 잠금 아이콘(lock) 표시
		if(note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("Y")) {
			// lock_yn and folder_lock_yn must be non-null. Any pair other than the three listed
			// falls to the last branch and shows the content.
			xml_note_content.setVisibility(View.GONE);
			xml_lock_icon.setVisibility(View.VISIBLE);
			xml_folder_lock_icon.setVisibility(View.VISIBLE);
		} else if(note.get_lock_yn().equals("Y") && note.get_folder_lock_yn().equals("N")) {
			xml_note_content.setVisibility(View.GONE);
			xml_lock_icon.setVisibility(View.VISIBLE);
			xml_folder_lock_icon.setVisibility(View.GONE);
		} else if(note.get_lock_yn().equals("N") && note.get_folder_lock_yn().equals("Y")) {
			// When only the folder is locked, the content is INVISIBLE rather than GONE. It keeps
			// its space, so the row keeps the height of an unlocked row.
			xml_note_content.setVisibility(View.INVISIBLE);
			xml_lock_icon.setVisibility(View.GONE);
			xml_folder_lock_icon.setVisibility(View.VISIBLE);
		} else {
			xml_note_content.setVisibility(View.VISIBLE);
			xml_lock_icon.setVisibility(View.GONE);
			xml_folder_lock_icon.setVisibility(View.GONE);//잠금 폴더 표시 안함
		}

		xml_note_title.setText(note.get_note_title());//제목
		xml_note_content.setText(note.get_note_content());//내용
		xml_folder_name.setText(note.get_folder_name());//폴더이름

		//날짜 뿌려주기, 알람이 없으면 upd_dtm, 있고 지나간 알람이면 upd_dtm, 있고 예정된 알람이면 alarm_dtm
		String currentDt = Common.getCurrentDateTime();//현재 날짜와 시간 구하기
		// This runs after the theme block on purpose, so the alarm colour overrides the theme
		// colour of xml_upd_dtm. Because of the &&, alarm_dtm is parsed only when alarm_yn is "Y",
		// so notes without an alarm may hold any alarm_dtm. When it is parsed, both strings must
		// be all digits in the same field order and length, or parseLong throws
		// NumberFormatException or the time comparison is wrong. An alarm equal to the current
		// time counts as past and shows upd_dtm.
		if(note.get_alarm_yn().equals("Y") && (Long.parseLong(currentDt) < Long.parseLong(note.get_alarm_dtm()))) {//예정된 알람
			xml_notifications_icon2.setVisibility(View.VISIBLE);//날짜앞에 종모양 알람 이미지 표시
			xml_upd_dtm.setText(Common.getTzdateYmdHm(note.get_alarm_dtm()));//알람 날짜 표시

			//테마+색상 변경
			if(color1.equals("#6E6E6E") || color1.equals("#424242") || color1.equals("#22262B")) {//어두운 강조색은 빨강으로 대체
				// Dark accents are replaced here with red, not gray, so an upcoming alarm stands
				// out.
				xml_notifications_icon2.setColorFilter(Color.parseColor("#DD4B41"));//이미지색 변경
				xml_upd_dtm.setTextColor(Color.parseColor("#DD4B41"));//글자색 변경
			} else {
				xml_notifications_icon2.setColorFilter(Color.parseColor(color1));//이미지색 변경
				xml_upd_dtm.setTextColor(Color.parseColor(color1));//글자색 변경
			}
		} else {
			xml_notifications_icon2.setVisibility(View.GONE);
			// The text colour set by the theme block above is kept here. The upcoming-alarm colour
			// never stays on a recycled row, because the theme block resets it first.
			xml_upd_dtm.setText(Common.getTzdateYmdHm2(note.get_upd_dtm()));//업데이트 날짜 표시
		}

		return convertView;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<TdsNote> getArrayList() {
		return arrayList;
	}
}
