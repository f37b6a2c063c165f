/*
 * Carries one folder's row data (its number, name, sort position, deletion and lock flags, and
 * note count), set and read through plain accessors with no checks.
 */
package com.talnolix.android.oknote;

public class TdsFolder {
	private int v_reg_sqno;
	private String v_folder_name;
	private int v_sort_sq;
	private String v_lock_yn;
	/**
	 * Kept apart from v_lock_yn, so the stored lock flag and the runtime lock flag can differ.
	 * Both are strings, not booleans, and stay null until set.
	 */
	private String v_runtime_lock_yn;
	private String v_del_yn;
	private int v_note_cnt;
	
	public void set_reg_sqno(int data) { this.v_reg_sqno = data; }
	public void set_folder_name(String data) { this.v_folder_name = data; }
	public void set_sort_sq(int data) { this.v_sort_sq = data; }
	public void set_lock_yn(String data) { this.v_lock_yn = data; }
	public void set_runtime_lock_yn(String data) { this.v_runtime_lock_yn = data; }
	public void set_del_yn(String data) { this.v_del_yn = data; }
	public void set_note_cnt(int data) { this.v_note_cnt = data; }
	
	
    public int get_reg_sqno() { return v_reg_sqno; }
    public String get_folder_name() { return v_folder_name; }
    public int get_sort_sq() { return v_sort_sq; }
    public String get_lock_yn() { return v_lock_yn; }
    public String get_runtime_lock_yn() { return v_runtime_lock_yn; }
    public String get_del_yn() { return v_del_yn; }
    public int get_note_cnt() { return v_note_cnt; }
}
