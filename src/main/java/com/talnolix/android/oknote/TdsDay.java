/*
 * Holds the values for one day entry: a day label, an in-month flag, a date string, per-type
 * counts, a year-month string, and up to three note texts, each paired with a color string.
 * Callers fill it through the setters and read it back through the getters; nothing here is
 * validated or computed.
 */
package com.talnolix.android.oknote;

public class TdsDay {
	private String v_day;
	/**
	 * Stays false until set_in_month is called, just as the int counts stay 0 and the strings stay
	 * null until their setters run.
	 */
	private boolean v_in_month;
	private String v_ocu_dt;
	private int v_memo_cnt;
	private int v_checklist_cnt;
	private int v_diary_cnt;
	/**
	 * Stored on its own and not summed from the memo, checklist and diary counts, so whoever fills
	 * the object must keep it consistent with them.
	 */
	private int v_tot_cnt;
	private String v_year_month;
	/**
	 * The three content and color slots are independent. An unset slot stays null, so readers must
	 * handle a missing second or third entry.
	 */
	private String v_note_content1;
	private String v_note_content1_color;
	private String v_note_content2;
	private String v_note_content2_color;	
	private String v_note_content3;
	private String v_note_content3_color;
	
    public void set_day(String data) { this.v_day = data; }
    public void set_in_month(boolean data) { this.v_in_month = data; }
    public void set_ocu_dt(String data) { this.v_ocu_dt = data; }
    public void set_memo_cnt(int data) { this.v_memo_cnt = data; }
    public void set_checklist_cnt(int data) { this.v_checklist_cnt = data; }
    public void set_diary_cnt(int data) { this.v_diary_cnt = data; }
    public void set_tot_cnt(int data) { this.v_tot_cnt = data; }
    public void set_year_month(String data) { this.v_year_month = data; }
    public void set_note_content1(String data) { this.v_note_content1 = data; }
    public void set_note_content1_color(String data) { this.v_note_content1_color = data; }
    public void set_note_content2(String data) { this.v_note_content2 = data; }
    public void set_note_content2_color(String data) { this.v_note_content2_color = data; }    
    public void set_note_content3(String data) { this.v_note_content3 = data; }
    public void set_note_content3_color(String data) { this.v_note_content3_color = data; }    
    
    
    public String get_day() { return v_day; }
    public boolean get_in_month() { return v_in_month; }
    public String get_ocu_dt() { return v_ocu_dt; }
    public int get_memo_cnt() { return v_memo_cnt; }
    public int get_checklist_cnt() { return v_checklist_cnt; }
    public int get_diary_cnt() { return v_diary_cnt; }
    public int get_tot_cnt() { return v_tot_cnt; }
    public String get_year_month() { return v_year_month; }
    public String get_note_content1() { return v_note_content1; }
    public String get_note_content1_color() { return v_note_content1_color; }
    public String get_note_content2() { return v_note_content2; }
    public String get_note_content2_color() { return v_note_content2_color; }
    public String get_note_content3() { return v_note_content3; }
    public String get_note_content3_color() { return v_note_content3_color; }
}
