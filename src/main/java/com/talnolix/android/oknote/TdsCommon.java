/*
 * Carries general-purpose values in seven string slots, two int slots and three long slots, with
 * matching setters and getters that do no checking or conversion. What each slot means is decided
 * by the code that fills and reads it.
 */
package com.talnolix.android.oknote;

//일반정보 테이블
public class TdsCommon
{
	/**
	 * Unset string slots read back as null and numeric slots as 0, Java's field defaults. A reader
	 * therefore cannot tell an unset number from a stored 0.
	 */
	private String v_str01 ;
	private String v_str02 ;
	private String v_str03 ;
	private String v_str04 ;
	private String v_str05 ;
	private String v_str06 ;
	private String v_str07 ;
	/**
	 * num01 and num02 are int, limited to 2,147,483,647. num03 to num05 are long, so values beyond
	 * the int range, up to 2^63 − 1, fit only there.
	 */
	private int    v_num01 ;
	private int    v_num02 ;
	private long   v_num03 ;
	private long   v_num04 ;
	private long   v_num05 ;

	public void set_str01 (String str01) 			{ this.v_str01 = str01; } 
	public void set_str02 (String str02) 			{ this.v_str02 = str02; } 
	public void set_str03 (String str03) 			{ this.v_str03 = str03; } 
	public void set_str04 (String str04) 			{ this.v_str04 = str04; } 
	public void set_str05 (String str05) 			{ this.v_str05 = str05; } 
	public void set_str06 (String str06) 			{ this.v_str06 = str06; } 
	public void set_str07 (String str07) 			{ this.v_str07 = str07; } 
	public void set_num01 (int num01) 				{ this.v_num01 = num01; } 
	public void set_num02 (int num02) 				{ this.v_num02 = num02; } 
	public void set_num03 (long num03) 				{ this.v_num03 = num03; } 
	public void set_num04 (long num04) 				{ this.v_num04 = num04; } 
	public void set_num05 (long num05) 				{ this.v_num05 = num05; } 

	public String get_str01() 						{ return this.v_str01; } 
	public String get_str02() 						{ return this.v_str02; } 
	public String get_str03() 						{ return this.v_str03; } 
	public String get_str04() 						{ return this.v_str04; } 
	public String get_str05() 						{ return this.v_str05; } 
	public String get_str06() 						{ return this.v_str06; } 
	public String get_str07() 						{ return this.v_str07; } 
	public int get_num01() 							{ return this.v_num01; } 
	public int get_num02() 							{ return this.v_num02; } 
	public long get_num03() 						{ return this.v_num03; } 
	public long get_num04() 						{ return this.v_num04; } 
	public long get_num05() 						{ return this.v_num05; } 
}
