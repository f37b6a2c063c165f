package com.talnolix.android.oknote;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;

/**
 * Hosts the calendar view "0" or the list view "1" in xml_viewpager1_frame. The month, colour and
 * sort filter carries over when the view is switched.
 */
public class MainViewpager1Fragment extends Fragment {
    /**
     * "Y" only until addViewpager1Fragment runs, so settings are read and children are built once
     * per fragment instance, not on every view recreation.
     */
    String fragmentCreateDs = "Y";
    //binding 관련 정의
    View xml_rootview;

    //MainViewpager1Fragment 에서 사용하여 각각의 Fragment 이동을 위한 객체들 생성
    MainCalendarfullFragment mainCalendarfullFragment;
    MainCalendarlistFragment mainCalendarlistFragment;

    //fragment 이동을 위한 변수들 선언
    String settingCalendarView;     //설정값에서 어떤 화면으로 보여줄것 인지 확인하기 위해
    String whereBasYm;              //날짜 적용하기 위한 검색 쿼리
    String whereColorNo;            //컬러 적용하기 위한 검색 쿼리
    String orderbySortNo;           //정렬 방법 확인하기 위해서
    String settingDefaultSort;      //정렬 방법 초기화용 변수
    String beforeFragment;          //사전에 보고있지 Fragment가 어떤것인지 변수 저장(fragment간 이동을 하려면 사전 데이터를 넘기기 위해서는 각각의 fragment에서 셋팅된 값을 이용해야하기 때문)

    //MainCalendarlistFragment 리스트 조회시 넘겨주는 값
    String isCheckedCalendarDate = "Y";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //최초 생성시에만 설정값을 가져와 기본 Fragment를 구성한다.
        xml_rootview = inflater.inflate(R.layout.main_viewpager1_fragment, container, false);

        if(fragmentCreateDs.equals("Y")) {
            //달력 보기 방식, 정렬 방법 설정값을 가져온다.
            DBHelper dbHelper = new DBHelper(getContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor emp_cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_CALENDAR_VIEW'", null);
            // TB_SET_BSC must hold a SETTING_CALENDAR_VIEW row. With no row, getString(0) throws.
            emp_cursor.moveToFirst();   //select문 실행(결과가 들어감) cursor변수이름.moveToFirst() 필수
            settingCalendarView = emp_cursor.getString(0);

            //정렬방법 설정된것 가져오기
            Cursor sort_cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_SORT'", null);
            sort_cursor.moveToFirst();   //select문 실행(결과가 들어감) cursor변수이름.moveToFirst() 필수
            settingDefaultSort = sort_cursor.getString(0);
            orderbySortNo = settingDefaultSort;
            // Set only at creation. Afterwards it changes only when read back from a child in
            // changeViewpager1Fragment.
            whereBasYm = Common.getCurrentMonth();    //검색 월은 기본적으로 이번달 기준으로 초기화

            emp_cursor.close();
            sort_cursor.close();
            db.close();

            addViewpager1Fragment();    //Viewpager1Fragment 기본 Fragment 설정 화면 설정
        }

        return xml_rootview;
    }

    //Viewpager1 Fragment 설정
    public void addViewpager1Fragment(){
        fragmentCreateDs = "N";
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        //화면 형태별 Fragment 생성
        mainCalendarfullFragment = new MainCalendarfullFragment("0", whereBasYm, orderbySortNo);
        mainCalendarfullFragment.whereColorNo = "0";              //mainCalendarfullFragment 최초 포커스 적용범위 전체 보기로 적용
        mainCalendarlistFragment = new MainCalendarlistFragment("0", whereBasYm, orderbySortNo);
        mainCalendarlistFragment.whereColorNo = "0";              //mainCalendarlistFragment 최초 포커스 적용범위 전체 보기로 적용

        // A setting other than "0" or "1" attaches nothing and leaves beforeFragment null, so
        // changeViewpager1Fragment would throw NullPointerException.
        if(settingCalendarView.equals("0")) {
            fragmentTransaction.replace(R.id.xml_viewpager1_frame, mainCalendarfullFragment);
            beforeFragment = "0";
        }
        else if(settingCalendarView.equals("1")) {
            fragmentTransaction.replace(R.id.xml_viewpager1_frame, mainCalendarlistFragment);
            beforeFragment = "1";
        }
        fragmentTransaction.commit();
    }

    //Viewpager1 Fragment 설정
    //choice_screen_type = 달력 형태이면 "0" List 형태이면 "1"
    public void changeViewpager1Fragment(String choice_screen_type){
        //보고있던 fragment가 무엇이었는지에 따라 필요한 정보를 가져와서 이동처리 해야한다.
        if(beforeFragment.equals("0")) {
            whereColorNo = mainCalendarfullFragment.whereColorNo;
            whereBasYm = mainCalendarfullFragment.whereBasYm;
            orderbySortNo = mainCalendarfullFragment.orderbySortNo;
        }else if(beforeFragment.equals("1")){
            whereColorNo = mainCalendarlistFragment.whereColorNo;
            whereBasYm = mainCalendarlistFragment.whereBasYm;
            orderbySortNo = mainCalendarlistFragment.orderbySortNo;
        }
        // Month, colour and sort were read from the outgoing child before it is replaced. The new
        // child starts with them.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if(choice_screen_type.equals("0")) {
            mainCalendarfullFragment = new MainCalendarfullFragment(whereColorNo, whereBasYm, orderbySortNo);
            fragmentTransaction.replace(R.id.xml_viewpager1_frame, mainCalendarfullFragment);
            beforeFragment = "0";
        }else if(choice_screen_type.equals("1")) {
            mainCalendarlistFragment = new MainCalendarlistFragment(whereColorNo, whereBasYm, orderbySortNo);
            fragmentTransaction.replace(R.id.xml_viewpager1_frame, mainCalendarlistFragment);
            beforeFragment = "1";
        }
        fragmentTransaction.commit();
    }

    //-- 다른 fragments 객체의 함수를 call 하는 화면 (viewpager 적용 페이지 주요 함수 모음) --//
    public void setListviewData(String fragment_no, String is_checked_calendar_date, String orderby_sort_no){
        //fragment 0 이면 calendarfull_fragment
        //fragment 1 이면 calendarlist_fragment
        isCheckedCalendarDate = is_checked_calendar_date;
        // Both values are stored before dispatch, so a later view switch or multi-choice clear
        // reuses the latest sort.
        orderbySortNo = orderby_sort_no;

        if(fragment_no.equals("0")) {
            Calendar now_date = Calendar.getInstance();
            // The child's whereBasYm with "01" appended names the first day of the month shown.
            now_date.setTime(Common.getDateFromString(mainCalendarfullFragment.whereBasYm + "01"));
            mainCalendarfullFragment.setCalendar(now_date, orderbySortNo);
        }else if(fragment_no.equals("1")) {
            mainCalendarlistFragment.setListviewData(isCheckedCalendarDate, orderbySortNo);
        }
    }

    //다중선택모드였다면 다중선택모드 조기화하고 아니면 그냥 넘기는 함수
    public String setMultiChoiceClear(String fragment_no, String orderby_sort_no){
        try{
            orderbySortNo = orderby_sort_no;
            // Only the list view has a multi-choice mode here. For "0" this always returns "S",
            // though the sort is still stored.
            if(fragment_no.equals("1")) {
                if(mainCalendarlistFragment.choicdMode.equals("M")) {
                    mainCalendarlistFragment.choicdMode = "S";              //선택 모드 해제
                    mainCalendarlistFragment.choiceCnt = 0;                         //선택 갯수 0으로 조기화
                    mainCalendarlistFragment.xml_select_basym_layout.setVisibility(View.VISIBLE);   //월 선택 화면 보이게 처리
                    mainCalendarlistFragment.xml_multichoice_layout.setVisibility(View.GONE);       //다중선택 기능 안보이게 처리
                    mainCalendarlistFragment.xml_insert_btn_layout.setVisibility(View.VISIBLE);     //plus 버튼 보이게 처리
                    // Reloads with the last isCheckedCalendarDate, then restores the remembered
                    // scroll position.
                    mainCalendarlistFragment.setListviewData(isCheckedCalendarDate, orderbySortNo); //리스트뷰 처리하기 위한 함수 작업
                    mainCalendarlistFragment.xml_listview.setSelection(mainCalendarlistFragment.listviewPosition);   //리스트뷰 포지션 기억하려고...
                    return "M";
                }
            }
        }catch (Exception e){}
        return "S";
    }

    //toast 메시지 보여주는 함수
    private void showToast(String ments)
    {
        Toast.makeText(getActivity(), ments, Toast.LENGTH_SHORT).show();
    }
}
