package com.fennovex.barcode.servlet;

import com.fennovex.barcode.AbstractBarcode;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of the barcode servlets: answers with the image format the request asks for.
 */
public abstract class AbstractBarcodeServlet extends HttpServlet {
  private static final String[] CONTENT_TYPES = { "image/png", "image/jpeg", "image/gif" };

  /**
   * Sets the response's content type for the request's FORMAT: png (the default), jpeg or gif.
   */
  protected void prepareResponse(HttpServletRequest request, HttpServletResponse response) {
    int format = AbstractBarcode.formatCode(request.getParameter("FORMAT"));
    response.setContentType(CONTENT_TYPES[format < 0 ? 0 : format]);
  }
}
