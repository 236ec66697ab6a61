/*
 * Contract for objects that configure themselves from HTTP request parameters.
 */
package com.fennovex.barcode.servlet;

import javax.servlet.http.HttpServletRequest;

public interface IBarcodeServlet {
	void constructBarcodeSettingFromServlet(HttpServletRequest request); 
}
