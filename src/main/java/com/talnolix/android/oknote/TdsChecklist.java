/*
 * Holds one checklist row in memory as plain fields, each with one setter and one getter, with no
 * validation or conversion between them. A row points to its memo through note_reg_sqno and is
 * ordered by sort_sq. It keeps the check state, search word and alarm date as strings, in whatever
 * format the caller writes.
 */
package com.talnolix.android.oknote;

//체크리스트 테이블
public class TdsChecklist
{
	private int    v_reg_sqno ;			// 일련번호
	private int    v_note_reg_sqno ;		// 메모 일련번호
	private int    v_sort_sq ;				// 정렬 순서
	private String v_check_content ;		// 내용
	/**
	 * Kept as a String rather than a boolean, so the accepted values are whatever the reading and
	 * writing code agree on.
	 */
	private String v_check_yn ;				// 체크 여부
	private String v_search_word ;			// 검색 단어
	private String v_alarm_dtm ;			// 알림일

	public void set_reg_sqno 		(int reg_sqno) 			{ this.v_reg_sqno = reg_sqno; } 
	public void set_note_reg_sqno 	(int note_reg_sqno) 	{ this.v_note_reg_sqno = note_reg_sqno; } 
	public void set_sort_sq 		(int sort_sq) 			{ this.v_sort_sq = sort_sq; } 
	public void set_check_content 	(String check_content) 	{ this.v_check_content = check_content; } 
	public void set_check_yn 		(String check_yn) 		{ this.v_check_yn = check_yn; } 
	public void set_search_word 	(String search_word) 	{ this.v_search_word = search_word; } 
	public void set_alarm_dtm 		(String alarm_dtm) 		{ this.v_alarm_dtm = alarm_dtm; } 
	
	public int 		get_reg_sqno() 					{ return this.v_reg_sqno; } 
	public int 		get_note_reg_sqno() 			{ return this.v_note_reg_sqno; } 
	public int 		get_sort_sq() 					{ return this.v_sort_sq; } 
	public String 	get_check_content() 			{ return this.v_check_content; } 
	public String 	get_check_yn() 					{ return this.v_check_yn; } 
	public String 	get_search_word() 				{ return this.v_search_word; } 
	public String 	get_alarm_dtm() 				{ return this.v_alarm_dtm; } 
}
