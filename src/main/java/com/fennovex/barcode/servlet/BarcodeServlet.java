/*
 * Serves barcode images over HTTP: GET and POST both build a barcode from the TYPE parameter, let
 * it read its settings from the request, then write it to the response stream, or a plain text
 * error when no barcode could be built.
 */
package com.fennovex.barcode.servlet;

import com.fennovex.barcode.AbstractBarcode;
import com.fennovex.barcode.BarcodeFactory;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Draws the barcode described by the request parameters (barcode type in "TYPE") to the response.
 */
public class BarcodeServlet extends AbstractBarcodeServlet {

  public BarcodeServlet() {
  }

  public void init() throws ServletException {
  }

  /**
   * Returns null when the request is null or the factory gives no barcode for the TYPE value.
   */
  private AbstractBarcode buildBarcode(HttpServletRequest request) {
    if (request == null) return null;
    String barcodeType = request.getParameter("TYPE");
    AbstractBarcode barcode = BarcodeFactory.createBarcode(barcodeType);
    if (barcode == null) return null;
    barcode.constructBarcodeSettingFromServlet(request);
    return barcode;
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    try {
      AbstractBarcode barcode = this.buildBarcode(request);
      ServletOutputStream out = response.getOutputStream();
      if (barcode != null) {
        // Runs before drawing so it happens before any barcode bytes reach the stream; the error
        // branch skips it.
        prepareResponse(request, response);
        barcode.drawBarcode(out);
      }
      else out.print("invalid barcode setting");
    }
    catch (Exception exp) {
      // Any failure, including one from the factory or from drawing, reaches the container as a
      // ServletException.
      throw new ServletException(exp);
    }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    doGet(request, response);
  }
}
