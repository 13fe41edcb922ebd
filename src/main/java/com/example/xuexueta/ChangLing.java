/*
 * Holds the server script address without a scheme and an XML file's URL.
 */
package com.example.xuexueta;

public class ChangLing {

	/*
	 * 网络请求地址
	 */
	public static final String IP = "203.0.113.1/phone/clientSoap_android.php"; 

	public static final String XMLPATH = "http://203.0.113.1/phone/time121_area.xml"; 

}
