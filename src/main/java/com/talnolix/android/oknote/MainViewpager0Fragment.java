package com.talnolix.android.oknote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts one of four note views in xml_viewpager0_frame, keyed "0" list, "1" two-column grid, "2"
 * three-column grid, "3" title list. The colour, folder and sort filter carries over when the view
 * is switched.
 */
public class MainViewpager0Fragment extends Fragment {
    /**
     * onCreateView runs again each time this fragment's view is recreated. The flag is "Y" only
     * until addViewpager0Fragment runs, so settings are read and children are built once per
     * fragment instance.
     */
    String fragmentCreateDs = "Y";
    //binding 관련 정의
    View xml_rootview;

    //MainViewpager0Fragment 에서 사용하여 각각의 Fragment 이동을 위한 객체들 생성
    MainListFragment mainListFragment;
    MainGridFragment mainGrid2Fragment;
    MainGridFragment mainGrid3Fragment;
    MainListTitleFragment mainListTitleFragment;

    //fragment 이동을 위한 변수들 선언
    String settingNoteView;         //설정값에서 어떤 화면으로 보여줄것 인지 확인하기 위해
    String whereColorNo;            //컬러 적용하기 위한 검색 쿼리
    int whereFolderNo;              //폴더번호 적용하기 위한 검색 쿼리
    String orderbySortNo;           //정렬 방법 확인하기 위해서
    String settingDefaultSort;      //정렬 방법 초기화용 변수
    String beforeFragment;          //사전에 보고있지 Fragment가 어떤것인지 변수 저장(fragment간 이동을 하려면 사전 데이터를 넘기기 위해서는 각각의 fragment에서 셋팅된 값을 이용해야하기 때문)

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //최초 생성시에만 설정값을 가져와 기본 Fragment를 구성한다.
        xml_rootview = inflater.inflate(R.layout.main_viewpager0_fragment, container, false);

        if(fragmentCreateDs.equals("Y")) {
            //노트 보기 방식, 정렬 방법 설정값을 가져온다.
            DBHelper dbHelper = new DBHelper(getContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor emp_cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_NOTE_VIEW'", null);
            // TB_SET_BSC must hold a SETTING_NOTE_VIEW row. With no row, moveToFirst returns false
            // and getString(0) throws.
            emp_cursor.moveToFirst();   //select문 실행(결과가 들어감) cursor변수이름.moveToFirst() 필수
            settingNoteView = emp_cursor.getString(0);

            //정렬방법 설정된것 가져오기
            Cursor sort_cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'SETTING_DEFAULT_SORT'", null);
            sort_cursor.moveToFirst();   //select문 실행(결과가 들어감) cursor변수이름.moveToFirst() 필수
            settingDefaultSort = sort_cursor.getString(0);
            // The sort starts from the saved default. After a view switch it is replaced by the
            // value read back from the previously shown child.
            orderbySortNo = settingDefaultSort;

            emp_cursor.close();
            sort_cursor.close();
            db.close();

            addViewpager0Fragment();    //Viewpager0Fragment 기본 Fragment 설정 화면 설정
        }

        return xml_rootview;
    }

    //Viewpager0 Fragment 설정
    public void addViewpager0Fragment(){
        // Cleared inside this method, so any caller of it marks creation done, not only
        // onCreateView.
        fragmentCreateDs = "N";
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        //선택된 폴더 번호는 SharedPreferences에서 가져온다.
        SharedPreferences prefs = getActivity().getSharedPreferences("OKNote_prefs", Activity.MODE_PRIVATE);
        // The folder number is kept as a string in preferences, with "0" when absent. A
        // non-numeric value throws NumberFormatException here.
        int choiceFolderNo = Integer.parseInt(prefs.getString("choiceFolderNo", "0"));

        //화면 형태별 Fragment 생성
        mainListFragment = new MainListFragment("0", choiceFolderNo, orderbySortNo);
        mainListFragment.whereColorNo = "0";              //mainListFragment 최초 포커스 적용범위 전체 보기로 적용
        mainListFragment.whereFolderNo = choiceFolderNo;  //mainListFragment 최초 포커스 적용범위 전체 보기로 적용
        mainGrid2Fragment = new MainGridFragment("0", choiceFolderNo, orderbySortNo, 2);
        mainGrid2Fragment.whereColorNo = "0";              //mainGrid2Fragment 최초 포커스 적용범위 전체 보기로 적용
        mainGrid2Fragment.whereFolderNo = choiceFolderNo;  //mainGrid2Fragment 최초 포커스 적용범위 전체 보기로 적용
        mainGrid3Fragment = new MainGridFragment("0", choiceFolderNo, orderbySortNo, 3);
        mainGrid3Fragment.whereColorNo = "0";              //mainGrid3Fragment 최초 포커스 적용범위 전체 보기로 적용
        mainGrid3Fragment.whereFolderNo = choiceFolderNo;  //mainGrid3Fragment 최초 포커스 적용범위 전체 보기로 적용
        mainListTitleFragment = new MainListTitleFragment("0", choiceFolderNo, orderbySortNo);
        mainListTitleFragment.whereColorNo = "0";              //mainListTitleFragment 최초 포커스 적용범위 전체 보기로 적용
        mainListTitleFragment.whereFolderNo = choiceFolderNo;  //mainListTitleFragment 최초 포커스 적용범위 전체 보기로 적용

        // A setting outside "0" to "3" commits an empty transaction and leaves beforeFragment
        // null. A later changeViewpager0Fragment would then throw NullPointerException at
        // beforeFragment.equals.
        if(settingNoteView.equals("0")) {
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainListFragment);
            beforeFragment = "0";
        }
        else if(settingNoteView.equals("1")) {
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainGrid2Fragment);
            beforeFragment = "1";
        }
        else if(settingNoteView.equals("2")) {
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainGrid3Fragment);
            beforeFragment = "2";
        }
        else if(settingNoteView.equals("3")) {
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainListTitleFragment);
            beforeFragment = "3";
        }
        fragmentTransaction.commit();
    }

    //Viewpager0 Fragment 설정
    //choice_screen_type = 리스트 "0", 2열 그리드 "1", 3열 그리드 "2", 제목 리스트 "3"
    public void changeViewpager0Fragment(String choice_screen_type){
        //보고있던 fragment가 무엇이었는지에 따라 필요한 정보를 가져와서 이동처리 해야한다.
        if(beforeFragment.equals("0")) {
            whereColorNo = mainListFragment.whereColorNo;
            whereFolderNo = mainListFragment.whereFolderNo;
            orderbySortNo = mainListFragment.orderbySortNo;
        }else if(beforeFragment.equals("1")){
            whereColorNo = mainGrid2Fragment.whereColorNo;
            whereFolderNo = mainGrid2Fragment.whereFolderNo;
            orderbySortNo = mainGrid2Fragment.orderbySortNo;
        }else if(beforeFragment.equals("2")){
            whereColorNo = mainGrid3Fragment.whereColorNo;
            whereFolderNo = mainGrid3Fragment.whereFolderNo;
            orderbySortNo = mainGrid3Fragment.orderbySortNo;
        }else if(beforeFragment.equals("3")){
            whereColorNo = mainListTitleFragment.whereColorNo;
            whereFolderNo = mainListTitleFragment.whereFolderNo;
            orderbySortNo = mainListTitleFragment.orderbySortNo;
        }
        // Filters were read from the outgoing child above, before it is replaced. Only the newly
        // built child receives them; the others keep their earlier values.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // A type outside "0" to "3" commits an empty transaction, and the current child and
        // beforeFragment stay as they were.
        if(choice_screen_type.equals("0")) {
            mainListFragment = new MainListFragment(whereColorNo, whereFolderNo, orderbySortNo);
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainListFragment);
            beforeFragment = "0";
        }else if(choice_screen_type.equals("1")) {
            mainGrid2Fragment = new MainGridFragment(whereColorNo, whereFolderNo, orderbySortNo, 2);
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainGrid2Fragment);
            beforeFragment = "1";
        }else if(choice_screen_type.equals("2")) {
            mainGrid3Fragment = new MainGridFragment(whereColorNo, whereFolderNo, orderbySortNo, 3);
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainGrid3Fragment);
            beforeFragment = "2";
        }else if(choice_screen_type.equals("3")) {
            mainListTitleFragment = new MainListTitleFragment(whereColorNo, whereFolderNo, orderbySortNo);
            fragmentTransaction.replace(R.id.xml_viewpager0_frame, mainListTitleFragment);
            beforeFragment = "3";
        }
        fragmentTransaction.commit();
    }

    //-- 다른 fragments 객체의 함수를 call 하는 화면 (viewpager 적용 페이지 주요 함수 모음) --//
    public void setListviewData(String fragment_no, String orderby_sort_no){
        // fragment_no should be the number of the attached view. The other children exist but are
        // not in the frame.
        if(fragment_no.equals("0")) {
            mainListFragment.setListviewData(orderby_sort_no);
        }else if(fragment_no.equals("1")) {
            mainGrid2Fragment.setListviewData(orderby_sort_no);
        }else if(fragment_no.equals("2")) {
            mainGrid3Fragment.setListviewData(orderby_sort_no);
        }else if(fragment_no.equals("3")) {
            mainListTitleFragment.setListviewData(orderby_sort_no);
        }
    }

    //다중선택모드였다면 다중선택모드 조기화하고 아니면 그냥 넘기는 함수
    public String setMultiChoiceClear(String fragment_no, String orderby_sort_no){
        // Returns "M" when a multi-choice mode was open and has just been closed, otherwise "S".
        // Any exception inside, such as a child whose views are not yet created, also ends in "S".
        try{
            if(fragment_no.equals("0")) {
                if(mainListFragment.choicdMode.equals("M")) {
                    mainListFragment.choicdMode = "S";              //선택 모드 해제
                    mainListFragment.choiceCnt = 0;                 //선택 갯수 0으로 조기화
                    mainListFragment.xml_select_folder_layout.setVisibility(View.VISIBLE);  //폴더 선택 화면 보이게 처리
                    mainListFragment.xml_multichoice_layout.setVisibility(View.GONE);       //다중선택 기능 안보이게 처리
                    mainListFragment.xml_insert_btn_layout.setVisibility(View.VISIBLE);     //plus 버튼 보이게 처리
                    // Reload first, then setSelection, so the remembered listviewPosition is
                    // applied to the refreshed data.
                    mainListFragment.setListviewData(orderby_sort_no);                          //리스트뷰 처리하기 위한 함수 작업
                    mainListFragment.xml_listview.setSelection(mainListFragment.listviewPosition);   //리스트뷰 포지션 기억하려고...
                    return "M";
                }
            }else if(fragment_no.equals("1")) {
                if(mainGrid2Fragment.choicdMode.equals("M")) {
                    mainGrid2Fragment.choicdMode = "S";              //선택 모드 해제
                    mainGrid2Fragment.choiceCnt = 0;                         //선택 갯수 0으로 조기화
                    mainGrid2Fragment.xml_select_folder_layout.setVisibility(View.VISIBLE);  //폴더 선택 화면 보이게 처리
                    mainGrid2Fragment.xml_multichoice_layout.setVisibility(View.GONE);            //다중선택 기능 안보이게 처리
                    mainGrid2Fragment.xml_insert_btn_layout.setVisibility(View.VISIBLE);          //plus 버튼 보이게 처리
                    mainGrid2Fragment.setListviewData(orderby_sort_no);                   //리스트뷰 처리하기 위한 함수 작업
                    mainGrid2Fragment.xml_listview.setSelection(mainGrid2Fragment.listviewPosition);   //리스트뷰 포지션 기억하려고...
                    return "M";
                }
            }else if(fragment_no.equals("2")) {
                if(mainGrid3Fragment.choicdMode.equals("M")) {
                    mainGrid3Fragment.choicdMode = "S";              //선택 모드 해제
                    mainGrid3Fragment.choiceCnt = 0;                         //선택 갯수 0으로 조기화
                    mainGrid3Fragment.xml_select_folder_layout.setVisibility(View.VISIBLE);  //폴더 선택 화면 보이게 처리
                    mainGrid3Fragment.xml_multichoice_layout.setVisibility(View.GONE);            //다중선택 기능 안보이게 처리
                    mainGrid3Fragment.xml_insert_btn_layout.setVisibility(View.VISIBLE);          //plus 버튼 보이게 처리
                    mainGrid3Fragment.setListviewData(orderby_sort_no);                   //리스트뷰 처리하기 위한 함수 작업
                    mainGrid3Fragment.xml_listview.setSelection(mainGrid3Fragment.listviewPosition);   //리스트뷰 포지션 기억하려고...
                    return "M";
                }
            }else if(fragment_no.equals("3")) {
                if(mainListTitleFragment.choicdMode.equals("M")) {
                    mainListTitleFragment.choicdMode = "S";              //선택 모드 해제
                    mainListTitleFragment.choiceCnt = 0;                 //선택 갯수 0으로 조기화
                    mainListTitleFragment.xml_select_folder_layout.setVisibility(View.VISIBLE);  //폴더 선택 화면 보이게 처리
                    mainListTitleFragment.xml_multichoice_layout.setVisibility(View.GONE);       //다중선택 기능 안보이게 처리
                    mainListTitleFragment.xml_insert_btn_layout.setVisibility(View.VISIBLE);     //plus 버튼 보이게 처리
                    mainListTitleFragment.setListviewData(orderby_sort_no);                          //리스트뷰 처리하기 위한 함수 작업
                    mainListTitleFragment.xml_listview.setSelection(mainListTitleFragment.listviewPosition);   //리스트뷰 포지션 기억하려고...
                    return "M";
                }
            }
        }catch (Exception e) {
        }
        return "S";
    }

    //toast 메시지 보여주는 함수
    private void showToast(String ments)
    {
        Toast.makeText(getActivity(), ments, Toast.LENGTH_SHORT).show();
    }
}
