/*
 * Holds one note's row for display: its identity and type, date and time strings, its folder,
 * title and content, color, and a set of string flags with their timestamps. Every value is set
 * and read through a matching accessor pair, with no validation, parsing or derived state. The
 * class only stores whatever its caller puts in.
 */
package com.talnolix.android.oknote;

public class TdsNote {
	/**
	 * An int, unlike v_viewpager_ds, which is a string. They default to 0 and null until set.
	 */
	private int v_itemview_ds;
	private int v_reg_sqno;
	private String v_viewpager_ds;
	
	private String v_note_type;
	/**
	 * Date and time are kept as separate strings and never parsed here, so their format is
	 * whatever the caller supplies.
	 */
	private String v_ocu_dt;
	private String v_ocu_tm;
	
	private int v_folder_reg_sqno; //폴더 고유번호
	private String v_folder_name; //폴더 이름
	
	/**
	 * Like the other folder fields, this is copied onto each note rather than looked up, so two
	 * notes in one folder can carry different values if they are set differently.
	 */
	private int v_folder_row_cnt; //폴더당 보여질 노트 갯수
	/**
	 * Only stored here. Nothing in this class compares it with v_folder_reg_sqno, so any
	 * folder-change check happens in the caller.
	 */
	private int v_bf_folder_reg_sqno; //이전 노트의 폴더 고유번호
	
	private String v_note_title; //노트 제목
	private String v_note_content; //노트 내용
	private String v_color_no; //색상 번호
	/**
	 * Flag fields are strings compared by callers, not booleans, and they stay null until set.
	 * Calling equals on an unset flag returned by a getter would throw NullPointerException.
	 */
	private String v_chlst_complete_yn; //체크리스트 완료 여부
	/**
	 * Timestamps are plain strings as well; no ordering between registration, update, use and
	 * deletion times is enforced.
	 */
	private String v_reg_dtm; //최초 등록일시
	private String v_upd_dtm; //수정 일시
	private String v_pin_yn; //핀고정 여부
	private String v_lock_yn; //잠금 여부
	/**
	 * Separate from v_lock_yn. The note's own lock flag and its folder's lock flag are stored side
	 * by side and never combined here.
	 */
	private String v_folder_lock_yn; //폴더 - 잠금 여부
	private String v_alarm_yn; //알람 여부
	private String v_alarm_dtm; //알림 일시
	private String v_del_yn; //삭제 여부
	private String v_del_dtm; //삭제 일시
	private String v_use_dtm; //최후 사용 일시
	private String v_multi_choice_yn; //멀티선택 여부
	
    public void set_itemview_ds(int data) { this.v_itemview_ds = data; }
    public void set_reg_sqno(int data) { this.v_reg_sqno = data; }
    public void set_viewpager_ds(String data) { this.v_viewpager_ds = data; }  
	public void set_note_type(String data) { this.v_note_type = data; }
	public void set_ocu_dt(String data) { this.v_ocu_dt = data; }
	public void set_ocu_tm(String data) { this.v_ocu_tm = data; }	
	public void set_folder_reg_sqno(int data) { this.v_folder_reg_sqno = data; }
	public void set_folder_name(String data) { this.v_folder_name = data; }
	public void set_folder_row_cnt(int data) { this.v_folder_row_cnt = data; }
	public void set_bf_folder_reg_sqno(int data) { this.v_bf_folder_reg_sqno = data; }
	public void set_note_title(String data) { this.v_note_title = data; }
	public void set_note_content(String data) { this.v_note_content = data; }
	public void set_color_no(String data) { this.v_color_no = data; }
	public void set_chlst_complete_yn(String data) { this.v_chlst_complete_yn = data; }
	public void set_pin_yn(String data) { this.v_pin_yn = data; }
	public void set_lock_yn(String data) { this.v_lock_yn = data; }
	public void set_folder_lock_yn(String data) { this.v_folder_lock_yn = data; }
	public void set_alarm_yn(String data) { this.v_alarm_yn = data; }
	public void set_del_yn(String data) { this.v_del_yn = data; }
	public void set_reg_dtm(String data) { this.v_reg_dtm = data; }
	public void set_upd_dtm(String data) { this.v_upd_dtm = data; }
	public void set_use_dtm(String data) { this.v_use_dtm = data; }
	public void set_del_dtm(String data) { this.v_del_dtm = data; }	
	public void set_alarm_dtm(String data) { this.v_alarm_dtm = data; }
	public void set_multi_choice_yn(String data) { this.v_multi_choice_yn = data; }
	
	public int get_itemview_ds() { return v_itemview_ds; }
    public int get_reg_sqno() { return v_reg_sqno; }
    public String get_viewpager_ds() { return v_viewpager_ds; }
	public String get_note_type() { return v_note_type; }
	public String get_ocu_dt() { return v_ocu_dt; }
	public String get_ocu_tm() { return v_ocu_tm; }
	public int get_folder_reg_sqno() { return v_folder_reg_sqno; }
	public String get_folder_name() { return v_folder_name; }
	public int get_folder_row_cnt() { return v_folder_row_cnt; }
	public int get_bf_folder_reg_sqno() { return v_bf_folder_reg_sqno; }
	public String get_note_title() { return v_note_title; }
	public String get_note_content() { return v_note_content; }
	public String get_color_no() { return v_color_no; }
	public String get_chlst_complete_yn() { return v_chlst_complete_yn; }
	public String get_pin_yn() { return v_pin_yn; }
	public String get_lock_yn() { return v_lock_yn; }
	public String get_folder_lock_yn() { return v_folder_lock_yn; }
	public String get_alarm_yn() { return v_alarm_yn; }
	public String get_del_yn() { return v_del_yn; }
	public String get_reg_dtm() { return v_reg_dtm; }
	public String get_upd_dtm() { return v_upd_dtm; }
	public String get_use_dtm() { return v_use_dtm; }
	public String get_del_dtm() { return v_del_dtm; }
	public String get_alarm_dtm() { return v_alarm_dtm; }
	public String get_multi_choice_yn() { return v_multi_choice_yn; }
}
