package com.zalrorix.dnstwitter_package50.parse;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implementations build the request body with getXML and turn the server reply into a Vector with
 * Parse.
 */
public interface BaseParse {

	/**
	 * 接收到数据后，对数据进行解析
	 * @param XmlStr 接收到的数据
	 */
	public Vector Parse(String XmlStr);
	/**
	 * 与服务端交互时需要的参数
	 * @param xmlParam 参数属性值
	 */
	public void setXML(ArrayList<String> xmlParam);
	/**
	 * 获取交互参数
	 */
	public String getXML();
	
}
